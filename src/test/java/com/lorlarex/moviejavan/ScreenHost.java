package com.lorlarex.moviejavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shows a list screen (fragment) in MainActivity and drives it as a user would. */
public final class ScreenHost {

    private ScreenHost() {
    }

    /** Starts MainActivity, which opens on the home tab once the first-run question is answered. */
    public static MainActivity start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("push", 0).edit().putBoolean("avalinejra", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            // Picasso finds its context through a provider the library's manifest declares.
            Picasso.setSingletonInstance(new Picasso.Builder(activity.getApplicationContext()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        frames();
        return activity;
    }

    /** Shows the fragment over MainActivity's content and returns its view. */
    public static View show(Fragment fragment) {
        start().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /** Runs the screen's pull-to-refresh listener, as a swipe down does. */
    public static void swipeDown(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets the views lay out and draw their rows. */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Points the server setting at a wrong path of the running server: every call answers 404. */
    public static void serverBroken(Context context, String baseUrl) {
        context.getSharedPreferences("appConfig", 0).edit().putString("baseUrl", baseUrl + "/missing").commit();
    }
}
