/*
 * Ad callback for the expense-adding screen's banner: when an ad finishes loading, it makes that
 * activity's adView visible, and other callbacks keep their defaults.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

public class TripExpenseAddBannerAdListener extends AdListener {

    public final TripExpenseAddActivity activity;

    public TripExpenseAddBannerAdListener(TripExpenseAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
