/*
 * Runs the movie grid and the series sections under Robolectric against a local test server that
 * is started before each test and stopped after it. Each test shows a fragment through ScreenHost
 * and polls with TestServer.waitFor until the adapter reaches an expected count. It then calls
 * frames so the RecyclerView lays out its children before any row is read. Failures come from
 * serverBroken and offline. Writing the saved base URL back into the appConfig preferences undoes
 * a broken server.
 */
package com.lorlarex.moviejavan.fragments;

import static org.junit.Assert.assertEquals;
import static com.lorlarex.moviejavan.ScreenHost.frames;
import static com.lorlarex.moviejavan.ScreenHost.offline;
import static com.lorlarex.moviejavan.ScreenHost.serverBroken;
import static com.lorlarex.moviejavan.ScreenHost.show;
import static com.lorlarex.moviejavan.ScreenHost.swipeDown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

/** The movies grid and the series sections, shown in MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MovieSeriesFragmentTest {

    private Application app;
    /**
     * Kept from setUp so a test can point the app back at the working server after serverBroken.
     */
    private String baseUrl;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        baseUrl = TestServer.start(app);
    }

    @After
    public void tearDown() {
        // Stops the server after every test so the next setUp can start a new one.
        BackendServer.stop();
    }

    @Test
    public void moviesGridPagesAndRefreshesFromPageOne() throws Exception {
        View root = show(new MovieFragment());
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The first page holds three movies, so a count of 3 means page one has been bound.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates child views only after a layout pass, so getChildAt(0) would be
        // null without these frames.
        frames();
        View card = list.getChildAt(0);
        assertEquals("Desert Road", ((TextView) card.findViewById(R.id.animetitle)).getText().toString());
        assertEquals("IMDB: 7.4", ((TextView) card.findViewById(R.id.tv_rating)).getText().toString());
        assertEquals("2019", ((TextView) card.findViewById(R.id.tv_year)).getText().toString());
        // The shimmer placeholder must be hidden once real rows are shown.
        assertEquals(View.GONE, root.findViewById(R.id.shimmerLayout).getVisibility());

        list.smoothScrollBy(0, 5000); // the bottom is reached: page 2 is added
        // Page two adds two movies, so the count goes from 3 to 5.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        frames();

        swipeDown(root.findViewById(R.id.mySwipeRefresh));
        // Checked right after the swipe, before any reply arrives, so the adapter must be cleared
        // synchronously by the refresh itself.
        assertEquals(0, list.getAdapter().getItemCount());
        // The count returns to 3, not 5, which shows that paging restarted from page one instead
        // of appending.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A successful refresh leaves the error layout hidden.
        assertEquals(View.GONE, root.findViewById(R.id.coordinatorLayout).getVisibility());
    }

    @Test
    public void moviesFailedNextPageIsAskedForAgain() {
        View root = show(new MovieFragment());
        RecyclerView list = root.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        frames();
        // Broken only after page one has loaded, so only the page two request fails.
        serverBroken(app, baseUrl);
        list.smoothScrollBy(0, 5000); // page 2 fails
        // Both conditions together mean the scroll has settled and the failed request has finished
        // and hidden its progress bar.
        TestServer.waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && root.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // Restores the working base URL. The next scroll must ask for page two again, which shows
        // that the failed page was not counted as loaded.
        app.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", baseUrl).commit();
        list.smoothScrollBy(0, 5000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void moviesLeftBeforeTheirPageArrives() {
        MovieFragment movies = new MovieFragment();
        show(movies);
        // commitNow detaches the fragment at once, while its first-page request is still in
        // flight.
        movies.requireFragmentManager().beginTransaction().remove(movies).commitNow();
        long end = System.currentTimeMillis() + 1500;
        // Passes as long as delivering the reply to a fragment without a view throws nothing
        // during the wait.
        TestServer.waitFor(() -> System.currentTimeMillis() > end); // the page comes back meanwhile
    }

    @Test
    public void moviesFailedFirstPageAndOffline() {
        // Broken before the fragment is shown, so the very first page fails.
        serverBroken(app, baseUrl);
        View failed = show(new MovieFragment());
        TestServer.waitFor(() -> failed.findViewById(R.id.coordinatorLayout).getVisibility() == View.VISIBLE);
        // On a first-page failure the shimmer is hidden, the error layout is shown and no rows are
        // added.
        assertEquals(View.GONE, failed.findViewById(R.id.shimmerLayout).getVisibility());
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Offline is checked on a new fragment, so the failure comes from the network check rather
        // than from a request.
        offline(app);
        View root = show(new MovieFragment());
        assertEquals(app.getString(R.string.no_network_available),
                ((TextView) root.findViewById(R.id.empty_view)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.coordinatorLayout).getVisibility());
    }

    @Test
    public void moviesBannerOnlyWhenEnabledAndNotSubscribed() {
        String target = baseUrl + "/offer";
        // The banner data is split on '#'. The fields are the image URL, a width, a height and the
        // click target; lines below check the width 320 and the target.
        app.getSharedPreferences("appConfig", 0).edit().putString("MyBannerMoviesEnabled", "1")
                .putString("MyBannerMoviesData", baseUrl + "/images/b.png#320#50#" + target).commit();
        View root = show(new MovieFragment());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ad_banner_layout).getVisibility());
        ImageView banner = root.findViewById(R.id.ad_banner_image);
        assertEquals(320, banner.getLayoutParams().width);
        banner.performClick();
        // A tap on the banner starts an ACTION_VIEW intent whose data is the last field of the
        // banner data.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(target, intent.getDataString());

        // An active subscription hides the banner even though it is still enabled.
        app.getSharedPreferences("push", 0).edit().putString("subscriptionStatus", "active").commit();
        assertEquals(View.GONE, show(new MovieFragment()).findViewById(R.id.ad_banner_layout).getVisibility());

        app.getSharedPreferences("push", 0).edit().putString("subscriptionStatus", "inactive").commit();
        // With the subscription inactive, an enabled flag of "0" is enough on its own to hide the
        // banner.
        app.getSharedPreferences("appConfig", 0).edit().putString("MyBannerMoviesEnabled", "0").commit();
        assertEquals(View.GONE, show(new MovieFragment()).findViewById(R.id.ad_banner_layout).getVisibility());
    }

    @Test
    public void seriesSectionsLoadAndRefresh() throws Exception {
        View root = show(new SeriesFragment());
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The server returns two series sections.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        frames();
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.category)).getText().toString());
        // Each section row holds its own nested movieList; the first one, "News", has two items.
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.movieList)).getAdapter().getItemCount());

        swipeDown(root.findViewById(R.id.mySwipeRefresh));
        // As with the movies grid, the refresh empties the sections synchronously before reloading
        // them.
        assertEquals(0, list.getAdapter().getItemCount());
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        frames();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void seriesOfflineAndServerError() {
        serverBroken(app, baseUrl);
        show(new SeriesFragment());
        // A server error on the series screen is reported only through this toast text.
        TestServer.waitFor(() -> "Something went wrong...".equals(ShadowToast.getTextOfLatestToast()));

        offline(app);
        View root = show(new SeriesFragment());
        assertEquals(app.getString(R.string.no_network_available),
                ((TextView) root.findViewById(R.id.empty_view)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.coordinatorLayout).getVisibility());
        // Offline, the series screen shows the no-network text and the error layout and adds no
        // sections.
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
