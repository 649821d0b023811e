package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: the events of a
 * full-screen ad such as an app open ad.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
