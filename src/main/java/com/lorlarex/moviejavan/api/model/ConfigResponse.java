/*
 * Gson model of the config reply: three nested settings groups, the update notice and three lookup
 * lists. The top-level getters hand back the parsed objects as they are. None of these fields has
 * a starting value, so a key missing from the JSON leaves it null, and callers must check before
 * reading a group or walking a list. Ads keeps every value as text, while App mixes text with real
 * booleans, so the two groups are read differently.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorlarex.moviejavan.model.summary.CountrySummary;
import com.lorlarex.moviejavan.model.summary.GenreSummary;

import java.util.List;

/**
 * The config call's reply: ad, payment and app settings, the update notice and the genre, country
 * and TV category lists the search form offers.
 */
public class ConfigResponse {

    @Expose
    @SerializedName("ads_config")
    private Ads adsConfig;

    @Expose
    @SerializedName("payment_config")
    private Payment paymentConfig;

    @Expose
    @SerializedName("app_config")
    private App appConfig;

    @Expose
    @SerializedName("apk_version_info")
    private UpdateInfo updateInfo;

    /**
     * Unlike the lists in SearchResponse and PackageList, these three have no empty default, so an
     * absent key gives null rather than an empty list.
     */
    @Expose
    @SerializedName("country")
    private List<CountrySummary> countries;

    @Expose
    @SerializedName("genre")
    private List<GenreSummary> genres;

    /**
     * Each category keeps its id as text, read from "live_tv_category_id".
     */
    @Expose
    @SerializedName("tv_category")
    private List<LiveTvCategory> liveTvCategories;

    public Ads getAdsConfig() {
        return adsConfig;
    }

    public Payment getPaymentConfig() {
        return paymentConfig;
    }

