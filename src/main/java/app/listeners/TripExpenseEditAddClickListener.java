/*
 * Forwards a click to TripExpenseEditActivity.showIconPicker with the stored activity, opening the
 * icon picker on the expense-edit screen; the clicked view is not read.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;

public class TripExpenseEditAddClickListener implements View.OnClickListener {

    public final TripExpenseEditActivity activity;

    public TripExpenseEditAddClickListener(TripExpenseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TripExpenseEditActivity.showIconPicker(activity);
    }
}
