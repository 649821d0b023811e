/*
 * Updates the trip list rating dialog's title and description as the stars change. It uses one
 * pair of string resources for ratings up to 3 and another pair above that, so the text depends
 * only on the rating value.
 */
package app.listeners;

import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripListActivity;

public class TripListRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final TripListActivity activity;
    public final TextView titleView;
    public final TextView descriptionView;

    public TripListRatingListener(TripListActivity activity, TextView titleView, TextView dialogDescription) {
        this.activity = activity;
        this.titleView = titleView;
        this.descriptionView = dialogDescription;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // This matches the submit handler's threshold: 3.0 shows the first texts, and 3.5 shows
        // the second.
        if (rating <= 3) {
            titleView.setText(activity.getString(R.string.strRateDialogTitle1));
            descriptionView.setText(activity.getString(R.string.strRateDialogDescription1));
        } else {
            titleView.setText(activity.getString(R.string.strRateDialogTitle2));
            descriptionView.setText(activity.getString(R.string.strRateDialogDescription2));
        }
    }
}
