/*
 * Tests the genre and country lists shown inside MainActivity, which ScreenHost starts, against a
 * local test server started for each test. listRefreshAndTap is the shared path: wait for the
 * first load, swipe to refresh, check that the list empties and refills to the same count, then
 * tap the second row and read the ItemMovieActivity intent extras. Other tests break the server or
 * go offline to check the error and empty texts. They also count Volley NetworkDispatcher threads
 * across refreshes and remove fragments before a failing load returns.
 */
package com.lorlarex.moviejavan.fragments2;

import static com.lorlarex.moviejavan.ScreenHost.frames;
import static com.lorlarex.moviejavan.ScreenHost.offline;
import static com.lorlarex.moviejavan.ScreenHost.serverBroken;
import static com.lorlarex.moviejavan.ScreenHost.show;
import static com.lorlarex.moviejavan.ScreenHost.start;
import static com.lorlarex.moviejavan.ScreenHost.swipeDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;

import com.lorlarex.moviejavan.ItemMovieActivity;
import com.lorlarex.moviejavan.MainActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/** The genre and country grids of the home tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GenreCountryFragmentTest {

    private Application app;
    private String baseUrl;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        baseUrl = TestServer.start(app);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Waits for the list, checks the second row, refreshes, then taps that row. */
    private void listRefreshAndTap(View root, int swipeId, int count, String name, String id, String type)
            throws Exception {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == count);

        // Each screen has its own refresh layout id, so the caller passes it in.
        swipeDown(root.findViewById(swipeId));
        // Checked at once after the swipe, so the refresh must clear the list before its reply
        // arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == count);
        // Lets the RecyclerView lay out rows so that getChildAt(1) is not null.
        frames();
        assertEquals(count, list.getAdapter().getItemCount());

        // Child 1 is the second row; both callers expect an item with id "2" there.
        View row = list.getChildAt(1);
        assertEquals(name, ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ItemMovieActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(name, intent.getStringExtra("title"));
        // The type extra is "genre" or "country", depending on which list opened the activity.
        assertEquals(type, intent.getStringExtra("type"));
    }

    @Test
    public void genresListRefreshAndOpen() throws Exception {
        // The genre screen uses swipe_refresh and lists three genres.
        listRefreshAndTap(start().findViewById(R.id.genre_container), R.id.swipe_refresh, 3, "Drama", "2", "genre");
    }

    @Test
    public void countriesListRefreshAndOpen() throws Exception {
        // The country screen uses a different refresh id, swipeRefreshLayout, and lists two
        // countries.
        listRefreshAndTap(start().findViewById(R.id.country_container), R.id.swipeRefreshLayout, 2, "USA", "2", "country");
    }

    @Test
    public void offlineAndErrorMessages() {
        serverBroken(app, baseUrl);
        MainActivity home = start();
        // Both screens load at start-up, so the test waits until both error layouts are visible.
        TestServer.waitFor(() -> home.findViewById(R.id.coordinatorLayout).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.coordinator_layout).getVisibility() == View.VISIBLE);
        // Each screen reports its failure with its own toast string, and both must have been
        // shown.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_loading_movies)));

        offline(app);
        // A new activity started offline shows the no-internet texts in both screens without any
        // request.
        MainActivity offline = start();
        assertEquals(app.getString(R.string.no_internet),
                ((TextView) offline.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(app.getString(R.string.no_internet_conn),
                ((TextView) offline.findViewById(R.id.messageView)).getText().toString());
    }

    @Test
    public void countryRefreshesStartNoNewRequestThreads() throws Exception {
        View root = start().findViewById(R.id.country_container);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Dispatcher threads that already exist after the first load are excluded from the
        // comparison.
        Set<Thread> before = volleyThreads();
        for (int i = 0; i < 3; i++) {
            swipeDown(root.findViewById(R.id.swipeRefreshLayout));
            TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        }
        Set<Thread> started = volleyThreads();
        started.removeAll(before);
        // No thread present after three refreshes is missing from the first snapshot, so refreshes
        // start no new Volley dispatchers.
        assertEquals(Collections.emptySet(), started);
    }

    private static Set<Thread> volleyThreads() {
        // Copies the live threads into a mutable set so it can be filtered here and then diffed by
        // the caller.
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(t -> !(t instanceof NetworkDispatcher));
        return threads;
    }

    @Test
    public void leavingBeforeTheLoadFailsKeepsTheAppRunning() {
        serverBroken(app, baseUrl);
        for (Fragment screen : new Fragment[]{new GenreFragment(), new CountryListFragment()}) {
            // Each screen is removed right after it is shown, while its failing request is still
            // in flight.
            show(screen);
            screen.requireFragmentManager().beginTransaction().remove(screen).commitNow();
        }
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end); // the 404s come back meanwhile
    }
}
