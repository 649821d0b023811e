/*
 * Ad callback for the trip-adding screen's banner: when an ad finishes loading, it makes that
 * activity's adView visible, and other callbacks keep their defaults.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.ixlevik.travelexpensemanager.TripAddActivity;

public class TripAddBannerAdListener extends AdListener {

    public final TripAddActivity activity;

    public TripAddBannerAdListener(TripAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
