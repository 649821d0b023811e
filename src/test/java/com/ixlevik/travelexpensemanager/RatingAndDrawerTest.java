/*
 * Robolectric tests of the rate-app dialog and of the trip screen's navigation drawer. The rating
 * state lives in the "sharedpreferences" file: "rate_app_count" counts trip-list starts, and
 * "rate_app" becomes "NEVER" or "RATED" after a choice. startTripListForTheTenthTime sets the
 * count to 9 so that one start brings up the prompt. rateWith sets the stars and taps rate,
 * tapDrawerRow opens the drawer before each row click, and chosen unwraps a chooser Intent to the
 * Intent it carries.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingAndDrawerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tripListAsksForRatingOnTheTenthStartUntilToldNever() {
        for (int i = 1; i <= 9; i++) {
            Robolectric.buildActivity(TripListActivity.class).setup();
            // Null means no dialog has been created at all in this test so far.
            assertNull(ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(TripListActivity.class).setup();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        rate.findViewById(R.id.textViewNever).performClick();
        assertFalse(rate.isShowing());
        assertEquals("NEVER", prefs().getString("rate_app", null));
        for (int i = 1; i <= 10; i++) {
            Robolectric.buildActivity(TripListActivity.class).setup();
        }
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowStarsLeadToFeedbackMailAndHighStarsToTheStorePage() {
        TripListActivity list = startTripListForTheTenthTime();
        rateWith(ShadowDialog.getLatestDialog(), 3);
        Dialog feedback = ShadowDialog.getLatestDialog();
        TextView submit = feedback.findViewById(R.id.textViewSubmit);
        assertFalse(submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.editTextFeedback)).setText("More currencies please");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertFalse(feedback.isShowing());
        Intent mail = chosen(shadowOf(list).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", app.getString(R.string.support_email_id), null), mail.getData());
        assertEquals("More currencies please", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The "LATER" default also covers an absent key, so this only checks that feedback stored
        // neither NEVER nor RATED.
        assertEquals("LATER", prefs().getString("rate_app", "LATER"));

        // The count is reset to 9 so that this start is again the one that prompts.
        list = startTripListForTheTenthTime();
        rateWith(ShadowDialog.getLatestDialog(), 4);
        assertEquals("RATED", prefs().getString("rate_app", null));
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.playstore_url), store.getDataString());
    }

    @Test
    public void drawerRateOpensTheRateDialogOnTheTripScreen() {
        TripExpensesActivity trip = openTrip();
        tapDrawerRow(trip, R.id.layRate);
        Dialog rate = ShadowDialog.getLatestDialog();
        rateWith(rate, 1);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.findViewById(R.id.textViewNotNow).performClick();
        assertFalse(feedback.isShowing());
        assertNull(shadowOf(trip).getNextStartedActivity());

        tapDrawerRow(trip, R.id.layRate);
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.textViewNever).performClick();
        assertFalse(rate.isShowing());
        assertEquals("NEVER", prefs().getString("rate_app", null));
    }

    @Test
    public void drawerActionsStartTheirIntentsAndTripsListGoesBack() {
        TripExpensesActivity trip = openTrip();
        tapDrawerRow(trip, R.id.layEmailUs);
        Intent mail = chosen(shadowOf(trip).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", app.getString(R.string.support_email_id), null), mail.getData());

        tapDrawerRow(trip, R.id.layShare);
        Intent share = chosen(shadowOf(trip).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));

        tapDrawerRow(trip, R.id.layMoreApps);
        Intent more = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:" + app.getString(R.string.dev_pub_account), more.getDataString());
        // Checked before the last tap, so that finishing is shown to come from the trips-list row
        // alone.
        assertFalse(trip.isFinishing());

        tapDrawerRow(trip, R.id.layTripsList);
        assertTrue(trip.isFinishing());
    }

    private TripListActivity startTripListForTheTenthTime() {
        // With the count at 9, this start is the tenth, which the first test shows is when the
        // rate dialog appears.
        prefs().edit().putInt("rate_app_count", 9).commit();
        return Robolectric.buildActivity(TripListActivity.class).setup().get();
    }

    private static void rateWith(Dialog rate, int stars) {
        ((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(stars);
        rate.findViewById(R.id.btnRate).performClick();
        // Every rating closes the rate dialog, whatever the number of stars.
        assertFalse(rate.isShowing());
    }

    private TripExpensesActivity openTrip() {
        String tripId = TestData.addTrip(app, "Rome", "500", "2024-05-01", "2024-05-10");
        Intent intent = new Intent(app, TripExpensesActivity.class).putExtra("TRIP_ID", tripId);
        return Robolectric.buildActivity(TripExpensesActivity.class, intent).setup().get();
    }

    private static void tapDrawerRow(TripExpensesActivity trip, int rowId) {
        ((DrawerLayout) trip.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        trip.findViewById(rowId).performClick();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the Intent wrapped by the chooser, after checking that the outer Intent is a
        // chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }
}
