/*
 * Builds a standard-size AdMob banner for the configured ad unit and adds it to a layout the
 * caller supplies. When the consent library reports non-personalized consent, the request carries
 * the AdMob extra asking for non-personalized ads.
 */
package com.lorlarex.moviejavan.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GdprConsent;

public class BannerAds {


    public static void addBannerAd(Context context, RelativeLayout layout) {

        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AppConfig.adUnitId);



        AdRequest.Builder builder = new AdRequest.Builder();

        // request non-personalized ads when the user has not consented to personalization
        if (GdprConsent.getConsentStatus() == GdprConsent.ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        AdRequest adRequest = builder.build();

        // loadAd works asynchronously, so the view is attached at once and the ad appears when it
        // arrives; each call adds another AdView.
        mAdView.loadAd(adRequest);
        layout.addView(mAdView);
    }








}
