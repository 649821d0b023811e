package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.CurrencyActivity;
import c.c.b.a.a.c_2;

/**
 * Callback that makes the currency screen's ad view visible.
 */
public class CurrencyViewTask extends c_2 {

    public final CurrencyActivity activity;

    public CurrencyViewTask(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
        // adView stays hidden until this callback runs.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
