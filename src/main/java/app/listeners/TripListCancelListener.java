/*
 * Dialog button handler on the trip list that cancels its dialog, whichever button index is
 * reported.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlevik.travelexpensemanager.TripListActivity;

public class TripListCancelListener implements DialogInterface.OnClickListener {

    public final TripListActivity activity;

    public TripListCancelListener(TripListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also runs any cancel listener set on the dialog.
        dialog.cancel();
    }
}
