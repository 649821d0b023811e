/*
 * Opens the expense-add screen's icon picker by calling the static
 * TripExpenseAddActivity.showIconPicker with the stored activity; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

public class TripExpenseAddClickListener implements View.OnClickListener {

    public final TripExpenseAddActivity activity;

    public TripExpenseAddClickListener(TripExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TripExpenseAddActivity.showIconPicker(activity);
    }
}
