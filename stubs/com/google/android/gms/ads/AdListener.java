package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class AdListener: the ad events an app may override.
 * Only the load event is reported.
 */
public abstract class AdListener {

    public AdListener() {
    }

    /**
     * Called on the main thread once a load was reported.
     */
    public void onAdLoaded() {
    }
}
