package com.lorlarex.moviejavan;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Called by OneSignal when the user opens a push notification: opens the app at MainActivity.
 */
public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(JSONObject additionalData) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
