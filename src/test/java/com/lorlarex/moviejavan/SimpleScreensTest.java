/*
 * Smoke-tests screens with little logic: the two contact screens, the terms and plain web view
 * screens, and the question that gates MainActivity. Each test builds its activity with setup(),
 * acts on views or callbacks, and reads the outcome through Robolectric shadows: the last URL a
 * WebView was asked to load, the latest toast, and the next started activity. Preferences are
 * written with commit() before an activity is built, so that its onCreate sees them. No server
 * runs; the loopback URLs are only compared as strings.
 */
package com.lorlarex.moviejavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarex.moviejavan.utils.AppConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    @Test
    public void contactScreensOpenAndTheFabShowsTheSnackbar() {
        ContactUs contactUs = Robolectric.buildActivity(ContactUs.class).setup().get();
        assertNotNull(contactUs.getSupportActionBar());

        ContactUs2 contactUs2 = Robolectric.buildActivity(ContactUs2.class).setup().get();
        // The snackbar is shown through the main looper, so it is only in the view tree after
        // idling; its text is found by Material's own id.
        contactUs2.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        TextView snackbar = contactUs2.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Replace with your own action", snackbar.getText().toString());
    }

    @Test
    public void termsLoadsTheGivenPageOrTheTermsUrlAndHidesProgressWhenDone() {
        Context context = RuntimeEnvironment.getApplication();
        // The default terms URL is built from this base URL, which the last assertion checks by
        // its prefix.
        context.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", "http://127.0.0.1:9").commit();
        Intent intent = new Intent(context, TermsActivity.class)
                .putExtra("url", "http://127.0.0.1:9/page").putExtra("title", "Privacy");
        TermsActivity given = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        assertEquals("Privacy", given.getSupportActionBar().getTitle());
        WebView webView = given.findViewById(R.id.activity_terms_webView);
        assertEquals("http://127.0.0.1:9/page", shadowOf(webView).getLastLoadedUrl());

        // Calling the client's callbacks directly plays out a page load's start and end, since no
        // page is really fetched.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View progress = given.findViewById(R.id.terms_progressBar);
        client.onPageStarted(webView, "http://127.0.0.1:9/page", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, "http://127.0.0.1:9/page");
        assertEquals(View.GONE, progress.getVisibility());

        // Without extras the screen falls back to the title Terms and to the URL from
        // AppConfigHelper.
        TermsActivity plain = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals("Terms", plain.getSupportActionBar().getTitle());
        assertEquals(AppConfigHelper.getTermsUrl(context),
                shadowOf((WebView) plain.findViewById(R.id.activity_terms_webView)).getLastLoadedUrl());
        assertTrue(AppConfigHelper.getTermsUrl(context).startsWith("http://127.0.0.1:9/"));
    }

    @Test
    public void webViewLoadsTheUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:9/video");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // WebViewActivity uses the same web view id as the terms screen.
        WebView webView = activity.findViewById(R.id.activity_terms_webView);
        assertEquals("http://127.0.0.1:9/video", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void questionGatesMainUntilTheRightAnswer() {
        // On a first run MainActivity sends the user to the question screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(activity_question.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        activity_question activity = Robolectric.buildActivity(activity_question.class).setup().get();
        EditText answer = activity.findViewById(R.id.answerInput);
        View submit = activity.findViewById(R.id.button);

        // An empty answer and a wrong one each show their own toast, start nothing and keep the
        // screen open.
        submit.performClick();
        assertEquals("لطفا پاسخ را وارد نمایید", ShadowToast.getTextOfLatestToast());
        answer.setText("پاریس");
        submit.performClick();
        assertEquals("پاسخ شما اشتباه می باشد", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The accepted answer passes even with spaces around it; it stores the avalinejra flag in
        // the push preferences, opens MainActivity and finishes.
        answer.setText("  تهران ");
        submit.performClick();
        assertTrue(activity.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("avalinejra", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // With the flag stored, MainActivity stays open instead of leaving for the question.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}
