package com.lorlarex.moviejavan;

import android.content.Context;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the back-end stand-in (stubs/backend) for a test and points the app at it through the
 * server setting: "baseUrl" in the "appConfig" preferences, which AppConfigHelper reads.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Starts a fresh server (seed data only) and returns its base URL. */
    public static String start(Context context) {
        String url = BackendServer.start();
        context.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString("baseUrl", url).commit();
        return url;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
