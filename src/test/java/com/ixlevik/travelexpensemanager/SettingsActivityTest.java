/*
 * Robolectric test of the Rate us row on the settings screen, which is opened with the Intent that
 * the trip screen's drawer row starts. Two stars must close the rate dialog and open feedback with
 * submit disabled; five stars must store RATED and open the store page. rate() returns the rate
 * dialog so the caller can check afterwards that it closed.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rateUsLowStarsAskForFeedbackAndHighStarsStoreRated() {
        String tripId = TestData.addTrip(app, "Rome", "500", "2024-05-01", "2024-05-10");
        TripExpensesActivity trip = Robolectric.buildActivity(TripExpensesActivity.class,
                new Intent(app, TripExpensesActivity.class).putExtra("TRIP_ID", tripId)).setup().get();
        ((DrawerLayout) trip.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        trip.findViewById(R.id.laySettings).performClick();
        // The screen is built from the Intent the drawer actually started, so it receives whatever
        // the trip screen put in it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();

        Dialog rate = rate(settings, 2);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertFalse(feedback.findViewById(R.id.textViewSubmit).isEnabled());
        assertFalse(rate.isShowing());

        // Runs through Rate us again to get a new rate dialog, this time with a high score.
        rate(settings, 5);
        assertEquals("RATED", app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getString("rate_app", null));
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.playstore_url), store.getDataString());
    }

    private static Dialog rate(SettingsActivity settings, int stars) {
        // Taps Rate us, sets the stars and taps rate; checking the result is left to the caller.
        settings.findViewById(R.id.textViewRateUs).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(stars);
        rate.findViewById(R.id.btnRate).performClick();
        return rate;
    }
}
