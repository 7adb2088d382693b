// Stand-in for Google Mobile Ads' com.google.ads.mediation.admob.AdMobAdapter: only the class
// that keys AdMob's network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
