package app.listeners;

import android.view.View;

import c.c.b.a.a.c_2;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

/**
 * Shows the banner view once the callback fires.
 */
public class TripExpenseAddShowViewTask extends c_2 {

    public final TripExpenseAddActivity activity;

    public TripExpenseAddShowViewTask(TripExpenseAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f() {
        // The banner stays hidden until this runs, keeping the layout clear until then.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