    public App getAppConfig() {
        return appConfig;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public List<CountrySummary> getCountries() {
        return countries;
    }

    public List<GenreSummary> getGenres() {
        return genres;
    }

    public List<LiveTvCategory> getLiveTvCategories() {
        return liveTvCategories;
    }

    /** Ad, download and banner settings; every value is text ("1" means on). */
    public static class Ads {
        /**
         * Counts and pause times also arrive as text, so a reader must parse them. For example,
         * tvLaunchCount "3" passed through Integer.parseInt gives 3, while null or non-numeric
         * text throws NumberFormatException.
         */
        @Expose @SerializedName("ads_pause_launch_count") private String adsPauseLaunchCount;
        @Expose @SerializedName("pre_roll_enabled") private String preRollEnabled;
        @Expose @SerializedName("pre_roll_pause_time") private String preRollPauseTime;
        @Expose @SerializedName("rewarded_enabled") private String rewardedEnabled;
        @Expose @SerializedName("rewarded_pause_time") private String rewardedPauseTime;
        @Expose @SerializedName("tapsell_enabled") private String tapsellEnabled;
        @Expose @SerializedName("animation_enabled") private String animationEnabled;
        @Expose @SerializedName("tapsell_app_key") private String tapsellAppKey;
        @Expose @SerializedName("tapsell_vast_key") private String tapsellVastKey;
        @Expose @SerializedName("tapsell_rewarded_key") private String tapsellRewardedKey;
        @Expose @SerializedName("download_movie_paid") private String downloadMoviePaid;
        @Expose @SerializedName("download_tvseries_paid") private String downloadTvseriesPaid;
        @Expose @SerializedName("download_launch_count_enabled") private String downloadLaunchCountEnabled;
        /**
         * Banner spots come in pairs, an _enabled flag and a _data text, for six places: main,
         * detail, main_down, movies, series and search. The two halves of a pair are separate
         * fields, so either can arrive without the other.
         */
        @Expose @SerializedName("my_banner_main_enabled") private String myBannerMainEnabled;
        @Expose @SerializedName("my_banner_main_data") private String myBannerMainData;
        @Expose @SerializedName("my_banner_detail_enabled") private String myBannerDetailEnabled;
        @Expose @SerializedName("my_banner_detail_data") private String myBannerDetailData;
        @Expose @SerializedName("my_banner_main_down_enabled") private String myBannerMainDownEnabled;
        @Expose @SerializedName("my_banner_main_down_data") private String myBannerMainDownData;
        @Expose @SerializedName("my_banner_movies_enabled") private String myBannerMoviesEnabled;
        @Expose @SerializedName("my_banner_movies_data") private String myBannerMoviesData;
        @Expose @SerializedName("my_banner_series_enabled") private String myBannerSeriesEnabled;
        @Expose @SerializedName("my_banner_series_data") private String myBannerSeriesData;
        @Expose @SerializedName("my_banner_search_enabled") private String myBannerSearchEnabled;
        @Expose @SerializedName("my_banner_search_data") private String myBannerSearchData;
        /**
         * The last three fields are TV settings: a payment switch, a launch-count switch and the
         * count itself, all as text.
         */
        @Expose @SerializedName("tv_payment_enabled") private String tvPaymentEnabled;
        @Expose @SerializedName("tv_launch_count_enabled") private String tvLaunchCountEnabled;
        @Expose @SerializedName("tv_launch_count") private String tvLaunchCount;

        /**
         * Each getter returns the raw text, or null when its key was missing.
         */
        public String getAdsPauseLaunchCount() { return adsPauseLaunchCount; }
        public String getPreRollEnabled() { return preRollEnabled; }
        public String getPreRollPauseTime() { return preRollPauseTime; }
        public String getRewardedEnabled() { return rewardedEnabled; }
        public String getRewardedPauseTime() { return rewardedPauseTime; }
        public String getTapsellEnabled() { return tapsellEnabled; }
        public String getAnimationEnabled() { return animationEnabled; }
        public String getTapsellAppKey() { return tapsellAppKey; }
        public String getTapsellVastKey() { return tapsellVastKey; }
        public String getTapsellRewardedKey() { return tapsellRewardedKey; }
        public String getDownloadMoviePaid() { return downloadMoviePaid; }
        public String getDownloadTvseriesPaid() { return downloadTvseriesPaid; }
        public String getDownloadLaunchCountEnabled() { return downloadLaunchCountEnabled; }
        public String getMyBannerMainEnabled() { return myBannerMainEnabled; }
        public String getMyBannerMainData() { return myBannerMainData; }
        public String getMyBannerDetailEnabled() { return myBannerDetailEnabled; }
        public String getMyBannerDetailData() { return myBannerDetailData; }
        public String getMyBannerMainDownEnabled() { return myBannerMainDownEnabled; }
        public String getMyBannerMainDownData() { return myBannerMainDownData; }
        public String getMyBannerMoviesEnabled() { return myBannerMoviesEnabled; }
        public String getMyBannerMoviesData() { return myBannerMoviesData; }
        public String getMyBannerSeriesEnabled() { return myBannerSeriesEnabled; }
        public String getMyBannerSeriesData() { return myBannerSeriesData; }
        public String getMyBannerSearchEnabled() { return myBannerSearchEnabled; }
        public String getMyBannerSearchData() { return myBannerSearchData; }
        public String getTvPaymentEnabled() { return tvPaymentEnabled; }
        public String getTvLaunchCountEnabled() { return tvLaunchCountEnabled; }
        public String getTvLaunchCount() { return tvLaunchCount; }
    }

    /** Payment gateway settings and the licence codes the app checks. */
    public static class Payment {
        /**
         * All nine values are kept as text, price included, so amounts reach callers unparsed.
         */
        @Expose @SerializedName("payment_page_text") private String paymentPageText;
        @Expose @SerializedName("merchant_id") private String merchantId;
        @Expose @SerializedName("gateway_url") private String gatewayUrl;
        @Expose @SerializedName("callback_url") private String callbackUrl;
        @Expose @SerializedName("gateway_key") private String gatewayKey;
        @Expose @SerializedName("ad_status_code") private String adStatusCode;
        @Expose @SerializedName("session_state_code") private String sessionStateCode;
        @Expose @SerializedName("currency") private String currency;
        @Expose @SerializedName("price") private String price;

        /**
         * Plain accessors; none checks or converts what Gson stored.
         */
        public String getPaymentPageText() { return paymentPageText; }
        public String getMerchantId() { return merchantId; }
        public String getGatewayUrl() { return gatewayUrl; }
        public String getCallbackUrl() { return callbackUrl; }
        public String getGatewayKey() { return gatewayKey; }
        public String getAdStatusCode() { return adStatusCode; }
        public String getSessionStateCode() { return sessionStateCode; }
        public String getCurrency() { return currency; }
        public String getPrice() { return price; }
    }

    /** Menu style, screen switches, the download sites and the cloud hash. */
    public static class App {
        /**
         * The JSON key is "menu", not the field's name. Renaming the field keeps parsing intact,
         * while changing the annotation does not.
         */
        @Expose @SerializedName("menu") private String navMenuStyle;
        /**
         * These four are primitive booleans, so the JSON must hold true or false. A missing key
         * leaves false, which means a reply without "mandatory_login" reads as login not required.
         */
        @Expose @SerializedName("program_guide_enable") private boolean programGuideEnabled;
        @Expose @SerializedName("mandatory_login") private boolean loginMandatory;
        @Expose @SerializedName("genre_visible") private boolean genreShow;
        @Expose @SerializedName("country_visible") private boolean countryShow;
        /**
         * Kept as one string; any splitting into separate sites is left to the reader.
         */
        @Expose @SerializedName("video_link_sites") private String videoLinkSites;
        @Expose @SerializedName("cloud_hash") private String cloudHash;

        /**
         * The boolean getters use the is prefix; the string ones return null for a missing key.
         */
        public String getNavMenuStyle() { return navMenuStyle; }
        public boolean isProgramGuideEnabled() { return programGuideEnabled; }
        public boolean isLoginMandatory() { return loginMandatory; }
        public boolean isGenreShow() { return genreShow; }
        public boolean isCountryShow() { return countryShow; }
        public String getVideoLinkSites() { return videoLinkSites; }
        public String getCloudHash() { return cloudHash; }
    }
}
