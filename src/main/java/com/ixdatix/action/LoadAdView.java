/*
 * Builds an AdRequest tagged with a request-agent string and asks the given AdView to load it; the
 * ad arrives after this call returns.
 */
package com.ixdatix.action;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner ad into the given view.
 */
public class LoadAdView {

    public static void loadAd(AdView adView, Context context) {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }
}
