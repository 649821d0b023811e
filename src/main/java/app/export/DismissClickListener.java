package app.export;

import android.content.DialogInterface;

import b.b.k.i_2;

/**
 * Dismisses the given dialog on click, whichever button was pressed.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final i_2 dialog;

    public DismissClickListener(i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
