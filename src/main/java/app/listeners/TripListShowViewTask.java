package app.listeners;

import android.view.View;

import c.c.b.a.a.c_2;

import com.ixlevik.travelexpensemanager.TripListActivity;

/**
 * Shows the banner view once the callback fires.
 */
public class TripListShowViewTask extends c_2 {

    public final TripListActivity activity;

    public TripListShowViewTask(TripListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f() {
        // The banner stays hidden until this runs.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
