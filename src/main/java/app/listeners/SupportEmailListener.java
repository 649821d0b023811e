/*
 * Builds a support email from the feedback dialog: a SENDTO intent with a mailto URI for the
 * support address in resources, a subject of "Mail to " plus the app name, and the typed text as
 * body. It opens a chooser titled "Send email..." and then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpensesActivity;

public class SupportEmailListener implements View.OnClickListener {
    public final TripExpensesActivity activity;
    public final EditText textInput;
    public final Dialog dialog;

    public SupportEmailListener(
            TripExpensesActivity activity,
            EditText textInput,
            Dialog dialog
    ) {
        this.activity = activity;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String feedbackMsg = this.textInput.getText().toString();
        Intent supportIntent = new Intent("android.intent.action.SENDTO");

        String supportEmail = activity.getResources().getString(R.string.support_email_id);
        // A mailto data URI limits SENDTO to apps that handle that scheme.
        Uri supportEmailUri = Uri.fromParts("mailto", supportEmail, null);
        supportIntent.setData(supportEmailUri);

        String emailTitle = activity.getResources().getString(R.string.app_name);
        // For example an app name of "Trips" gives the subject "Mail to Trips".
        emailTitle = new StringBuilder("Mail to ").append(emailTitle).toString();
        supportIntent.putExtra("android.intent.extra.SUBJECT", emailTitle);
        supportIntent.putExtra("android.intent.extra.TEXT", feedbackMsg);

        activity.startActivity(Intent.createChooser(supportIntent, "Send email..."));
        this.dialog.dismiss();
    }
}
