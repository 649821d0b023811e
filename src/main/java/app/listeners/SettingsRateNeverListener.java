package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpensesActivity;
import c.c.b.a.a.o;

/**
 * Handles the rate-never button on the expenses screen.
 */
public class SettingsRateNeverListener implements View.OnClickListener {

    public final TripExpensesActivity activity;
    public final Dialog dialog;

    public SettingsRateNeverListener(TripExpensesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stores "NEVER" under the same "rate_app" key as the settings screen uses.
        o.L(activity, "rate_app", "NEVER");
        // The dialog closes after the value is stored.
        this.dialog.dismiss();
    }
}
