package com.lorlarex.moviejavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (not a test: surefire's default includes skip it). Starts the server stand-in
 * on 127.0.0.1, points the app's server setting at it and does what the Android host does
 * (Robolectric): launches the activity of the MAIN/LAUNCHER intent, grants the permissions it
 * asks for as the system dialog would, runs the main looper, and opens each activity the app
 * starts. For every screen it prints the name and the visible texts, then any dialog it showed.
 * It answers no question and taps nothing.
 *
 *   mvn -q test-compile exec:java        (main below)
 *   mvn -q test -Dtest=Launch            (the same, through surefire)
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // As surefire sets it (pom.xml): Retrofit calls back on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Volley and the server keep non-daemon threads alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== server stand-in " + TestServer.start(app));
        // Installed on a device from Picasso's own manifest (merged into the app's).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<Dialog> dialogs = new ArrayList<>();
            while (intent != null) {
                Class<? extends Activity> screen =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                intent = run(app, activity, dialogs);
            }
        } finally {
            backend.BackendServer.stop();
        }
    }

    /**
     * Runs the screen until it starts another activity (returned) or stays the same for 4 s (at
     * most 15 s; null), then prints it and the dialogs it showed (added to those seen before).
     */
    private static Intent run(Application app, Activity activity, List<Dialog> dialogs) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        int seenBefore = dialogs.size();
        Intent next = null;
        ShadowActivity.PermissionsRequest answered = null;
        long end = System.currentTimeMillis() + 15_000, stableSince = System.currentTimeMillis();
        while (next == null && System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 4_000) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !dialogs.contains(dialog)) dialogs.add(dialog);
            List<String> now = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), now);
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            }
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                next = null; // the system's permission dialog, answered above
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        texts.forEach(System.out::println);
        for (Dialog dialog : dialogs.subList(seenBefore, dialogs.size())) {
            System.out.println("-- dialog");
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            dialogTexts.forEach(System.out::println);
        }
        return next;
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
