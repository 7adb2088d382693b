package com.lorlarex.moviejavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlarex.moviejavan.AppConfig;

/**
 * Reads the app's settings. Server URLs are AppConfig's URL fields with AppConfig.baseUrl replaced by
 * the "baseUrl" setting in the "appConfig" preferences (one setting points every server URL at
 * another machine). The other getters read the keys PaymentStatusActivity.loadConfig saves into
 * "appConfig" and "push"; the defaults keep a fresh install working, and flags set by licence checks
 * read false until a check has set them.
 */
public class AppConfigHelper {

    private static SharedPreferences appConfig(Context context) {
        return context.getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    }

    private static SharedPreferences push(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public static String getBaseUrl(Context context) {
        return appConfig(context).getString("baseUrl", AppConfig.baseUrl);
    }

    /** One of AppConfig's URL fields with its base replaced by the base URL setting. */
    private static String server(Context context, String url) {
        return getBaseUrl(context) + url.substring(AppConfig.baseUrl.length());
    }

    public static String getApiServerUrl(Context context) {
        return server(context, AppConfig.playStoreApiUrl);
    }

    public static String getApiServerUrlRest(Context context) {
        return server(context, AppConfig.playStoreRestApiUrl);
    }

    public static String getApiServerUrlAnimation(Context context) {
        return server(context, AppConfig.kidsApiUrl);
    }

    public static String getApiServerUrlAnimationRest(Context context) {
        return server(context, AppConfig.kidsRestApiUrl);
    }

    public static String getRootServerUrl(Context context) {
        return server(context, AppConfig.playStoreUrl);
    }

    public static String getRootServerUrlAnimation(Context context) {
        return server(context, AppConfig.kidsUrl);
    }

    public static String getRootServerUrlPaymentZarin(Context context) {
        return server(context, AppConfig.payZarinUrl);
    }

    public static String getTermsUrl(Context context) {
        return server(context, AppConfig.termsUrl);
    }

    /** A payment page set apart from the server; "" means the server's own pay_zarin page. */
    public static String getPaymentLink(Context context) {
        return appConfig(context).getString("paymentLink", "");
    }

    public static String getCountryCode(Context context) {
        return appConfig(context).getString("countryCode", "IR");
    }

    // Licence flags written by PaymentStatusActivity.loadConfig into "push".

    public static boolean isSessionActive(Context context) {
        return push(context).getBoolean("sesstionstate", false);
    }

    public static boolean isPlanValid(Context context) {
        return push(context).getBoolean("adstatus", false);
    }

    // Login state written by SignUpActivity ("login_status", "user") and ConfirmLogin ("push").

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", false)
                || "1".equals(push(context).getString("signinstatus", "0"));
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", null);
    }

    /** The plan of the stored subscription status ("" when none is stored; see UserSession.saveSubscription). */
    public static String getSubscriptionPlan(Context context) {
        return push(context).getString("subscriptionPlan", "");
    }

    /** True only while the stored subscription status says "active". */
    public static boolean isSubscriptionActive(Context context) {
        return "active".equals(push(context).getString("subscriptionStatus", "inactive"));
    }

    // Settings written by PaymentStatusActivity.loadConfig into "appConfig".

    public static String getAdsPauseLaunchCount(Context context) {
        return appConfig(context).getString("AdsPauseLaunchCount", "0");
    }

    public static String getDownloadMoviePaid(Context context) {
        return appConfig(context).getString("DownloadMoviePaid", "1");
    }

    public static String getDownloadAccessMode(Context context) {
        return appConfig(context).getString("DownloadTvseriesPaid", "1");
    }

    public static String getDownloadLaunchCountEnabled(Context context) {
        return appConfig(context).getString("DownloadLaunchCountEnabled", "0");
    }

    public static String getDownloadUnlockFlag(Context context) {
        return appConfig(context).getString("TvLaunchCountEnabled", "0");
    }

    public static String getDownloadUnlockValue(Context context) {
        return appConfig(context).getString("TvLaunchCount", "0");
    }

    public static String getMyBannerMoviesEnabled(Context context) {
        return appConfig(context).getString("MyBannerMoviesEnabled", "0");
    }

    public static String getMyBannerMoviesData(Context context) {
        return appConfig(context).getString("MyBannerMoviesData", "");
    }

    public static String getPaymentPageText(Context context) {
        return appConfig(context).getString("PaymentPageText", "");
    }

    public static String getVideoLinkSites(Context context) {
        return appConfig(context).getString("VideoLinkSites", "#");
    }

    public static boolean isClassicMode(Context context) {
        return "classic".equals(appConfig(context).getString("navMenuStyle", "grid"));
    }

    // Settings no screen writes: they keep their defaults unless set in "appConfig".

    public static String getDownloaderType(Context context) {
        return appConfig(context).getString("DownloaderType", "mj");
    }

    public static String getUserDownloadChoiceLevel(Context context) {
        return appConfig(context).getString("DownloaderType", "mj");
    }

    /** '#'-separated file name parts replaced by the app name; "#" (the default) replaces none. */
    public static String getFilenameReplacements(Context context) {
        return appConfig(context).getString("FilenameReplacements", "#");
    }

    public static boolean shouldShowBebin2Tv(Context context) {
        return appConfig(context).getBoolean("Bebin2tv", false);
    }

    public static String getBebin2tvLink(Context context) {
        return appConfig(context).getString("Bebin2tvLink", "");
    }

    public static boolean getHrFlag(Context context) {
        return appConfig(context).getBoolean("hr", false);
    }

    public static boolean isVersionMatched(Context context) {
        return appConfig(context).getBoolean("versionMatched", false);
    }

    public static String getUpgradeMessage(Context context, String type) {
        if ("tvseries".equals(type)) {
            return "برای دانلود سریال ها به نسخه ویژه ارتقا دهید";
        }
        return "برای دانلود فیلم ها به نسخه ویژه ارتقا دهید";
    }

    /** The search form's genre names as SearchActivity saved them: "all", then AppConfig.genres, '#'-separated. */
    public static String getSearchGenre(Context context) {
        return push(context).getString("searchgenre", "");
    }

    /** The search form's country names as SearchActivity saved them, '#'-separated. */
    public static String getSearchCountry(Context context) {
        return push(context).getString("searchcountry", "");
    }
}
