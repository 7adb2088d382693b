package com.lorlarex.moviejavan.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.DetailsActivity2;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.database.DatabaseHelper;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the row tests: a details screen hosting a list, and the stored flags. */
final class Rows {
    static final Gson GSON = new Gson();

    private Rows() {
    }

    /** Opens the details screen that AppConfig.alternateType "2" (the default) hosts rows in. */
    static Activity host() {
        AppConfig.alternateType = "2";
        AppConfig.currentPage = 1;
        DetailsActivity.currentActivity = null;
        Activity activity = Robolectric.buildActivity(DetailsActivity2.class).setup().get();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(activity.getApplicationContext()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        return activity;
    }

    /** Shows the adapter in a laid-out list on the host and returns the list. */
    static RecyclerView show(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The one child a MaterialRippleLayout hands its click listeners to. */
    static View ripple(View rippleLayout) {
        return ((ViewGroup) rippleLayout).getChildAt(0);
    }

    static MovieDetails movie(String id, String title, String type) {
        MovieDetails m = new MovieDetails();
        m.setId(id);
        m.setTitle(title);
        m.setType(type);
        m.setThumbnailUrl("file:///poster.jpg");
        m.setPosterUrl("file:///thumb.jpg");
        m.setImdbRating("7.8");
        m.setRelease("2019");
        m.setCountry("Iran");
        m.setYear("Inception,2010");
        return m;
    }

    static Intent next(Activity host) {
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Sets the licence flag that the code gets only from a licence check, which always refuses. */
    static void sessionActive(Context c) {
        c.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("sesstionstate", true).commit();
    }

    static void logIn(Context c) {
        new DatabaseHelper(c).insertUserData(GSON.fromJson("{\"user_id\":\"5\",\"token\":\"tok\"}", User.class));
    }

    static void subscribe(Context c) {
        c.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("subscriptionStatus", "active").commit();
    }

    static void config(Context c, String key, String value) {
        c.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
