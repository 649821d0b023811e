package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;
import c.c.b.a.a.c_2;

/**
 * Callback that makes the expense-edit screen's ad view visible.
 */
public class TripExpenseEditViewTask extends c_2 {

    public final TripExpenseEditActivity activity;

    public TripExpenseEditViewTask(TripExpenseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        // adView stays hidden until this callback runs.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
