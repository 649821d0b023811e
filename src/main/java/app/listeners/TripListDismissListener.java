/*
 * Click handler on the trip list: tapping the view dismisses the Dialog given to the constructor,
 * and the activity reference is only held, not called.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripListActivity;

public class TripListDismissListener implements View.OnClickListener {

    public final TripListActivity activity;
    public final Dialog dialog;

    public TripListDismissListener(TripListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
