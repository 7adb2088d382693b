/*
 * Drives the bottom navigation fragment of MainActivity, checking which child fragment each bar
 * item puts in fragment_container and what MainActivity.currentTab becomes. navigation starts the
 * activity through ScreenHost and finds the navigation fragment. tap clicks a child of the chosen
 * bar, idles the main looper so the fragment transaction runs, and returns the fragment now in the
 * container. The "dark" flag in the "push" preferences picks which of the two bars is visible, and
 * a stored user record decides whether item 3 opens.
 */
package com.lorlarex.moviejavan.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorlarex.moviejavan.MainActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.ScreenHost;
import com.lorlarex.moviejavan.TestServer;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.database.DatabaseHelper;
import com.lorlarex.moviejavan.fragments.HomeFragment;
import com.lorlarex.moviejavan.fragments.MovieFragment;
import com.lorlarex.moviejavan.fragments.SeriesFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Robolectric.setupContentProvider(PicassoProvider.class); // the host installs it from Picasso's manifest
        // currentTab is static, so it is reset to keep one test's value from carrying into the
        // next; the dark test expects it to stay 0.
        MainActivity.currentTab = 0;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Fragment navigation() {
        return ScreenHost.start().getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
    }

    private static Fragment tap(Fragment navigation, int bar, int item) {
        ((ViewGroup) navigation.requireView().findViewById(bar)).getChildAt(item).performClick();
        // Fragment replacement is posted to the main looper, so the container is read only after
        // idling.
        ShadowLooper.idleMainLooper();
        return navigation.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void signedInTabsShowTheirFragmentsAndSetCurrentTab() {
        // A stored user with a token lets item 3 open instead of showing the email_empty toast.
        new DatabaseHelper(app).insertUserData(new Gson().fromJson("{\"token\":\"t1\"}", User.class));
        app.getSharedPreferences("push", 0).edit().putBoolean("dark", false).commit();
        Fragment navigation = navigation();
        // Indexed by bar item, for example item 3 shows MovieFragment and item 0 shows
        // HomeFragment.
        Class<?>[] shown = {HomeFragment.class, MovieFragment.class, SeriesFragment.class,
                MovieFragment.class, SeriesFragment.class};
        // Item 0 comes last, so returning to HomeFragment is checked after the container held
        // other fragments.
        for (int item : new int[]{1, 2, 3, 4, 0}) {
            assertEquals(shown[item], tap(navigation, R.id.lightNavigation, item).getClass());
            // currentTab is one more than the item index, so item 4 sets 5.
            assertEquals(item + 1, MainActivity.currentTab);
        }
    }

    @Test
    public void darkFlagPicksTheBarAndItem3NeedsASession() {
        app.getSharedPreferences("push", 0).edit().putBoolean("dark", true).commit();
        Fragment navigation = navigation();
        View view = navigation.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.darkNavigation).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.lightNavigation).getVisibility());

        // With no stored user, item 3 keeps HomeFragment, shows the email_empty toast and leaves
        // currentTab at 0.
        assertTrue(tap(navigation, R.id.darkNavigation, 3) instanceof HomeFragment);
        assertEquals(app.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.currentTab);

        app.getSharedPreferences("push", 0).edit().putBoolean("dark", false).commit();
        // The flag is read when the activity starts, so a new activity is needed to see the light
        // bar.
        view = navigation().requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.lightNavigation).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.darkNavigation).getVisibility());
    }
}
