/*
 * Shows the currency screen's banner AdView when an ad finishes loading; every other ad callback
 * keeps AdListener's default behaviour.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.CurrencyActivity;
import com.google.android.gms.ads.AdListener;

public class CurrencyBannerAdListener extends AdListener {

    public final CurrencyActivity activity;

    public CurrencyBannerAdListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
