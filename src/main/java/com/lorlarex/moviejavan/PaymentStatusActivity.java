/*
 * Shows the result of a payment redirect, then moves on to the main screen. onCreate reads the
 * result from the launching intent's data URI, colours the screen, logs an analytics event and
 * refreshes the user's subscription. It then starts a delay thread that opens MainActivity and
 * asks for storage read and write permissions. Once both are granted, loadConfig fetches remote
 * configuration, copies it into static settings, preferences and the session, and may show an
 * update dialog. The delay thread is shared by onCreate, the dialog and both config callbacks; the
 * later callers start it only while its state is still NEW.
 */
package com.lorlarex.moviejavan;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.model.ConfigResponse;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.UpdateInfo;
import com.lorlarex.moviejavan.api.service.ConfigService;
import com.lorlarex.moviejavan.api.service.SubscriptionService;
import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.LicenseChecker;
import com.lorlarex.moviejavan.utils.LicenseValidator;
import com.lorlarex.moviejavan.utils.PaymentSettings;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on the static AppConfig and PaymentSettings holders and on UserSession storage, all
 * filled or read here and used elsewhere in the app.
 */
public class PaymentStatusActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used by the dialog and the config callback, so neither may run before
     * onCreate has assigned it.
     */
    private UserSession session;
    /**
     * Read by splashThread's sleep, so changing it changes how long the status screen stays up,
     * for example 2000 gives two seconds.
     */
    private int delayMillis = 2000; // delay in ms

    /**
     * Created and started in onCreate; every other caller checks for Thread.State.NEW first,
     * because calling start() twice on a Java Thread throws IllegalThreadStateException.
     */
    Thread splashThread;


    /**
     * Boxed Boolean that starts false; loadConfig writes the "push" preferences only while it is
     * false.
     */
    private Boolean pushPrefsSaved = false;

    /**
     * Builds a right-to-left, non-cancelable dialog from the server's update info, so the user
     * must pick one of the two buttons.
     */
    private void showUpdateDialog(final UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("اطلاعیه: " + info.getTitle());
        builder.setIcon(R.drawable.ic_update);
        builder.setInverseBackgroundForced(true);
        builder.setMessage(info.getDescription());
        // Opens the download URL in whatever app handles ACTION_VIEW, then closes this screen
        // without starting MainActivity.
        builder.setPositiveButton("نصب می کنم",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl()));
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setNegativeButton("بعدا",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                       int which) {

                        // Skippable updates continue to MainActivity only when a saved config
                        // exists, otherwise the screen just closes. A non-skippable update ends
                        // the whole process, so the dismiss call below is never reached on that
                        // path.
                        if(info.isSkippable()){
                            if (session.getSavedConfig() != null) {
                                // start a new activity
                                if (splashThread.getState() == Thread.State.NEW) splashThread.start();

                            }else
                                finish();

                        }else {
                            System.exit(0);
                        }
                        dialog.dismiss();


                    }
                });
        // Back presses and outside taps cannot close the dialog, so only the two button handlers
        // decide what happens next.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // Direction

                try {
                    // Layout direction is set once the window exists, when the dialog is shown;
                    // any failure is only printed and the dialog stays left-to-right.
                    dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        dialog.show();

        // Typeface

        try {
            // The font is applied after show(), because the dialog's message view is built when it
            // is shown. A missing font or view is caught and the default typeface stays.
            Typeface typeface = ResourcesCompat.getFont(this, R.font.iran_sans);
            TextView textView = dialog.findViewById(android.R.id.message);
            textView.setTypeface(typeface);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Parses the string as a decimal int and compares it with 35, so "36" gives true and "35"
     * gives false. A null or non-numeric string throws NumberFormatException to the caller.
     */
    private boolean isAboveLimit(String numberString) {
        int number = Integer.parseInt(numberString);
        int targetNumber = 35;
        return number > targetNumber;
    }

    /**
     * Asks the server for the user's subscription state in the background; nothing is returned,
     * the result is only stored.
     */
    public void fetchSubscription(String userId) {

        SubscriptionService API_service = ApiClient.createFallbackClient().create(SubscriptionService.class);
        Call<PaymentResponse> call = API_service.getSubscriptionStatus(AppConfig.apiKey, userId);
        call.enqueue(new retrofit2.Callback<PaymentResponse>() {
                   @Override
                   public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                       // Only a 200 response with a body replaces the stored subscription. Other
                       // codes are ignored and the old subscription stays in place.
                       if (response.code() == 200 && response.body() != null) {
                           PaymentResponse result = response.body();
                           // A fresh UserSession is used here instead of the field; the old entry
                           // is cleared first, then the new response is saved.
                           UserSession session = new UserSession(PaymentStatusActivity.this);
                           session.clearSubscription();
                           session.saveSubscription(result);
                       }
                   }

                   @Override
                   public void onFailure(Call<PaymentResponse> call, Throwable t) {
                       // Network failures are only printed; the stored subscription is left
                       // unchanged.
                       t.printStackTrace();
                   }
               }

        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        session = new UserSession(this);
        // The analytics instance is a static shared with DetailsActivity and is created here only
        // if that screen has not made it yet.
        if (DetailsActivity.analytics == null) DetailsActivity.analytics = FirebaseAnalytics.getInstance(this);

        ImageView img = findViewById(R.id.status_icon);
        LinearLayout layout = findViewById(R.id.background);
        TextView textSatatus = findViewById(R.id.status);

        Intent intent = getIntent();
        // Only a launch that carries data, such as a payment callback link, shows a result;
        // without it the screen keeps its layout defaults.
        final Uri data = intent.getData();
        if (data != null) {
            try {
                if (data.isHierarchical()) {

                    // The result is found by substring search over the whole URI string, not by
                    // parsing a query parameter. Both checks run independently, so a string that
                    // contains both markers goes through both branches, and the failure branch is
                    // applied last.
                    String status = getIntent().getDataString();
                    if (status.contains("status=1")) {
                        img.setImageResource(R.drawable.ic_payment_status);
                        textSatatus.setText("پرداخت موفق");
                        layout.setBackgroundColor(getResources().getColor(R.color.green_500));
                        try {
                            // A local session shadows the field. If getUser() throws here, the
                            // inner catch swallows it after the screen has already turned green.
                            UserSession session = new UserSession(this);
                            String userId = session.getUser().getUserId();
                            if (userId != null) {
                                Bundle params = new Bundle();
                                params.putString("UserId", userId);
                                // The timestamp is sent as a string of epoch milliseconds, for
                                // example "1700000000000".
                                params.putString("Time", "" + System.currentTimeMillis());
                                DetailsActivity.analytics.logEvent("PaymentSuccess", params);
                                // The subscription is refetched so the stored status reflects what
                                // the server recorded for this payment.
                                fetchSubscription(userId);
                            }

                        } catch (Exception ignored) {
                        }
                    }
                    if (status.contains("status=0")) {
                        img.setImageResource(R.drawable.ic_payment_status);
                        textSatatus.setText("پرداخت ناموفق");
                        layout.setBackgroundColor(getResources().getColor(R.color.red));
                        // This branch has no inner try, so a failure in getUser() falls to the
                        // outer catch, which hides it and still lets the delay thread start below.
                        UserSession session = new UserSession(this);
                        String userId = session.getUser().getUserId();
                        if (userId != null) {
                            Bundle params = new Bundle();
                            params.putString("UserId", userId);
                            params.putString("Time", "" + System.currentTimeMillis());
                            DetailsActivity.analytics.logEvent("PaymentFailed", params);
                            fetchSubscription(userId);
                        }
                    }

                }
            } catch (Exception ignored) {
            }
        }

        // Sleeps for delayMillis, then opens MainActivity and closes this screen. The finally
        // block makes that hand-off happen even if the sleep is interrupted.
        splashThread = new Thread() {
            public void run() {
                try {
                    sleep(delayMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(PaymentStatusActivity.this, MainActivity.class));
                    finish();
                }
            }
        };
        splashThread.start();
        // onRequestPermissionsResult loads the config once both are granted, read first.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Both the first and second results must be granted;
        // denying either one means loadConfig never runs from here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadConfig();
            }
        }
    }

        /**
         * Fetches configuration for this app version and country in the background. On success it
         * fills the static settings, preferences and session; on failure it restores a few values
         * from the last saved preferences.
         */
        public void loadConfig() {


            ConfigService API_service = ApiClient.createFallbackClient().create(ConfigService.class);
            Call<ConfigResponse> call = API_service.getConfig(AppConfig.apiKey, getResources().getString(R.string.app_version), AppConfigHelper.getCountryCode(this));
            call.enqueue(new retrofit2.Callback<ConfigResponse>() {
                       @Override
                       public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                           // A 200 response with a null body, or any other status code, does
                           // nothing, so the delay thread is started only from the branches below.
                           if (response.code() == 200) {
                               ConfigResponse result = response.body();
                               if (result != null) {


                                   // Copies each ad, banner, payment and app setting into static
                                   // fields that other screens read. A null sub-object in the
                                   // response would throw inside this callback.
                                   AppConfig.adsPauseLaunchCount = result.getAdsConfig().getAdsPauseLaunchCount();
                                   AppConfig.preRollEnabled = result.getAdsConfig().getPreRollEnabled();
                                   AppConfig.preRollPauseTime = result.getAdsConfig().getPreRollPauseTime();
                                   AppConfig.rewardedEnabled = result.getAdsConfig().getRewardedEnabled();
                                   AppConfig.rewardedPauseTime = result.getAdsConfig().getRewardedPauseTime();
                                   AppConfig.tapsellEnabled = result.getAdsConfig().getTapsellEnabled();
                                   AppConfig.animationEnabled = result.getAdsConfig().getAnimationEnabled();
                                   AppConfig.tapsellAppKey = result.getAdsConfig().getTapsellAppKey();
                                   AppConfig.tapsellVastKey = result.getAdsConfig().getTapsellVastKey();
                                   AppConfig.tapsellRewardedKey = result.getAdsConfig().getTapsellRewardedKey();
                                   AppConfig.downloadMoviePaid = result.getAdsConfig().getDownloadMoviePaid();
                                   AppConfig.downloadTvseriesPaid = result.getAdsConfig().getDownloadTvseriesPaid();
                                   AppConfig.downloadLaunchCountEnabled = result.getAdsConfig().getDownloadLaunchCountEnabled();
                                   AppConfig.myBannerMainEnabled = result.getAdsConfig().getMyBannerMainEnabled();
                                   AppConfig.myBannerMainData = result.getAdsConfig().getMyBannerMainData();
                                   AppConfig.myBannerDetailEnabled = result.getAdsConfig().getMyBannerDetailEnabled();
                                   AppConfig.myBannerDetailData = result.getAdsConfig().getMyBannerDetailData();
                                   AppConfig.myBannerMainDownEnabled = result.getAdsConfig().getMyBannerMainDownEnabled();
                                   AppConfig.myBannerMainDownData = result.getAdsConfig().getMyBannerMainDownData();
                                   AppConfig.myBannerMoviesEnabled = result.getAdsConfig().getMyBannerMoviesEnabled();
                                   AppConfig.myBannerMoviesData = result.getAdsConfig().getMyBannerMoviesData();
                                   AppConfig.myBannerSeriesEnabled = result.getAdsConfig().getMyBannerSeriesEnabled();
                                   AppConfig.myBannerSeriesData = result.getAdsConfig().getMyBannerSeriesData();
                                   AppConfig.myBannerSearchEnabled = result.getAdsConfig().getMyBannerSearchEnabled();
                                   AppConfig.myBannerSearchData = result.getAdsConfig().getMyBannerSearchData();
                                   AppConfig.paymentPageText = result.getPaymentConfig().getPaymentPageText();
                                   AppConfig.videoLinkSites = result.getAppConfig().getVideoLinkSites();
                                   AppConfig.tvPaymentEnabled = result.getAdsConfig().getTvPaymentEnabled();
                                   AppConfig.tvLaunchCountEnabled = result.getAdsConfig().getTvLaunchCountEnabled();
                                   AppConfig.tvLaunchCount = result.getAdsConfig().getTvLaunchCount();
                                   PaymentSettings.merchantId = result.getPaymentConfig().getMerchantId();
                                   PaymentSettings.gatewayUrl = result.getPaymentConfig().getGatewayUrl();
                                   PaymentSettings.callbackUrl = result.getPaymentConfig().getCallbackUrl();
                                   PaymentSettings.gatewayKey = result.getPaymentConfig().getGatewayKey();
                                   PaymentSettings.adStatusCode = result.getPaymentConfig().getAdStatusCode();
                                   AppConfig.sessionStateCode = result.getPaymentConfig().getSessionStateCode();
                                   PaymentSettings.currency = result.getPaymentConfig().getCurrency();
                                   PaymentSettings.price = result.getPaymentConfig().getPrice();
                                   AppConfig.countries = result.getCountries();
                                   AppConfig.genres = result.getGenres();
                                   AppConfig.liveTvCategories = result.getLiveTvCategories();
                                   AppConfig.navMenuStyle = result.getAppConfig().getNavMenuStyle();
                                   AppConfig.programGuideEnabled = result.getAppConfig().isProgramGuideEnabled();
                                   AppConfig.loginMandatory = result.getAppConfig().isLoginMandatory();
                                   AppConfig.genreShow = result.getAppConfig().isGenreShow();
                                   AppConfig.countryShow = result.getAppConfig().isCountryShow();

                                   // The two flags are computed from server-supplied codes by the
                                   // validator classes. If the first check throws, the second is
                                   // skipped, but apply() still commits whatever was already put.
                                   if (!pushPrefsSaved) {
                                       final SharedPreferences.Editor pushPrefs = getSharedPreferences("push", 0).edit();
                                       try {
                                           pushPrefs.putBoolean("adstatus", LicenseValidator.isValidLicense(PaymentSettings.adStatusCode));
                                           pushPrefs.putBoolean("sesstionstate", LicenseChecker.isLicenseKeyValid(AppConfig.sessionStateCode));

                                       } catch (Exception ignored) {

                                       }
                                       pushPrefs.apply();
                                   }

                                   // Persists the same settings so the offline path and later
                                   // launches can read them without the network.
                                   SharedPreferences.Editor shared = getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
                                   shared.putString("navMenuStyle", result.getAppConfig().getNavMenuStyle());
                                   shared.putBoolean("enableProgramGuide", result.getAppConfig().isProgramGuideEnabled());
                                   shared.putBoolean("loginMandatory", result.getAppConfig().isLoginMandatory());
                                   shared.putBoolean("genreShow", result.getAppConfig().isGenreShow());
                                   shared.putBoolean("countryShow", result.getAppConfig().isCountryShow());
                                   shared.putString("AdsPauseLaunchCount", result.getAdsConfig().getAdsPauseLaunchCount());
                                   shared.putString("PreRollEnabled", result.getAdsConfig().getPreRollEnabled());
                                   shared.putString("PreRollPauseTime", result.getAdsConfig().getPreRollPauseTime());
                                   shared.putString("RewardedEnabled", result.getAdsConfig().getRewardedEnabled());
                                   shared.putString("RewardedPauseTime", result.getAdsConfig().getRewardedPauseTime());
                                   shared.putString("TapsellEnabled", result.getAdsConfig().getTapsellEnabled());
                                   shared.putString("AnimationEnabled", result.getAdsConfig().getAnimationEnabled());
                                   shared.putString("TapsellAppKey", result.getAdsConfig().getTapsellAppKey());
                                   shared.putString("TapsellVastKey", result.getAdsConfig().getTapsellVastKey());
                                   shared.putString("TapsellRewardedKey", result.getAdsConfig().getTapsellRewardedKey());
                                   shared.putString("DownloadMoviePaid", result.getAdsConfig().getDownloadMoviePaid());
                                   shared.putString("DownloadTvseriesPaid", result.getAdsConfig().getDownloadTvseriesPaid());
                                   shared.putString("DownloadLaunchCountEnabled", result.getAdsConfig().getDownloadLaunchCountEnabled());
                                   shared.putString("MyBannerMainEnabled", result.getAdsConfig().getMyBannerMainEnabled());
                                   shared.putString("MyBannerMainData", result.getAdsConfig().getMyBannerMainData());
                                   shared.putString("MyBannerDetailEnabled", result.getAdsConfig().getMyBannerDetailEnabled());
                                   shared.putString("MyBannerDetailData", result.getAdsConfig().getMyBannerDetailData());
                                   shared.putString("MyBannerMainDownEnabled", result.getAdsConfig().getMyBannerMainDownEnabled());
                                   shared.putString("MyBannerMainDownData", result.getAdsConfig().getMyBannerMainDownData());
                                   shared.putString("MyBannerMoviesEnabled", result.getAdsConfig().getMyBannerMoviesEnabled());
                                   shared.putString("MyBannerMoviesData", result.getAdsConfig().getMyBannerMoviesData());
                                   shared.putString("MyBannerSeriesEnabled", result.getAdsConfig().getMyBannerSeriesEnabled());
                                   shared.putString("MyBannerSeriesData", result.getAdsConfig().getMyBannerSeriesData());
                                   shared.putString("MyBannerSearchEnabled", result.getAdsConfig().getMyBannerSearchEnabled());
                                   shared.putString("MyBannerSearchData", result.getAdsConfig().getMyBannerSearchData());
                                   shared.putString("TvPaymentEnabled", result.getAdsConfig().getTvPaymentEnabled());
                                   shared.putString("TvLaunchCountEnabled", result.getAdsConfig().getTvLaunchCountEnabled());
                                   shared.putString("TvLaunchCount", result.getAdsConfig().getTvLaunchCount());
                                   shared.putString("PaymentPageText", result.getPaymentConfig().getPaymentPageText());
                                   shared.putString("VideoLinkSites", result.getAppConfig().getVideoLinkSites());
                                   // The cloud hash is stored only when it is longer than 10
                                   // characters, so a shorter value keeps whatever hash was saved
                                   // before.
                                   if (result.getAppConfig().getCloudHash().length() > 10) {
                                       shared.putString("cloudhash", result.getAppConfig().getCloudHash());
                                   }
                                   shared.apply();
                                   // Cleared before saving so no older config or cache survives
                                   // alongside the new one. The getSavedConfig() check below
                                   // depends on this save.
                                   session.clearConfig();
                                   session.clearCache();
                                   session.saveConfig(result);

                                   // The subscription is refreshed on every successful config
                                   // load, not only after a payment.
                                   String userId = session.getUser().getUserId();
                                   if (userId != null) {
                                       fetchSubscription(userId);
                                   }

                                   // An update whose version code is above 35 shows the dialog,
                                   // and the dialog's buttons then decide whether to continue.
                                   // Otherwise the delay thread is started only if a config was
                                   // saved and the thread is still NEW.
                                   if (isAboveLimit(result.getUpdateInfo().getVersionCode())) showUpdateDialog(result.getUpdateInfo());
                                   else if (session.getSavedConfig() != null) {
                                       // start a new activity
                                       if (splashThread.getState() == Thread.State.NEW) splashThread.start();

                                   }


                               }


                           }

                       }

                       @Override
                       public void onFailure(Call<ConfigResponse> call, Throwable t) {
                           // getLocalizedMessage() may be null, and Log.e needs a non-null
                           // message.
                           Log.e("ConfigError", t.getLocalizedMessage());

                           // offline
                           SharedPreferences sharedPref = getSharedPreferences("appConfig", Context.MODE_PRIVATE);
                           // Only these five values are restored, with defaults "grid", false,
                           // false, true and true when nothing was saved. All other static
                           // settings keep whatever values they already hold.
                           AppConfig.navMenuStyle = sharedPref.getString("navMenuStyle", "grid");
                           AppConfig.programGuideEnabled = sharedPref.getBoolean("enableProgramGuide", false);
                           AppConfig.loginMandatory = sharedPref.getBoolean("loginMandatory", false);
                           AppConfig.genreShow = sharedPref.getBoolean("genreShow", true);
                           AppConfig.countryShow = sharedPref.getBoolean("countryShow", true);
                           // Starts the hand-off to MainActivity unless the thread has already
                           // been started.
                           if (splashThread.getState() == Thread.State.NEW) splashThread.start();

                       }


                   }

            );
        }

    }
