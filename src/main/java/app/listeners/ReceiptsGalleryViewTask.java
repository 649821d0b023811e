package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseReceiptsGalleryActivity;
import c.c.b.a.a.c_2;

/**
 * Callback that makes the receipts gallery's ad view visible.
 */
public class ReceiptsGalleryViewTask extends c_2 {
    public final TripExpenseReceiptsGalleryActivity activity;

    public ReceiptsGalleryViewTask(TripExpenseReceiptsGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        // adView stays hidden until this callback runs, so the gallery shows without the ad space
        // until then.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
