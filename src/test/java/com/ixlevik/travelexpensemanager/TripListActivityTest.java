/*
 * Tests the trip list screen: the categories seeded on first start and not seeded again, trip
 * ordering and header buckets relative to today, and the upgrade of a database marked with an
 * older version. Trips and expenses are written through TestData before a fresh activity is built,
 * so its adapter loads them at startup. Rows and headers are rendered by calling the adapter's
 * getView and getHeaderView directly.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.trip.view.TripListAdapter;

@RunWith(RobolectricTestRunner.class)
public class TripListActivityTest {
    @Test
    public void firstStartSeedsCategoriesAndShowsNoData() {
        ActivityController<TripListActivity> controller = Robolectric.buildActivity(TripListActivity.class).setup();
        TripListActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoDataFound).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAddTrip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabAddTrip).getVisibility());
        assertEquals(0, activity.tripsAdapter.getCount());

        // Eight categories are seeded in id order, with drink first and "other" last.
        List<String> categories = categories(activity);
        assertEquals(8, categories.size());
        assertEquals("Drink/icn_drink", categories.get(0));
        assertEquals(activity.getString(R.string.other) + "/icn_other", categories.get(7));

        // After the first activity is destroyed, a second start still finds eight categories, so
        // seeding does not repeat.
        controller.pause().stop().destroy();
        TripListActivity second = Robolectric.buildActivity(TripListActivity.class).setup().get();
        assertEquals(8, categories(second).size());
    }

    @Test
    public void listsTripsNewestFirstUnderTheirHeaders() {
        TripListActivity activity = Robolectric.buildActivity(TripListActivity.class).setup().get();
        // All dates are relative to today, so the past, ongoing and future buckets do not depend
        // on when the test runs.
        LocalDate today = LocalDate.now();
        TestData.addTrip(activity, "Past", "300", today.minusDays(40).toString(), today.minusDays(30).toString());
        String ongoing = TestData.addTrip(activity, "Ongoing", "500", today.minusDays(2).toString(), today.plusDays(3).toString());
        TestData.addTrip(activity, "Upcoming", "1000", today.plusDays(10).toString(), today.plusDays(20).toString());
        // Spent on the ongoing trip is 12.5 + 7.5 = 20.
        TestData.addExpense(activity, ongoing, "12.5", today.toString(), "1", "Lunch");
        TestData.addExpense(activity, ongoing, "7.5", today.toString(), "2", "Taxi");

        // A new activity is built after the inserts so that its adapter loads all three trips.
        ActivityController<TripListActivity> controller = Robolectric.buildActivity(TripListActivity.class).setup();
        activity = controller.get();
        TripListAdapter adapter = activity.tripsAdapter;
        assertEquals(View.GONE, activity.findViewById(R.id.textViewNoDataFound).getVisibility());
        assertEquals(3, adapter.getCount());

        // Trips are listed with the latest start first: upcoming, then ongoing, then past. Each
        // row's header shows its bucket string.
        assertRow(activity, 0, "Upcoming", "$0.00 / $1000.00", R.string.future);
        assertRow(activity, 1, "Ongoing", "$20.00 / $500.00", R.string.ongoing);
        assertRow(activity, 2, "Past", "$0.00 / $300.00", R.string.past);
        // The date line shows start and end in display form, joined by " - ".
        assertEquals(display(today.minusDays(2)) + " - " + display(today.plusDays(3)),
                text(adapter.getView(1, null, activity.tripGridView), R.id.textViewTripStartEndDates));
    }

    @Test
    public void olderDatabasesAreUpgradedKeepingTheirTrips() {
        Context context = RuntimeEnvironment.getApplication();
        // This handle stays open across the activity builds below and is used to rewrite the
        // schema directly.
        SQLiteDatabase old = TestData.db(context);
        String tripId = TestData.addTrip(context, "Rome", "300", "2030-05-10", "2030-05-20");
        TestData.addExpense(context, tripId, "12.5", "2030-05-11", "1", "Lunch");
        // Marking the database as version 3 makes the next open run the upgrade, and the existing
        // trip and expense keep their 12.50 total.
        old.setVersion(3);
        TripListActivity activity = Robolectric.buildActivity(TripListActivity.class).setup().get();
        assertEquals("$12.50 / $300.00", text(activity.tripsAdapter.getView(0, null, activity.tripGridView), R.id.textViewTripBudget));

        // The transaction table is replaced with a layout that has no currency column, and a row
        // is inserted holding only trip, amount and date.
        old.execSQL("DROP TABLE Transaction_Table");
        old.execSQL("CREATE TABLE Transaction_Table(Transaction_Id INTEGER PRIMARY KEY AUTOINCREMENT, Transaction_Trip_Id VARCHAR,"
                + " Transaction_Amount VARCHAR, Transaction_Payment_Type VARCHAR, Transaction_Description VARCHAR,"
                + " Transaction_Date VARCHAR, Transaction_Category_Id VARCHAR, Transaction_Receipt VARCHAR)");
        old.execSQL("INSERT INTO Transaction_Table(Transaction_Trip_Id, Transaction_Amount, Transaction_Date)"
                + " VALUES (?, '20', '2030-05-12')", new Object[]{tripId});
        old.setVersion(3);
        activity = Robolectric.buildActivity(TripListActivity.class).setup().get();
        // After this upgrade the bare row counts as 20, and its currency symbol is filled with
        // "NA".
        assertEquals("$20.00 / $300.00", text(activity.tripsAdapter.getView(0, null, activity.tripGridView), R.id.textViewTripBudget));
        assertEquals("NA", TestData.firstValue(context,
                "select Transaction_Currency_Symbol from Transaction_Table where Transaction_Trip_Id=?", tripId));
    }

    /**
     * Renders the row and its header at position, then checks the name, the spent/budget text and
     * the header bucket string.
     */
    private static void assertRow(TripListActivity activity, int position, String name, String amounts, int header) {
        View row = activity.tripsAdapter.getView(position, null, activity.tripGridView);
        assertEquals(name, text(row, R.id.textViewTripName));
        assertEquals(amounts, text(row, R.id.textViewTripBudget));
        View headerView = activity.tripsAdapter.getHeaderView(position, null, activity.tripGridView);
        assertEquals(activity.getString(header), text(headerView, R.id.textViewHeaderDate));
    }

    /**
     * Formats a date in the fixed English day-month-year pattern the list expects.
     */
    private static String display(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns name/icon pairs in id order, so both count and order can be checked.
     */
    private static List<String> categories(TripListActivity activity) {
        List<String> names = new ArrayList<>();
        try (Cursor c = TestData.db(activity).rawQuery(
                "select Category_Name, Category_Icon_Name from Category_Table order by Category_Id", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0) + "/" + c.getString(1));
            }
        }
        return names;
    }
}
