/*
 * Ad callback for the trip list's banner: when an ad finishes loading, it makes that activity's
 * adView visible, and other callbacks keep their defaults.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.ixlevik.travelexpensemanager.TripListActivity;

public class TripListBannerAdListener extends AdListener {

    public final TripListActivity activity;

    public TripListBannerAdListener(TripListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
