/*
 * Button handler that writes NEVER under the rate_app preference key through
 * AppUtils.saveStringPref and then dismisses the rating dialog; the same key receives RATED from
 * the rate dialog listener.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.ads.helpers.AppUtils;

import com.ixlevik.travelexpensemanager.TripListActivity;

public class TripListRateNeverListener implements View.OnClickListener {

    public final TripListActivity activity;
    public final Dialog dialog;

    public TripListRateNeverListener(TripListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.saveStringPref(activity, "rate_app", "NEVER");
        this.dialog.dismiss();
    }
}
