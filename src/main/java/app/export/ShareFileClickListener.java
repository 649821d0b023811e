/*
 * Dialog button listener that shares an exported file through the system chooser with a subject
 * and a message of app strings. If the file is missing or unreadable, it shows a toast instead. It
 * dismisses its dialog in both cases.
 */
package app.export;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ixlevik.travelexpensemanager.R;

import java.io.File;

public final class ShareFileClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final File file;
    public final AlertDialog dialog;

    public ShareFileClickListener(Context context, File file, AlertDialog dialog) {
        this.context = context;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Sent as text/plain even though a file is attached, so the chooser lists apps that accept
        // plain text.
        Intent send = new Intent("android.intent.action.SEND");
        send.setType("text/plain");
        // A single empty recipient, so the mail app opens with no address filled in.
        String[] TO = {""};
        send.putExtra("android.intent.extra.EMAIL", TO);
        send.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.expense_record));
        send.putExtra("android.intent.extra.TEXT", context.getString(R.string.file_generated_from) + " " + context.getString(R.string.app_name) + ".\n\n " + context.getString(R.string.download_link) + " " + context.getString(R.string.playstore_url));
        // The file must exist and be readable before a FileProvider URI is built for it, so a
        // failed export shows the attachment error instead of sending.
        if (file.exists() && file.canRead()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            send.putExtra("android.intent.extra.STREAM", uri);
            context.startActivity(Intent.createChooser(send, context.getString(R.string.send_email)));
        } else {
            Toast.makeText(context, context.getString(R.string.attachment_error), Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the dialog closes whether or not the chooser opened.
        dialog.dismiss();
    }
}
