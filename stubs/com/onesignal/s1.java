// Stand-in for OneSignal 3.x's main class com.onesignal.OneSignal (obfuscated s1) and its init
// builder (s1.q), under the names the app calls. No push service is reached: init() only records
// the settings, and openNotification(..) plays the part of a tapped notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class s1 {

    /** The handler OneSignal calls when the user opens a notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }

    private static NotificationOpenedHandler openedHandler;
    private static boolean subscribed = true;
    private static boolean initialized;

    /** OneSignal.startInit(context). */
    public static q l(Context context) {
        return new q(context);
    }

    /** OneSignal.setSubscription(enable). */
    public static void g(boolean enable) {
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

    /** OneSignal.Builder. */
    public static class q {
        private final Context context;
        private NotificationOpenedHandler handler;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        q(Context context) {
            this.context = context;
        }

        /** setNotificationOpenedHandler. */
        public q a(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled. */
        public q a(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        /** init(). */
        public void a() {
            openedHandler = handler;
            initialized = true;
        }
    }
}
