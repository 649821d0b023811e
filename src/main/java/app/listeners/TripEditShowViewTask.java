package app.listeners;

import android.view.View;

import c.c.b.a.a.c_2;

import com.ixlevik.travelexpensemanager.TripEditActivity;

/**
 * Shows the banner view once the callback fires.
 */
public class TripEditShowViewTask extends c_2 {

    public final TripEditActivity activity;

    public TripEditShowViewTask(TripEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f() {
        // The banner stays hidden until this runs.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
