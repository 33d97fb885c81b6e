// Stand-in for the ad service's interstitial ad: with no network it counts as loaded once loadAd
// runs and tells its listener through onAdLoaded(); isLoaded() answers whether it is loaded,
// show() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * onAdLoaded runs within this call and loading never fails, while the library reports later
     * and may report failure.
     */
    public void loadAd(PublisherAdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
