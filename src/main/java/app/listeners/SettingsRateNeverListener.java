/*
 * Stores "NEVER" under the rate_app string preference, then closes the rating dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.SettingsActivity;
import app.ads.helpers.AppUtils;

/**
 * Handles the rate-never button in the settings rating dialog.
 */
public class SettingsRateNeverListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final Dialog dialog;

    public SettingsRateNeverListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The submit listener writes "RATED" to this same key.
        AppUtils.saveStringPref(activity, "rate_app", "NEVER");
        dialog.dismiss();
    }
}
