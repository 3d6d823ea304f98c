// Stand-in for the Appodeal ad SDK (com.appodeal.ads), which no registry reached here serves.
// There is no ad server here: no ad ever loads, so nothing is shown and the app takes its no-ad branches.
// It keeps the consent that the app hands it.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int NATIVE = 2;
    public static final int BANNER_VIEW = 4;

    private static Boolean consent;

    public static void setBannerViewId(int bannerViewId) {
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void cache(Context context, int adTypes) {
    }

    public static List<NativeAd> getNativeAds(int count) {
        return Collections.emptyList();
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void destroy(int adTypes) {
    }

    public static void updateConsent(boolean consent) {
        Appodeal.consent = consent;
    }

    /** The consent last handed to the ad network, or null if none was. */
    public static Boolean getConsent() {
        return consent;
    }
}
