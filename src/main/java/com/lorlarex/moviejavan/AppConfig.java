/*
 * Process-wide static settings that the whole app reads and writes: session and user fields,
 * server URLs built from baseUrl, API keys, and the options the config call fills in. The getters
 * switch on appType. They return the movie key or server when it equals "movie" and the kids or
 * animation variant otherwise. They read server and payment addresses through AppConfigHelper,
 * using the context from MyAppClass.getAppContext().
 */
package com.lorlarex.moviejavan;

import com.lorlarex.moviejavan.api.model.LiveTvCategory;
import com.lorlarex.moviejavan.model.summary.CountrySummary;
import com.lorlarex.moviejavan.model.summary.GenreSummary;
import com.lorlarex.moviejavan.utils.MyAppClass;

import java.util.List;

public class AppConfig {

    /**
     * None of these session, user and browsing fields has an initializer, so each starts as null
     * until some caller assigns it.
     */
    public static String sessionToken,userId,userName,userEmail,userPhone,userAvatarUrl,refreshToken,deviceId,countryCode,searchQuery,selectedGenre,sortOrder,currentCategory,nextPageToken,resultType,selectedSeason;
    public static String watchedTime;
    /**
     * Every URL field below is concatenated onto this root during class initialization. The
     * results are plain strings, so reassigning baseUrl later leaves them unchanged.
     */
    public static String baseUrl = "http://api-server.example";
    public static String currentUserId,currentUserName,currentUserEmail,currentUserPhone,currentUserAvatar,currentUserToken;
    public static String cacheKey;
    public static String cacheValue;
    public static String videoQuality;
    public static String subtitleLanguage;
    public static String audioLanguage;
    public static String selectedServer;
    public static String serverUrl;
    public static String playStoreApiUrl = baseUrl+"/playstore/api/";
    public static String playStoreRestApiUrl = baseUrl+"/playstore/rest-api/";
    public static String kidsRestApiUrl = baseUrl+"/kids2/rest-api/";
    /**
     * Selects which key and server each getter below returns: "movie" picks the movie variants,
     * any other value the kids or animation ones. It must not be null, since the getters call
     * compareTo on it.
     */
    public static String appType = "movie";
    public static String playStoreUrl = baseUrl+"/playstore/";
    public static String payZarinUrl = baseUrl+"/playstore/pay_zarin/";
    public static String kidsApiUrl = baseUrl+"/kids2/api/";
    public static String kidsUrl = baseUrl+"/kids2/";
    public static String movieApiKey = "YOUR_API_KEY";
    public static String kidsApiKey = "YOUR_API_KEY";
    public static String kidsApiKeyAlt = "YOUR_API_KEY";
    public static String termsUrl = baseUrl+"/playstore/terms/";
    public static String pendingUrl = "";
    public static int currentPage = 1;
    public static String defaultType = "1";
    /**
     * MovieAdapter compares this with "1" to route item clicks to DetailsActivity2; with its
     * initial "2" they go to DetailsActivity.
     */
    public static String alternateType = "2";
    public static String lastError = "";
    public static String lastMessage = "";
    public static String lastQuery = "";
    // The theme a first launch stores under "dark" (MyAppClass).
    public static boolean defaultDarkMode = true;
    // Settings the config call fills in (PaymentStatusActivity.loadConfig).
    public static String apiKey = movieApiKey;
    public static String adsPauseLaunchCount, preRollEnabled, preRollPauseTime, rewardedEnabled, rewardedPauseTime;
    public static String tapsellEnabled, animationEnabled, tapsellAppKey, tapsellVastKey, tapsellRewardedKey;
    public static String downloadMoviePaid, downloadTvseriesPaid, downloadLaunchCountEnabled;
    public static String myBannerMainEnabled, myBannerMainData, myBannerDetailEnabled, myBannerDetailData;
    public static String myBannerMainDownEnabled, myBannerMainDownData, myBannerMoviesEnabled, myBannerMoviesData;
    public static String myBannerSeriesEnabled, myBannerSeriesData, myBannerSearchEnabled, myBannerSearchData;
    public static String paymentPageText, videoLinkSites, tvPaymentEnabled, tvLaunchCountEnabled, tvLaunchCount;
    public static String sessionStateCode;

    // Filled in by the config call (PaymentStatusActivity.loadConfig). The lists start as null, so
    // readers must check for null before using them.

    public static String navMenuStyle = "vertical";

    public static boolean programGuideEnabled = false;

    public static boolean loginMandatory = false;

    public static boolean genreShow = true;

    public static boolean countryShow = true;


    public static List<CountrySummary> countries = null;
    public static List<GenreSummary> genres = null;
    public static List<LiveTvCategory> liveTvCategories = null;

    /**
     * compareTo(...) == 0 acts as exact string equality here, so for example "Movie" does not
     * match and yields kidsApiKey.
     */
    public static String getApiKey() {
        if (appType.compareTo("movie") == 0) {
            return movieApiKey;
        } else {
            return kidsApiKey;
        }
    }
    /**
     * Same switch as getApiKey, but a non-movie app gets kidsApiKeyAlt instead of kidsApiKey; a
     * movie app gets movieApiKey from both.
     */
    public static String getAlternateApiKey() {
        if (appType.compareTo("movie") == 0) {
            return movieApiKey;
        } else {
            return kidsApiKeyAlt;
        }
    }
    /**
     * The server address is not held in this class; it is read through AppConfigHelper on each
     * call, using the animation variant when appType is not "movie".
     */
    public static String getApiServerUrl() {
        if (appType.compareTo("movie") == 0) {
            return com.lorlarex.moviejavan.utils.AppConfigHelper.getApiServerUrl(MyAppClass.getAppContext());
        } else {
            return com.lorlarex.moviejavan.utils.AppConfigHelper.getApiServerUrlAnimation(MyAppClass.getAppContext());
        }
    }
    public static String getRootServerUrl() {
        if (appType.compareTo("movie") == 0) {
            return com.lorlarex.moviejavan.utils.AppConfigHelper.getRootServerUrl(MyAppClass.getAppContext());
        } else {
            return com.lorlarex.moviejavan.utils.AppConfigHelper.getRootServerUrlAnimation(MyAppClass.getAppContext());
        }
    }
    /**
     * Uses the stored payment link unless it is exactly the empty string, in which case the
     * payment root URL from AppConfigHelper is returned. The link is read twice, once to test and
     * once to return.
     */
    public static String getPaymentUrl() {
        if ("".equals(com.lorlarex.moviejavan.utils.AppConfigHelper.getPaymentLink(MyAppClass.getAppContext()))) {
            return com.lorlarex.moviejavan.utils.AppConfigHelper.getRootServerUrlPaymentZarin(MyAppClass.getAppContext());
        } else {
            return com.lorlarex.moviejavan.utils.AppConfigHelper.getPaymentLink(MyAppClass.getAppContext());
        }
    }
}
