package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.export.TravelDatabaseHelper;
import app.model.Trip;
import app.trip.view.TabPagerAdapter;
import app.ui.TripDetailFragment;
import app.ui.TripExpensesFragment;

/** Stores trips and expenses in the columns and forms the add screens write. */
final class TestData {
    /**
     * Must equal the currency text the add screen shows for a trip, which TripExpensesTest checks.
     */
    static final String USD = "USD - United States Dollar - $";

    private TestData() {
    }

    /** Stores a trip in US dollars; dates are ISO (yyyy-MM-dd). Returns its id. */
    static String addTrip(Context context, String name, String budget, String startDate, String endDate) {
        ContentValues values = new ContentValues();
        values.put("Trip_Name", name);
        values.put("Trip_Currency_Name", USD);
        values.put("Trip_Currency_Symbol", "$");
        values.put("Trip_Budget", budget);
        values.put("Trip_Start_Date", startDate);
        values.put("Trip_End_Date", endDate);
        values.put("Trip_Logo", "");
        values.put("Trip_Show_Reminder", "1");
        // insert returns the new row id, or -1 on failure. It is returned as a string because the
        // screens pass ids as string extras.
        return String.valueOf(db(context).insert("Trip_Table", null, values));
    }

    /** Stores an expense in US dollars paid in cash, without receipt; the date is ISO. Returns its id. */
    static String addExpense(Context context, String tripId, String amount, String date, String categoryId,
            String description) {
        ContentValues values = new ContentValues();
        values.put("Transaction_Trip_Id", tripId);
        values.put("Transaction_Amount", amount);
        // Payment type is stored as the localized label, not a position, so tests compare against
        // the same string resource.
        values.put("Transaction_Payment_Type", context.getString(R.string.pay_type_cash));
        values.put("Transaction_Description", description);
        values.put("Transaction_Date", date);
        values.put("Transaction_Category_Id", categoryId);
        // An empty string means no receipt; the gallery treats such rows as having nothing to
        // show.
        values.put("Transaction_Receipt", "");
        values.put("Transaction_Currency_Symbol", "$");
        values.put("Transaction_Currency_Text", USD);
        return String.valueOf(db(context).insert("Transaction_Table", null, values));
    }

    static SQLiteDatabase db(Context context) {
        return new TravelDatabaseHelper(context).getWritableDatabase();
    }

    /** Taps the trip of that name in the list and opens the trip screen it starts, with its expenses loaded. */
    static ActivityController<TripExpensesActivity> openTrip(TripListActivity list, String name) {
        // Trips are stored after the list screen is set up, so it is resumed before the grid is
        // searched.
        list.onResume();
        int row = 0;
        // The grid can hold items that are not trips, which are skipped. There is no bound, so an
        // unknown name runs past the end and throws there.
        while (!(list.tripGridView.getAdapter().getItem(row) instanceof Trip)
                || !((Trip) list.tripGridView.getAdapter().getItem(row)).name.equals(name)) {
            row++;
        }
        list.tripGridView.performItemClick(null, row, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TripExpensesActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TripExpensesActivity> controller = Robolectric.buildActivity(TripExpensesActivity.class, intent).setup();
        // Expenses load asynchronously, so callers get the screen only after the list has finished
        // loading.
        settle(controller.get());
        return controller;
    }

    /** Opens the trip screen, taps the drawer row and opens the screen it starts. */
    static <T extends Activity> T openFromDrawer(String tripId, int rowId, Class<T> screen) {
        TripExpensesActivity expenses = Robolectric.buildActivity(TripExpensesActivity.class,
                new Intent().putExtra("TRIP_ID", tripId)).setup().get();
        expenses.navigationView.findViewById(rowId).performClick();
        Intent started = shadowOf(expenses).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The first column of the first row that the query with this argument gives. */
    static String firstValue(Context context, String sql, String arg) {
        try (Cursor c = db(context).rawQuery(sql, new String[]{arg})) {
            // Without a matching row, moveToFirst is false and getString throws, so callers must
            // pass an existing id.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** The trip screen's detail fragment. */
    static TripDetailFragment detail(TripExpensesActivity activity) {
        return (TripDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The expense list page of the trip screen. */
    static TripExpensesFragment expenses(TripExpensesActivity activity) {
        // Page 0 of the trip tabs is the expense list; page 1 is the charts.
        return (TripExpensesFragment) ((TabPagerAdapter) detail(activity).viewPager.getAdapter()).getItem(0);
    }

    /** Waits until the trip screen's expense list has loaded. */
    static void settle(TripExpensesActivity activity) {
        // Up to 500 rounds of idling plus a 10 ms sleep, about 5 s. A null progress bar means the
        // page view does not exist yet, and a gone one means loading ended.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TripExpensesFragment fragment = expenses(activity);
            if (fragment.progressBar != null && fragment.progressBar.getVisibility() == View.GONE) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("expenses did not load");
    }
}
