/*
 * Reveals the receipts gallery's banner AdView once an ad loads; until then the view keeps
 * whatever visibility the activity gave it.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseReceiptsGalleryActivity;
import com.google.android.gms.ads.AdListener;

public class ReceiptsGalleryBannerAdListener extends AdListener {
    public final TripExpenseReceiptsGalleryActivity activity;

    public ReceiptsGalleryBannerAdListener(TripExpenseReceiptsGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
