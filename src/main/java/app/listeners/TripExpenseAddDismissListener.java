/*
 * Click handler used on the expense-adding screen: tapping the view dismisses the Dialog given to
 * the constructor, and the activity reference is only held, not called.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

public class TripExpenseAddDismissListener implements View.OnClickListener {

    public final TripExpenseAddActivity activity;
    public final Dialog dialog;

    public TripExpenseAddDismissListener(TripExpenseAddActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
