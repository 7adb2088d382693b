package com.lorlarex.moviejavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.lorlarex.moviejavan.fragments.HomeFragment;
import com.lorlarex.moviejavan.fragments2.CountryListFragment;
import com.lorlarex.moviejavan.fragments2.GenreFragment;
import com.onesignal.s1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void firstLaunchSetsUpPushAndDefaultsThenOpensOnHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences push = app.getSharedPreferences("push", 0);
        assertTrue(s1.isInitialized());
        assertTrue(s1.isSubscribed());
        assertEquals(AppConfig.adsEnabled, push.getBoolean("dark", !AppConfig.adsEnabled));
        assertTrue(push.getBoolean("firstTimeOpen", false));
        assertEquals(1, push.getInt("launchcount", 0));

        TestServer.start(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tab instanceof HomeFragment);
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.genre_container) instanceof GenreFragment);
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.country_container) instanceof CountryListFragment);
    }

    @Test
    public void openedNotificationOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(s1.openNotification(new JSONObject()));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
