/*
 * Turns feedback typed into a dialog into an email. On click it reads the EditText, builds a
 * mailto SENDTO intent addressed to the support address string resource, puts the app name into
 * the subject and the typed text into the body, opens the system chooser, and then closes the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.SettingsActivity;

public class SettingsFeedbackListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final EditText text;
    public final Dialog dialog;

    public SettingsFeedbackListener(SettingsActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String msg = text.getText().toString();

        // ACTION_SENDTO with a mailto URI matches apps that handle the mailto scheme, so the
        // chooser offers email clients.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto",
                activity.getResources().getString(
                        R.string.support_email_id), null));

        intent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                "Mail to "
                        + activity.getResources().getString(
                        R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, msg);

        activity.startActivity(Intent.createChooser(intent,
                "Send email..."));

        dialog.dismiss();
    }
}
