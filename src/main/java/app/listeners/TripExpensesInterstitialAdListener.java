/*
 * Shows the activity's interstitial ad as soon as it reports loaded.
 */
package app.listeners;

import com.ixlevik.travelexpensemanager.TripExpensesActivity;
import com.google.android.gms.ads.AdListener;

public class TripExpensesInterstitialAdListener extends AdListener {

    public final TripExpensesActivity activity;

    public TripExpensesInterstitialAdListener(TripExpensesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Shows the interstitial only once it is ready
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
