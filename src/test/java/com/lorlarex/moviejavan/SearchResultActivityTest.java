/*
 * Drives SearchActivity's form into SearchResultActivity against a local back end started fresh
 * for each test, whose seed data supplies the expected titles and ids. The search helper types a
 * query, clicks search, takes the intent the form started and builds the results screen from it,
 * so the results see exactly the form's extras. Results arrive off the main thread, so each check
 * first goes through TestServer.waitFor, which idles the main looper between polls. One test
 * covers the hits and their detail intents; the other covers the messages for no match, a failing
 * server, an unreachable host and no network.
 */
package com.lorlarex.moviejavan;

import static com.lorlarex.moviejavan.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** The advanced search form sent from SearchActivity, and its results, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // start writes the server's base URL into the appConfig preferences, so it must run before
        // any activity is built.
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Robolectric.setupContentProvider(PicassoProvider.class); // installed from Picasso's manifest on a device
    }

    @After
    public void tearDown() {
        // Stops the server so the next test starts again from the seed data alone.
        BackendServer.stop();
    }

    /** Sends the search form with this query and opens the results screen it starts. */
    private SearchResultActivity search(String query) {
        SearchActivity form = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(form, R.id.query_input_et, query);
        form.findViewById(R.id.bt_search).performClick();
        // getNextStartedActivity removes the intent it returns, so a later search in the same test
        // gets its own intent and not this one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the card of that position (the ripple layout hands clicks to its child). */
    private Intent tap(RecyclerView list, int position) {
        ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
        // The click above needs the position to be laid out, since an unlaid position has no view
        // holder; the result is null when the tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertShows(SearchResultActivity activity, int text) {
        String expected = app.getString(text);
        // Polls until the message holds the expected string, then checks that the message view is
        // also shown.
        TestServer.waitFor(() -> expected.equals(text(activity.getWindow().getDecorView(), R.id.search_result_message)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_message).getVisibility());
    }

    @Test
    public void formSearchShowsMovieAndSeriesHitsAndTapOpensDetails() {
        RecyclerView list = search("night").findViewById(R.id.search_result_list);
        // A null adapter means no result has been shown yet.
        TestServer.waitFor(() -> list.getAdapter() != null);
        ScreenHost.frames();
        // The query "night" matches one movie and one series in the seed data.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Night Run", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertEquals("IMDB: 8.3", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.imdbText));

        Intent movie = tap(list, 0);
        assertEquals(DetailsActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("movie", movie.getStringExtra("vType"));
        assertEquals("104", movie.getStringExtra("id"));
        Intent series = tap(list, 1);
        assertEquals("tvseries", series.getStringExtra("vType"));
        assertEquals("201", series.getStringExtra("id"));
    }

    @Test
    public void noMatchFailedCallAndOfflineShowTheirTexts() throws InterruptedException {
        assertShows(search("zzz"), R.string.no_results);
        ScreenHost.serverBroken(app, BackendServer.baseUrl());
        assertShows(search("night"), R.string.error);
        // Port 1 on the loopback address refuses connections; commit writes at once, so the next
        // results screen reads this address.
        app.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", "http://127.0.0.1:1").commit();
        assertShows(search("night"), R.string.error);

        // offline: a call would end in the error text
        ScreenHost.offline(app);
        SearchResultActivity offline = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        // Gives background work time to post its result before the main looper runs it.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertShows(offline, R.string.no_internet);
    }
}
