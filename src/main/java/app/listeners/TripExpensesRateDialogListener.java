/*
 * Submit handler for the rating dialog on the expenses screen. It closes the dialog and then
 * branches on the star value: low scores open the feedback dialog, while higher ones record RATED
 * under the rate_app preference key and open the store URL.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import app.ads.helpers.AppUtils;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpensesActivity;

public class TripExpensesRateDialogListener implements View.OnClickListener {

    public final TripExpensesActivity activity;
    public final Dialog dialog;
    public final RatingBar ratingBar;

    public TripExpensesRateDialogListener(TripExpensesActivity activity, Dialog dialog, RatingBar ratingBar) {
        this.activity = activity;
        this.dialog = dialog;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before either branch, so the rating dialog is gone even when a
        // feedback dialog follows.
        this.dialog.dismiss();

        // Low ratings ask for feedback, high ratings go to the store page
        if (this.ratingBar.getRating() <= 3) {
            // Exactly 3.0 still counts as low and lands here, while 3.5 takes the store path.
            TripExpensesActivity.showFeedbackDialog(this.activity);
        } else {

            AppUtils.saveStringPref(activity, "rate_app", "RATED");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources()
                    .getString(R.string.playstore_url)));
            activity.startActivity(intent);
        }
    }
}
