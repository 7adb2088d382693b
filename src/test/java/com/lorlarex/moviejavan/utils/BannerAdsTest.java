/*
 * Checks that BannerAds.addBannerAd appends a standard-size AdMob banner with AppConfig.adUnitId
 * to the given layout. The ad request carries the npa extra only when the GDPR consent status is
 * non-personalized.
 */
package com.lorlarex.moviejavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GdprConsent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    @After
    public void resetConsent() {
        // The consent status is global, so it is reset after each test to keep later tests
        // starting from UNKNOWN.
        GdprConsent.setConsentStatus(GdprConsent.ConsentStatus.UNKNOWN);
    }

    @Test
    public void addsALoadedBannerAndAsksNonPersonalizedWithoutConsent() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout layout = new RelativeLayout(context);

        BannerAds.addBannerAd(context, layout);
        assertEquals(1, layout.getChildCount());
        AdView banner = (AdView) layout.getChildAt(0);
        assertSame(AdSize.BANNER, banner.getAdSize());
        assertEquals(AppConfig.adUnitId, banner.getAdUnitId());
        // With consent UNKNOWN the request carries no AdMob extras bundle at all.
        assertNull(banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        GdprConsent.setConsentStatus(GdprConsent.ConsentStatus.NON_PERSONALIZED);
        BannerAds.addBannerAd(context, layout);
        // Each call appends another banner instead of replacing the first one.
        assertEquals(2, layout.getChildCount());
        AdView second = (AdView) layout.getChildAt(1);
        // With non-personalized consent the request's AdMob extras hold npa set to "1".
        assertEquals("1", second.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
