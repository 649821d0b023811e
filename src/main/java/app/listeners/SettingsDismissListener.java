/*
 * Closes the settings dialog it was built with whenever its view is clicked, with no other effect.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.SettingsActivity;

public class SettingsDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SettingsActivity activity;

    public SettingsDismissListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
