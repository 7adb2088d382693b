package com.lorlarex.moviejavan.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorlarex.moviejavan.api.model.ConfigResponse;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.User;

import java.io.File;

/**
 * The signed-in session: the saved user and subscription (kept by DatabaseHelper) and the last
 * config the server sent (kept as JSON in the "session" preferences).
 */
public class UserSession {

    private static final String PREFS = "session";
    private static final String KEY_CONFIG = "config";

    private final Context context;
    private final Gson gson = new Gson();

    public UserSession(Context context) {
        this.context = context.getApplicationContext();
    }

    public UserSession load() {
        return this;
    }

    /** The saved user, or an empty User (all fields null) when nobody signed up. */
    public User getUser() {
        User user = new DatabaseHelper(context).getUserData();
        return user != null ? user : new User();
    }

    public User getSessionData() {
        return getUser();
    }

    /**
     * Saves the subscription status in the active-status row, and its status and plan under the
     * "push" keys AppConfigHelper.isSubscriptionActive and getSubscriptionPlan read.
     */
    public void saveSubscription(PaymentResponse subscription) {
        new DatabaseHelper(context).insertActiveStatus(subscription);
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("subscriptionStatus", subscription.getStatus())
                .putString("subscriptionPlan", subscription.getPlanName())
                .apply();
    }

    public void clearSubscription() {
        new DatabaseHelper(context).clearActiveStatus();
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .remove("subscriptionStatus")
                .remove("subscriptionPlan")
                .apply();
    }

    public void saveConfig(ConfigResponse config) {
        prefs().edit().putString(KEY_CONFIG, gson.toJson(config)).apply();
    }

    /** The last saved config, or null when none was saved. */
    public ConfigResponse getSavedConfig() {
        String json = prefs().getString(KEY_CONFIG, null);
        return json == null ? null : gson.fromJson(json, ConfigResponse.class);
    }

    public void clearConfig() {
        prefs().edit().remove(KEY_CONFIG).apply();
    }

    /** Deletes the files in the app's cache directory. */
    public void clearCache() {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
