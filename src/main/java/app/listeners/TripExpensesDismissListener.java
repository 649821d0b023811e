/*
 * Dismisses its dialog on click and does nothing else; the dialog is fixed at construction, so
 * each dialog needs its own instance.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpensesActivity;

public class TripExpensesDismissListener implements View.OnClickListener {

    public final Dialog dialog;
    public final TripExpensesActivity activity;

    public TripExpensesDismissListener(TripExpensesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
