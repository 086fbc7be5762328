package app.core;

import android.content.Context;

/**
 * Stand-in for the interstitial ad service: no ad network is reached and no ad is ever loaded;
 * show() only logs that an ad was asked for.
 */
public class InterstitialAd {
    public int shown;

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Context context) {
        shown++;
        Logger.i("Interstitial requested (" + shown + ")");
    }
}
