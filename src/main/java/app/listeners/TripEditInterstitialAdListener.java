package app.listeners;

import com.google.android.gms.ads.AdListener;

import com.ixlevik.travelexpensemanager.TripEditActivity;

/**
 * Shows the edit screen's interstitial as soon as it finishes loading, if the activity still holds
 * one.
 */
public class TripEditInterstitialAdListener extends AdListener {

    public final TripEditActivity activity;

    public TripEditInterstitialAdListener(TripEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The interstitial may be absent; it is shown only when set and isLoaded() reports true.
        if (activity.interstitialAd != null) {
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
            }
        }
    }
}
