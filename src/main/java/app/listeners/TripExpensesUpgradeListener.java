/*
 * Starts the pro upgrade purchase when the device has a network connection, passing a fixed
 * product id to launchPurchaseFlow and closing the dialog; offline, it shows an error dialog and
 * leaves the upgrade dialog open.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpensesActivity;
import app.ads.helpers.AppUtils;

public class TripExpensesUpgradeListener implements View.OnClickListener {

    public final TripExpensesActivity activity;
    public final Dialog dialog;

    public TripExpensesUpgradeListener(TripExpensesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(activity)) {
            TripExpensesActivity.launchPurchaseFlow(activity, "gsw_travel_expense_manager_pro_upgrade");
            this.dialog.dismiss();
            // Returning here keeps the offline error from showing after a purchase was launched.
            return;
        }

        AppUtils.showErrorDialog(activity, activity.getString(R.string.InterconnOffline));
    }
}
