package app.listeners;

import com.google.android.gms.ads.AdListener;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

/**
 * Shows the interstitial once the callback fires.
 */
public class TripExpenseAddInterstitialAdListener extends AdListener {

    /**
     * interstitialAd is read from the activity when the callback fires, so replacing that field
     * changes which ad is shown.
     */
    public final TripExpenseAddActivity activity;

    public TripExpenseAddInterstitialAdListener(TripExpenseAddActivity activity) {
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
