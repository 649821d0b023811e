/*
 * Updates the rating dialog's title and description as the star rating changes: ratings of 3 or
 * less show the first text pair, higher ratings the second. It reacts to user and programmatic
 * changes alike, since fromUser is not checked.
 */
package app.listeners;

import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.SettingsActivity;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final TextView titleView;
    public final TextView descriptionView;

    public final SettingsActivity activity;

    public RatingChangeListener(
            SettingsActivity activity,
            TextView titleView,
            TextView descriptionView
    ) {
        this.activity = activity;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // For example 3.0 picks the first pair and 3.5 the second, the same split the submit
        // handler uses.
        if (rating <= 3.0f) {
            this.titleView.setText(this.activity.getString(R.string.strRateDialogTitle1));
            this.descriptionView.setText(this.activity.getString(R.string.strRateDialogDescription1));
        } else {
            this.titleView.setText(this.activity.getString(R.string.strRateDialogTitle2));
            this.descriptionView.setText(this.activity.getString(R.string.strRateDialogDescription2));
        }
    }
}
