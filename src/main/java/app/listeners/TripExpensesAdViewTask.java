package app.listeners;

import com.ixlevik.travelexpensemanager.TripExpensesActivity;
import c.c.b.a.a.c_2;

/**
 * Callback that shows the expenses screen's interstitial ad.
 */
public class TripExpensesAdViewTask extends c_2 {

    public final TripExpensesActivity activity;

    public TripExpensesAdViewTask(TripExpensesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        // Shows the interstitial only once it is ready
        if (activity.interstitialAd != null && activity.interstitialAd.a()) {
            activity.interstitialAd.f();
        }
    }
}
