/*
 * Ad callback for the trip-editing screen's banner: once an ad has loaded, it makes that
 * activity's adView visible, and other callbacks keep their defaults.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.ixlevik.travelexpensemanager.TripEditActivity;

public class TripEditBannerAdListener extends AdListener {

    public final TripEditActivity activity;

    public TripEditBannerAdListener(TripEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
