package com.lorlarex.moviejavan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (not a test: surefire's default includes skip it). Starts the server stand-in
 * on 127.0.0.1, points the app's server setting at it, launches the launcher activity from a
 * MAIN/LAUNCHER intent as the Android host does (Robolectric), lets the first screen load, and
 * prints the texts of its visible views.
 *
 *   mvn -q test-compile exec:java        (main below)
 *   mvn -q test -Dtest=Launch            (the same, through surefire)
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Volley and the server keep non-daemon threads alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void firstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = TestServer.start(app);
        // Installed on a device from Picasso's own manifest (merged into the app's).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            // Let the screen load from the server: stop when the texts stayed the same for 2 s
            // (at most 15 s).
            List<String> texts = new ArrayList<>();
            long end = System.currentTimeMillis() + 15_000, stableSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 2_000) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                List<String> now = new ArrayList<>();
                collect(activity.getWindow().getDecorView(), now);
                if (!now.equals(texts)) {
                    texts = now;
                    stableSince = System.currentTimeMillis();
                }
            }
            System.out.println("== " + launcher.getSimpleName() + " (server stand-in " + url + ")");
            for (String text : texts) {
                System.out.println(text);
            }
        } finally {
            backend.BackendServer.stop();
        }
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
