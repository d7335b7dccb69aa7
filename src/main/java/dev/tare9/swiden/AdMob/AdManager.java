/*
 * Wraps AdMob loading. The constructor starts fetching one interstitial at once, a banner loads
 * only when handed its view, and showInterstitial shows the prefetched interstitial if it is ready
 * by then.
 */
package dev.tare9.swiden.AdMob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and the interstitial ads.
 */
public class AdManager {

    private final InterstitialAd interstitialAd;

    public AdManager(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobBanner(AdView adView) {
        // Each call sends a new empty request.
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Shows the interstitial only once it has loaded.
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
