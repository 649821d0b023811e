/*
 * Click handler for a settings dialog button: tapping it dismisses the Dialog passed to the
 * constructor and does nothing else with the settings activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.SettingsActivity;

public class SettingsDismissListener2 implements View.OnClickListener {

    public final SettingsActivity activity;
    public final Dialog dialog;

    public SettingsDismissListener2(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
