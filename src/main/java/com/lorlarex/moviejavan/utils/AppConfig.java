package com.lorlarex.moviejavan.utils;

/**
 * The server URLs the screens request through Volley, built on AppConfigHelper so the base URL
 * setting applies, and the banner switches.
 */
public class AppConfig {

    /** "1" shows the banner ad on the series list. */
    public static String seriesBannerEnabled = "1";
    /** "1" shows the banner ad on the country list. */
    public static String countryBannerEnabled = "1";
    /** "1" shows the banner ad on the genre list. */
    public static String genreBannerEnabled = "1";
    public static String adUnitId = "YOUR_AD_UNIT_ID";

    private String api() {
        return AppConfigHelper.getApiServerUrl(MyAppClass.getAppContext());
    }

    private String root() {
        return AppConfigHelper.getRootServerUrl(MyAppClass.getAppContext());
    }

    private String key() {
        return "?api_secret_key=" + com.lorlarex.moviejavan.AppConfig.getApiKey();
    }

    /** The page number is appended by the caller. */
    public String getMovieListUrl() {
        return api() + "movies" + key() + "&&page=";
    }

    public String getCountryListUrl() {
        return api() + "all_country" + key();
    }

    public String getGenresUrl() {
        return api() + "all_genre" + key();
    }

    /** Callers append "&&deviceid=..&&msisdn=..". */
    public String getCreateLoginUrl() {
        return root() + "otp/create_login" + key();
    }

    /** Callers append "&&pincode=..&&msisdn=..". */
    public String getLoginConfirmUrl() {
        return root() + "otp/confirm_login" + key();
    }

    /** Callers append "&&msisdn=..". */
    public String getSubscriptionStatusUrl() {
        return root() + "otp/subscription_status" + key();
    }

    public String getCreateOtpUrl() {
        return root() + "otp/create_otp" + key();
    }

    public String getOtpConfirmUrl() {
        return root() + "otp/confirm_otp" + key();
    }

    public String getSignUpUrl() {
        return api() + "signup" + key();
    }

    public String getTermsUrl() {
        return AppConfigHelper.getTermsUrl(MyAppClass.getAppContext());
    }

    /** The payment page; callers append "&&msisdn=..&&period=..&&amount=..". */
    public String getPayZarinUrl() {
        return com.lorlarex.moviejavan.AppConfig.getPaymentUrl() + key();
    }
}
