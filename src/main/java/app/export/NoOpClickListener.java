/*
 * Dialog button listener whose click deliberately does nothing.
 */
package app.export;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
