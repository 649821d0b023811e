/*
 * Dialog button handler that only cancels its dialog; the fragment passed to the constructor is
 * ignored.
 */
package app.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener{
    public CancelDialogListener(TripExpensesFragment fragment){}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
