/*
 * Dialog button listener that ignores every click, so the dialog's own default handling applies.
 */
package app.export;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing;
    }
}
