package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;

/**
 * Cancel button for the expense-edit dialog. It closes the dialog and saves nothing.
 */
public class TripExpenseEditCancelListener implements View.OnClickListener {

    public final TripExpenseEditActivity activity;
    public final Dialog dialog;

    public TripExpenseEditCancelListener(TripExpenseEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any input typed in the dialog is discarded.
        this.dialog.dismiss();
    }
}
