/*
 * Acts on the rating dialog's submit button: after closing the dialog it sends ratings of 3 or
 * less to the feedback dialog, and for higher ratings records "RATED" under the rate_app
 * preference and opens the store URL from resources with a VIEW intent.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.SettingsActivity;
import app.ads.helpers.AppUtils;

public class RatingSubmitListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final Dialog dialog;
    public final RatingBar ratingBar;

    public RatingSubmitListener(SettingsActivity activity, Dialog dialog, RatingBar ratingBar) {
        this.activity = activity;
        this.dialog = dialog;
        this.ratingBar = ratingBar;
    }


    @Override
    public void onClick(View v) {
        // Dismissal comes first so the rating dialog is closed before the feedback dialog or store
        // page opens.
        this.dialog.dismiss();

        // Half stars count as they show: 3.5 is above 3, as in the title's texts.
        float ratingValue = this.ratingBar.getRating();

        if (ratingValue <= 3) {
            SettingsActivity.showFeedbackDialog(activity);
        } else {
            AppUtils.saveStringPref(activity, "rate_app", "RATED");
            String playStoreUrl = activity.getResources().getString(R.string.playstore_url);
            Intent rateIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(playStoreUrl));
            activity.startActivity(rateIntent);
        }
    }
}
