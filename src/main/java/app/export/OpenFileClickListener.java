/*
 * Dialog button listener that opens an exported report file in another app and then dismisses its
 * dialog. The file is exposed through the app's FileProvider, and an ACTION_VIEW intent is sent
 * for it as either a PDF or an Excel file, depending on openAsPdf. If no installed app handles
 * that type, the user is told so instead.
 */
package app.export;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.ads.helpers.AppUtils;

import com.ixlevik.travelexpensemanager.R;

import java.io.File;

/**
 * Holds everything the click needs, because the listener is created before the button is pressed.
 */
public final class OpenFileClickListener implements DialogInterface.OnClickListener {

    public final boolean openAsPdf;
    public final File file;
    public final Context context;
    public final AlertDialog dialog;

    public OpenFileClickListener(
            boolean openAsPdf, File file, Context context, AlertDialog dialog) {
        this.openAsPdf = openAsPdf;
        this.file = file;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (openAsPdf) {
            // The authority must match the FileProvider declared as "<package name>.provider";
            // getUriForFile throws IllegalArgumentException for a file outside that provider's
            // configured paths.
            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing PDF viewer gets an info dialog, while the Excel branch below shows
                // only a short toast.
                AppUtils.showInfoDialog(context, context.getString(R.string.cantReadPDFFile));
            }
        } else {
            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(path, "application/vnd.ms-excel");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.no_application_available_to_view_excel), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after either branch and whether or not an app was found, so the dialog always
        // closes.
        dialog.dismiss();
    }
}
