package com.lorlarex.moviejavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Phone login (CreateLogin, ConfirmLogin) and OTP login (CreateOtp, ConfirmOtp) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Sets the field's text directly, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next activity the app starts, past the system's permission dialog (the splash asks). */
    static String awaitStarted(Application app) {
        // peek leaves the queue as it is, so only the pop below consumes an intent. A permission
        // intent is skipped by recursing, which waits for the next start.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return awaitStarted(app);
        return intent.getComponent().getClassName();
    }

    private SharedPreferences push() {
        return app.getSharedPreferences("push", 0);
    }

    /**
     * Shifts each ASCII digit onto the Persian digit block starting at '۰', so "09" becomes "۰۹".
     * The input must be digits only, because other characters would map outside the block.
     */
    private static String persian(String digits) {
        StringBuilder out = new StringBuilder();
        for (char c : digits.toCharArray()) out.append((char) ('۰' + (c - '0')));
        return out.toString();
    }

    @Test
    public void phoneLoginConfirmsCodeAndRoutesBySubscription() {
        CreateLogin create = Robolectric.buildActivity(CreateLogin.class).setup().get();
        // An empty number is refused with a prompt and nothing is sent.
        create.findViewById(R.id.send).performClick();
        assertEquals("شماره تلفن را وارد کنید", ShadowToast.getTextOfLatestToast());

        // Persian digits, leading zero stripped, 98 prefixed
        type(create, R.id.phone_input, "۰۹۱۲۳۴۵۶۷۸۹");
        create.findViewById(R.id.send).performClick();
        assertEquals(ConfirmLogin.class.getName(), awaitStarted(app));
        // Traced: "۰۹۱۲۳۴۵۶۷۸۹" becomes "09123456789", then "9123456789", then "989123456789",
        // which is held as phonetemp until the code is confirmed.
        assertEquals("989123456789", push().getString("phonetemp", null));

        // Built without an intent, so it relies on the stored phonetemp; the unreachable-server
        // case sets that value by hand for the same reason.
        ConfirmLogin confirm = Robolectric.buildActivity(ConfirmLogin.class).setup().get();
        type(confirm, R.id.pinInput, "x");
        confirm.findViewById(R.id.submit).performClick();
        // A wrong code only toasts "error" and the screen stays open.
        TestServer.waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));

        // right code, no plan: the subscription check answers nok
        type(confirm, R.id.pinInput, BackendServer.lastCode("989123456789"));
        confirm.findViewById(R.id.submit).performClick();
        // After the right code the number moves to "phone" and signinstatus becomes "1", even
        // though the missing plan routes to purchase.
        assertEquals(PurchasePlanActivity.class.getName(), awaitStarted(app));
        assertEquals("989123456789", push().getString("phone", null));
        assertEquals("1", push().getString("signinstatus", null));

        // ASCII digits; a number with an active plan is sent a code too, then goes to MainActivity
        BackendServer.activatePlan("989120000001");
        create = Robolectric.buildActivity(CreateLogin.class).setup().get();
        type(create, R.id.phone_input, "09120000001");
        create.findViewById(R.id.send).performClick();
        assertEquals(ConfirmLogin.class.getName(), awaitStarted(app));
        confirm = Robolectric.buildActivity(ConfirmLogin.class).setup().get();
        type(confirm, R.id.pinInput, BackendServer.lastCode("989120000001"));
        confirm.findViewById(R.id.submit).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
        assertEquals("989120000001", push().getString("phone", null));
    }

    @Test
    public void unreachableServerShowsNetworkErrors() {
        // Nothing listens on port 1, so every call fails to connect.
        app.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", "http://127.0.0.1:1").commit();
        // ConfirmLogin is built directly, so the pending number has to be stored first.
        push().edit().putString("phonetemp", "989123456789").commit();

        ConfirmLogin confirm = Robolectric.buildActivity(ConfirmLogin.class).setup().get();
        // An empty code is refused with a prompt before any call.
        confirm.findViewById(R.id.submit).performClick();
        assertEquals("کد را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.pinInput, "1234");
        confirm.findViewById(R.id.submit).performClick();
        String network = app.getString(R.string.error_network);
        TestServer.waitFor(() -> network.equals(ShadowToast.getTextOfLatestToast()));

        CreateLogin create = Robolectric.buildActivity(CreateLogin.class).setup().get();
        type(create, R.id.phone_input, "9123456789");
        create.findViewById(R.id.send).performClick();
        String error = app.getString(R.string.error);
        // The create screen shows the general error message rather than the network one, and no
        // number is saved as "phone".
        TestServer.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, push().getString("phone", null));
    }

    @Test
    public void otpLoginConvertsPersianCodeAndSkipsConfirmForSubscribers() {
        CreateOtp create = Robolectric.buildActivity(CreateOtp.class).setup().get();
        // Back is refused with a toast and the screen stays open.
        create.onBackPressed();
        assertEquals("دکمه برگشت در این صفحه غیرفعال است", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // leading zero stripped, as at login
        type(create, R.id.phone_input, "09123456780");
        create.findViewById(R.id.send).performClick();
        assertEquals(ConfirmOtp.class.getName(), awaitStarted(app));
        assertEquals("989123456780", push().getString("phonetemp", null));

        ConfirmOtp confirm = Robolectric.buildActivity(ConfirmOtp.class).setup().get();
        String code = BackendServer.lastCode("989123456780");
        type(confirm, R.id.pinInput, persian(code));
        confirm.findViewById(R.id.submit).performClick();
        // After submit the field holds the ASCII code, so the screen rewrites Persian digits in
        // place before sending.
        assertEquals(code, ((EditText) confirm.findViewById(R.id.pinInput)).getText().toString());
        // Unlike phone login, a correct OTP with no plan still opens MainActivity.
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
        assertEquals("989123456780", push().getString("phone", null));

        // issub: saved as "phone" and straight to MainActivity
        BackendServer.activatePlan("989123456781");
        create = Robolectric.buildActivity(CreateOtp.class).setup().get();
        type(create, R.id.phone_input, persian("09123456781"));
        create.findViewById(R.id.send).performClick();
        // With an active plan the confirm screen is skipped, and the Persian-digit number with a
        // leading zero is still stored as "98" plus ASCII digits.
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
        assertEquals("989123456781", push().getString("phone", null));
    }
}
