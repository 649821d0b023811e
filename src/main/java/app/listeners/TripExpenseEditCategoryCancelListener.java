package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;

/**
 * Cancel button for the add-category dialog on the expense-edit screen. It closes the dialog and saves nothing.
 */
public class TripExpenseEditCategoryCancelListener implements View.OnClickListener {

    public final TripExpenseEditActivity activity;
    public final Dialog dialog;

    public TripExpenseEditCategoryCancelListener(TripExpenseEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * After dismissal the spinner still shows the add-new entry, so saving the expense is refused
     * until a real category is picked.
     */
    @Override
    public void onClick(View v) {
        // Any input typed in the dialog is discarded.
        this.dialog.dismiss();
    }
}
