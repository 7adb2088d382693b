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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    @After
    public void resetConsent() {
        com.ixidev.gdpr.a_2.setConsentStatus(com.ixidev.gdpr.a_2.d_2.UNKNOWN);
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
        assertNull(banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        com.ixidev.gdpr.a_2.setConsentStatus(com.ixidev.gdpr.a_2.d_2.NON_PERSONALIZED);
        BannerAds.addBannerAd(context, layout);
        assertEquals(2, layout.getChildCount());
        AdView second = (AdView) layout.getChildAt(1);
        assertEquals("1", second.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
