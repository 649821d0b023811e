package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;

//Ads listener shows the ad view once an ad has been loaded
public class AdVisibilityUpdater extends AdListener {

    /**
     * The fragment whose adView is made visible once an ad loads.
     */
    public final TripDetailFragment fragment;

    public AdVisibilityUpdater(TripDetailFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Runs on the ad load callback, so the ad view appears only after an ad has actually loaded.
     */
    @Override
    public void onAdLoaded() {
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
