package app.listeners;

import c.c.b.a.a.c_2;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

/**
 * Shows the interstitial once the callback fires.
 */
public class TripExpenseAddRevealTask extends c_2 {

    public final TripExpenseAddActivity activity;

    public TripExpenseAddRevealTask(TripExpenseAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f() {
        // The interstitial may be absent; it is shown only when set and a() reports true.
        if (activity.interstitialAd != null) {
            if (activity.interstitialAd.a()) {
                activity.interstitialAd.f();
            }
        }
    }
}
