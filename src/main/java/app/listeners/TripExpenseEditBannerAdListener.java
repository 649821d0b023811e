/*
 * Makes the expense-edit screen's banner AdView visible when an ad loads; nothing else is
 * overridden, so a failed load leaves it as it was.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;
import com.google.android.gms.ads.AdListener;

public class TripExpenseEditBannerAdListener extends AdListener {

    public final TripExpenseEditActivity activity;

    public TripExpenseEditBannerAdListener(TripExpenseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
