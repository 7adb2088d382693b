package com.lorlarex.moviejavan;

import static com.lorlarex.moviejavan.LoginFlowTest.awaitStarted;
import static com.lorlarex.moviejavan.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.service.SignupService;
import com.lorlarex.moviejavan.utils.AppConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;

/** Email sign-in (LoginActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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

    private void signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.activity_login_email, email);
        type(activity, R.id.activity_login_password, password);
        activity.findViewById(R.id.activity_login_submit).performClick();
    }

    private void awaitToast(String text) {
        // Polls, because the toast only follows the server's reply.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userMadeThroughTheServerSignsInAndMainOpens() throws IOException {
        // Creates the account through the signup call itself, run synchronously, so the id the app
        // stores after sign-in can be compared with the one the server issued.
        String id = ApiClient.createFallbackClient().create(SignupService.class)
                .signup(AppConfig.movieApiKey, "nima@example.com", "pw123", "Nima", "").execute().body().getUserId();
        signIn("nima@example.com", "pw123");
        assertEquals(MainActivity.class.getName(), awaitStarted(app));
        assertTrue(AppConfigHelper.isLoggedIn(app));
        assertEquals(id, AppConfigHelper.getUserId(app));
    }

    @Test
    public void emptyFieldWrongPasswordAndUnreachableServer() {
        // An empty password is refused before any call, so no progress dialog appears.
        signIn("demo@example.com", "");
        assertEquals(app.getString(R.string.error_set_value), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // the progress dialog shows with every call

        // A wrong password shows the server's message and leaves the user logged out.
        signIn("demo@example.com", "wrong");
        awaitToast("wrong email or password");
        assertFalse(AppConfigHelper.isLoggedIn(app));

        // an error status without a body
        ScreenHost.serverBroken(app, BackendServer.baseUrl());
        signIn("demo@example.com", "demo1234");
        awaitToast(app.getString(R.string.error_network));
        // Clears the latest toast; otherwise the next wait for the same network message would pass
        // on this one.
        ShadowToast.reset();

        // Nothing listens on port 1, so the connection itself fails and gives the same network
        // message.
        app.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", "http://127.0.0.1:1").commit();
        signIn("demo@example.com", "demo1234");
        awaitToast(app.getString(R.string.error_network));
    }
}
