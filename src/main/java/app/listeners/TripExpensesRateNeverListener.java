/*
 * Click handler for the rate dialog's never option. It saves "NEVER" under the "rate_app"
 * preference through AppUtils, then dismisses the dialog it was constructed with, which the caller
 * has already shown.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpensesActivity;
import app.ads.helpers.AppUtils;

public class TripExpensesRateNeverListener implements View.OnClickListener {

    public final TripExpensesActivity activity;
    public final Dialog dialog;

    public TripExpensesRateNeverListener(TripExpensesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.saveStringPref(activity, "rate_app", "NEVER");
        this.dialog.dismiss();
    }
}
