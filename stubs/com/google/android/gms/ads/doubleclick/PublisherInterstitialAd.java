// Stand-in for the ad service's interstitial ad: with no network it counts as loaded once loadAd
// runs and tells its listener through a(); a() answers whether it is loaded, b() shows nothing.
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

    public void loadAd(PublisherAdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
    }
}
