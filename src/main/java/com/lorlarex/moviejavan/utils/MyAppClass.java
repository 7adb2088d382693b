/*
 * Sets up the app once per process: it stores itself as a static context, starts OneSignal with a
 * handler for opened notifications, matches the push subscription to a stored flag, seeds the
 * dark-mode setting on the first launch and counts launches. All settings live in the private
 * preferences file "push". appContext is set first because the notification handler and cache
 * clearing both fetch the context through getAppContext().
 */
package com.lorlarex.moviejavan.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.OneSignal;
import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.NotificationHandler;

import java.io.File;

public class MyAppClass extends Application {

    private static Context appContext;



    /**
     * Deletion errors are caught and printed, so they never reach the caller.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDirectory(dir);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Deletes depth-first, children before their directory, so clearing the cache also removes the
     * cache directory itself. Returns false for null or a path that is neither a file nor a
     * directory, and stops at the first child that cannot be deleted.
     */
    public static boolean deleteDirectory(File f)
    {
        if (f != null && f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDirectory(new File(f, children[i]));
                if (!success)
                {
                    return false;
                }
            }
            return f.delete();
        } else if(f!= null && f.isFile()) {
            return f.delete();
        } else {
            return false;
        }
    }

    public static Context getAppContext() {
        return MyAppClass.appContext;
    }

    public void setDarkMode(boolean status) {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dark",status);
        editor.apply();
    }

    /**
     * Reads false until setFirstTimeOpen has stored true, so true means the first-launch setup has
     * already run.
     */
    public boolean isFirstTimeOpen() {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        return prefs.getBoolean("firstTimeOpen",false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        androidx.multidex.MultiDex.install(this);
    }

    public void incrementLaunchCount() {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        // For example, a stored 4 becomes 5, and since 5 % 5 == 0 the cache is cleared; counts 6
        // through 9 leave it alone.
        int launches = prefs.getInt("launchcount",0) + 1;
        SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
        editor.putInt("launchcount",launches);
        editor.apply();
        // clear the cache on every fifth launch
        try{
            if(launches%5 == 0) clearCache(MyAppClass.getAppContext());
        }catch (Exception e){}
    }

    public void setFirstTimeOpen(boolean status) {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTimeOpen",true);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyAppClass.appContext = this;

        OneSignal.Builder oneSignal = OneSignal.startInit(this);
        oneSignal.setNotificationOpenedHandler(new NotificationHandler(MyAppClass.getAppContext()));
        oneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignal.init();

        // "status" defaults to true, so the device stays subscribed unless false was stored.
        if(getSharedPreferences("push", MODE_PRIVATE).getBoolean("status", true)){
            OneSignal.setSubscription(true);
        }else{
            OneSignal.setSubscription(false);
        }

        // on first launch, store the default dark mode setting
        if(!isFirstTimeOpen()){
            // The stored default follows AppConfig.defaultDarkMode.
            if(AppConfig.defaultDarkMode) { setDarkMode(true); } else setDarkMode(false);
            setFirstTimeOpen(true);
        }

        incrementLaunchCount();

    }
}
