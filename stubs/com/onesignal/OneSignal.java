// Stand-in for OneSignal 3.x's main class com.onesignal.OneSignal and its init builder
// (OneSignal.Builder). No push service is reached: init() only records the settings, and
// openNotification(..) plays the part of a tapped notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    /** The handler OneSignal calls when the user opens a notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }

    private static NotificationOpenedHandler openedHandler;
    private static boolean subscribed = true;
    private static boolean initialized;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Delivers an opened notification to the handler set at init; false when there is none. */
    public static boolean openNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler = openedHandler;
        if (handler == null) return false;
        handler.notificationOpened(additionalData);
        return true;
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler handler;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            openedHandler = handler;
            initialized = true;
        }
    }
}
