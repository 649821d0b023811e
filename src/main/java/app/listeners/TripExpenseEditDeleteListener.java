/*
 * Handles the choice in the expense-edit delete dialog: item index 0 calls the static
 * deleteTransaction and any other value calls deleteTripTransactions, each given the stored
 * activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;

public class TripExpenseEditDeleteListener implements DialogInterface.OnClickListener {

    public final TripExpenseEditActivity activity;

    public TripExpenseEditDeleteListener(TripExpenseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's items must be ordered to match these branches, with the index 0 option
        // first.
        if (which == 0) {
            TripExpenseEditActivity.deleteTransaction(activity);
        } else {
            TripExpenseEditActivity.deleteTripTransactions(activity);
        }
    }
}
