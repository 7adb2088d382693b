/*
 * Checks what happens on start-up. The launcher splash asks for storage permissions and loads the
 * remote config into preferences and static settings. The application sets up push and first-run
 * defaults, and MainActivity shows its tabs and its action bar menu. An opened notification leads
 * to MainActivity. Tests that need the back end start it through TestServer, and tearDown stops it
 * after every test. awaitStarted, shared with LoginFlowTest, gives the class name of an activity
 * the app started on its own.
 */
package com.lorlarex.moviejavan;

import static com.lorlarex.moviejavan.LoginFlowTest.awaitStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.fragments.HomeFragment;
import com.lorlarex.moviejavan.fragments2.CountryListFragment;
import com.lorlarex.moviejavan.fragments2.GenreFragment;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.PaymentSettings;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void launcherSplashAsksPermissionsLoadsConfigThenMainOpensTheQuestion() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry is the payment status splash, not MainActivity.
        assertEquals(PaymentStatusActivity.class.getName(), launch.getComponent().getClassName());
        PaymentStatusActivity splash = Robolectric.buildActivity(PaymentStatusActivity.class, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // a result with one entry loads nothing
        splash.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        // 0 is PackageManager.PERMISSION_GRANTED; with both storage permissions granted, the
        // splash goes on to load the config.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        // The seed's payment page text contains '#', so this holds only once the config has been
        // stored.
        TestServer.waitFor(() -> AppConfigHelper.getPaymentPageText(app).contains("#"));
        // Each value below is one the seed config sets, read back from preferences, from
        // UserSession or from PaymentSettings.
        assertEquals("0", AppConfigHelper.getMyBannerMoviesEnabled(app));
        assertFalse(AppConfigHelper.isSessionActive(app)); // the licence stand-in refuses
        assertFalse(app.getSharedPreferences("push", 0).getBoolean("adstatus", true));
        assertNotNull(new UserSession(app).getSavedConfig());
        assertEquals("IRR", PaymentSettings.currency);
        // the seed's update notice (version code 36, above 35); "later" leaves the running splash alone
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The splash starts MainActivity, which finishes at once while the question is unanswered
        // and opens the question screen instead.
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        assertEquals(activity_question.class.getName(), awaitStarted(app));
    }

    @Test
    public void firstLaunchSetsUpPushAndDefaultsThenOpensOnHomeTab() {
        // No server is needed here: the checks read what application start-up already did, before
        // any activity exists.
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences push = app.getSharedPreferences("push", 0);
        assertTrue(OneSignal.isInitialized());
        assertTrue(OneSignal.isSubscribed());
        // The fallback is the opposite of the default, so this fails if start-up wrote no value.
        assertEquals(AppConfig.defaultDarkMode, push.getBoolean("dark", !AppConfig.defaultDarkMode));
        assertTrue(push.getBoolean("firstTimeOpen", false));
        // The single application start in this test gives a launch count of 1.
        assertEquals(1, push.getInt("launchcount", 0));

        TestServer.start(app);
        MainActivity activity = ScreenHost.start();
        // The tab sits two fragment managers down: the navigation fragment's child manager holds
        // it, and the tab's own child manager holds the genre and country lists.
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tab instanceof HomeFragment);
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.genre_container) instanceof GenreFragment);
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.country_container) instanceof CountryListFragment);
    }

    @Test
    public void actionBarMenuOpensTheScreensNothingElseOpens() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        MainActivity activity = ScreenHost.start();
        // the action bar AppCompat puts above the content, with the menu the activity filled
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // Expected targets in menu order; the loop pairs item i with screens[i].
        Class<?>[] screens = {CreateLogin.class, CreateOtp.class, SignUpActivity.class, SubscriptionActivity.class,
                SearchActivity.class, ContentHistory.class, TermsActivity.class, AboutUs.class, ContactUs.class};
        // Equal sizes make sure the menu has no item beyond these.
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            // True means the item was handled; the item title becomes the failure message if the
            // wrong screen opens.
            assertTrue(menu.performIdentifierAction(menu.getItem(i).getItemId(), 0));
            assertEquals(menu.getItem(i).getTitle().toString(), screens[i].getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void openedNotificationOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty notification payload is enough for the open handler to start MainActivity.
        assertTrue(OneSignal.openNotification(new JSONObject()));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
