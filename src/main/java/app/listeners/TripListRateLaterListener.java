package app.listeners;

import android.app.Dialog;
import android.view.View;

import c.c.b.a.a.o;

import com.ixlevik.travelexpensemanager.TripListActivity;

/**
 * Records the choice not to rate, then closes the dialog.
 */
public class TripListRateLaterListener implements View.OnClickListener {

    public final TripListActivity activity;
    public final Dialog dialog;

    public TripListRateLaterListener(TripListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The choice is saved before dismissing.
        o.L(activity, "rate_app", "NEVER");
        this.dialog.dismiss();
    }
}
