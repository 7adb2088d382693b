/*
 * Drives the sign-up, subscription, plan purchase and payment result screens with Robolectric
 * against BackendServer. TestServer.start runs before each test and BackendServer.stop after it.
 * Tests store state the way the app does, through the "user" and "appConfig" preferences and
 * DatabaseHelper rows, then build an activity, click views and use TestServer.waitFor until the
 * network reply reaches the UI. Server failures come from ScreenHost.serverBroken or from pointing
 * baseUrl at a closed local port, and awaitStarted and type are shared from LoginFlowTest.
 */
package com.lorlarex.moviejavan;

import static com.lorlarex.moviejavan.LoginFlowTest.awaitStarted;
import static com.lorlarex.moviejavan.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;

/** Sign up, subscription, plan purchase and payment result against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** Seed user 1 of the server stand-in. */
    private static final String SEED_PHONE = "989120000000";

    /**
     * Robolectric's application, used for preferences, the database and checks on started
     * activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // It is paired with BackendServer.stop in tearDown, so each test gets its own start and
        // stop.
        TestServer.start(app);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Stores user 1 the way SignUpActivity does. */
    private void signedInAsSeedUser() {
        // commit() writes synchronously, so an activity built right after reads the id.
        app.getSharedPreferences("user", 0).edit().putString("id", "1").commit();
        // Gson fills only user_id, name and email, and the subscription screen later shows this
        // row's name.
        User user = new Gson().fromJson("{\"user_id\":\"1\",\"name\":\"Demo User\",\"email\":\"demo@example.com\"}", User.class);
        new DatabaseHelper(app).insertUserData(user);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void signUpChecksFieldsInOrderThenRegistersAndLoadsStatus() {
        // setup() runs create, start and resume, so the click listeners are attached before the
        // clicks.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View submit = activity.findViewById(R.id.activity_sign_up_submit);
        // Each click with one more field filled reveals the next check, which shows the order is
        // email, password, name.
        type(activity, R.id.activity_sign_up_email, "not-an-email");
        submit.performClick();
        assertEquals("please enter valid email", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.activity_sign_up_email, "new@example.com");
        submit.performClick();
        assertEquals("please enter password", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.activity_sign_up_password, "secret");
        submit.performClick();
        assertEquals("please enter name", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.activity_sign_up_name, "Sara");
        submit.performClick();
        // Success opens MainActivity and leaves the login flag, the user id, one user row and one
        // Free active-status row.
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
        assertTrue(app.getSharedPreferences("login_status", 0).getBoolean("login_status", false));
        String id = app.getSharedPreferences("user", 0).getString("id", null);
        assertNotNull(id);
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals(1, db.getUserDataCount());
        assertEquals("Sara", db.getUserData().getName());
        assertEquals(id, db.getUserData().getUserId());
        assertEquals(1, db.getActiveStatusCount());
        assertEquals("Free", db.getActiveStatusData().getPlanName());

        // a taken email shows the server's message
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // A fresh form uses the seeded user's email, so registration reaches the duplicate case.
        type(activity, R.id.activity_sign_up_email, "demo@example.com");
        type(activity, R.id.activity_sign_up_password, "x");
        type(activity, R.id.activity_sign_up_name, "Other");
        activity.findViewById(R.id.activity_sign_up_submit).performClick();
        TestServer.waitFor(() -> "email already exists".equals(ShadowToast.getTextOfLatestToast()));

        // an error status without a body
        ScreenHost.serverBroken(app, BackendServer.baseUrl());
        // The same filled form is clicked against the broken server, where the toast starts with
        // the HTTP status and the progress dialog must end up dismissed.
        activity.findViewById(R.id.activity_sign_up_submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Something went wrong.HTTP 404"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedStatusCheckAfterSignUpClosesTheProgressDialog() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        User unknown = new Gson().fromJson("{\"user_id\":\"99\",\"name\":\"X\"}", User.class);
        String[] servers = {BackendServer.baseUrl(), "http://127.0.0.1:1"}; // 404 for an unknown user, then unreachable
        // Both failure kinds must end the same way, with the dialog dismissed and the
        // error_set_value toast shown.
        for (String server : servers) {
            app.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", server).commit();
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.show();
            // saveLoginState is called directly with a user the server doesn't know, skipping the
            // form.
            SignUpActivity.saveLoginState(activity, dialog, unknown, "X", "x@example.com", "99");
            TestServer.waitFor(() -> !dialog.isShowing());
            assertEquals(app.getString(R.string.error_set_value), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void subscriptionWithoutUserOpensLogin() {
        // Only create() runs, and with no stored user id that is enough to open LoginActivity.
        Robolectric.buildActivity(SubscriptionActivity.class).create();
        assertEquals(LoginActivity.class.getName(), awaitStarted(app));
    }

    @Test
    public void subscriptionShowsActivePlanHistoryRefreshAndSubscribe() throws Exception {
        signedInAsSeedUser();
        // This gives the seed user an active plan on the server, so the history holds one entry.
        BackendServer.activatePlan(SEED_PHONE);
        // The local active-status row fills the active card before any network reply.
        new DatabaseHelper(app).insertActiveStatus(new Gson().fromJson(
                "{\"status\":\"active\",\"package_title\":\"Free\",\"expire_date\":\"2024-03-20\"}", PaymentResponse.class));

        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertTrue(shown(activity.findViewById(R.id.card_active)));
        assertEquals("Demo User", ((TextView) activity.findViewById(R.id.subscribe_name)).getText().toString());
        // The card shows display forms of the stored plan title and expiry date, not the raw
        // strings.
        assertEquals("رایگان", ((TextView) activity.findViewById(R.id.param_plan)).getText().toString());
        assertEquals("1403/01/01", ((TextView) activity.findViewById(R.id.param_expired)).getText().toString());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshSwipe);
        // The refresh layout becomes visible once the history request has finished, so this waits
        // for the reply.
        TestServer.waitFor(() -> shown(refresh));
        // one active plan, no past ones
        assertEquals(View.GONE, activity.findViewById(R.id.no_plans).getVisibility());
        assertTrue(shown(activity.findViewById(R.id.plans_empty_text)));
        assertEquals(View.GONE, activity.findViewById(R.id.list_recyclerview).getVisibility());

        // The private mListener field is read by reflection to fire the same callback a pull
        // gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Refreshing hides the layout at once, and it shows again when the reloaded history
        // arrives.
        assertEquals(View.GONE, refresh.getVisibility());
        TestServer.waitFor(() -> shown(refresh));

        activity.findViewById(R.id.subscription_button).performClick();
        assertEquals(PurchasePlanActivity.class.getName(), awaitStarted(app));

        // offline: nothing is fetched, the loading views stop, the notice and the list show
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetworkChecker.isNetworkAvailable reports as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // A fixed wait plus draining the main looper lets posted work run before the checks.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shown(activity.findViewById(R.id.refreshSwipe)));
        assertTrue(shown(activity.findViewById(R.id.offline_layout)));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void subscriptionHistoryErrorsStopTheLoadingViews() {
        app.getSharedPreferences("user", 0).edit().putString("id", "99").commit(); // unknown to the server: 404
        // The first pass gets an error status from the local server, and the second a connection
        // failure after baseUrl is pointed at a closed port.
        for (int i = 0; i < 2; i++) {
            SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
            TestServer.waitFor(() -> shown(activity.findViewById(R.id.refreshSwipe)));
            assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            app.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", "http://127.0.0.1:1").commit();
        }
    }

    @Test
    public void purchaseListsPlansFillsInfoAndPaysThroughBrowser() {
        app.getSharedPreferences("user", 0).edit().putString("id", "7").commit();
        // what the config load saves
        app.getSharedPreferences("appConfig", 0).edit().putString("PaymentPageText", "T#L1#L2#L3#L4").commit();
        // The field is set directly as well, and reset in finally so the static value doesn't
        // carry into other tests even if setup throws.
        AppConfig.paymentPageText = "T#L1#L2#L3#L4";
        PurchasePlanActivity activity;
        try {
            activity = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        } finally {
            AppConfig.paymentPageText = null;
        }
        // The '#'-separated text fills the title and the info lines in order.
        assertEquals("T", ((TextView) activity.findViewById(R.id.textinfotitle)).getText().toString());
        assertEquals("L2", ((TextView) activity.findViewById(R.id.text2)).getText().toString());
        assertEquals("L4", ((TextView) activity.findViewById(R.id.textinfo4)).getText().toString());

        RecyclerView plans = activity.findViewById(R.id.plans_recycler);
        TestServer.waitFor(() -> plans.getAdapter() != null);
        // Two plans are expected for the default country code.
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // The list is measured and laid out by hand so that its first row exists as a child to
        // click.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1000, 1000);
        plans.getChildAt(0).findViewById(R.id.lyt_plan).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The sheet is looked up by the tag the activity shows it with.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomShitDialog");
        assertNotNull(sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, // the sheet opens fully once laid out
                BottomSheetBehavior.from(sheet.getDialog().findViewById(R.id.design_bottom_sheet)).getState());
        // md_cancel is the control that starts payment here, firing an intent whose data URL
        // points at the server.
        sheet.getView().findViewById(R.id.md_cancel).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        String url = pay.getDataString();
        assertTrue(url, url.startsWith(BackendServer.baseUrl()));
        // The URL's tail carries the stored id 7 as msisdn together with the plan's period and
        // amount.
        assertTrue(url, url.endsWith("&&msisdn=7&&period=30&&amount=0"));

        // no plans for the country: the empty text
        app.getSharedPreferences("appConfig", 0).edit().putString("countryCode", "DE").commit();
        PurchasePlanActivity empty = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        // The progress bar hiding means the plan request has finished.
        TestServer.waitFor(() -> empty.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(shown(empty.findViewById(R.id.empty_packages)));

        // an error status without a body
        ScreenHost.serverBroken(app, BackendServer.baseUrl());
        PurchasePlanActivity broken = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        // For the error case only the progress bar hiding is checked.
        TestServer.waitFor(() -> broken.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void paymentResultShowsStatusLogsRefreshesAndOpensMain() {
        // The deep link's status query decides the text, with 0 for failure and 1 for success.
        Intent failed = new Intent(Intent.ACTION_VIEW, Uri.parse("moviejavan://payment?status=0"));
        PaymentStatusActivity activity = Robolectric.buildActivity(PaymentStatusActivity.class, failed).setup().get();
        assertEquals("پرداخت ناموفق", ((TextView) activity.findViewById(R.id.status)).getText().toString());

        signedInAsSeedUser();
        BackendServer.activatePlan(SEED_PHONE);
        Intent paid = new Intent(Intent.ACTION_VIEW, Uri.parse("moviejavan://payment?status=1"));
        activity = Robolectric.buildActivity(PaymentStatusActivity.class, paid).setup().get();
        assertEquals("پرداخت موفق", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        // ShadowLog captures the FirebaseAnalytics log line, which shows a PaymentSuccess event
        // was logged.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("PaymentSuccess")));
        DatabaseHelper db = new DatabaseHelper(app);
        // Success loads the seed user's status from the server into the database, and activatePlan
        // made that the Monthly plan.
        TestServer.waitFor(() -> db.getActiveStatusCount() > 0);
        assertEquals("Monthly", db.getActiveStatusData().getPlanName());
        // The status is also saved in the push preferences, and MainActivity opens last.
        assertEquals("active", app.getSharedPreferences("push", 0).getString("subscriptionStatus", null));
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
    }
}
