/*
 * Tests editing and deleting expenses through the edit screen, which is opened by tapping the
 * first row of a trip's expense list. A second trip with its own expense confirms that deleting
 * everything from one trip leaves the other trip's rows alone. editFirst captures the intent
 * started by the tap and builds the edit activity from it. delete picks an entry in the delete
 * dialog. refresh pauses and resumes the trip activity so it reloads, then waits via settle before
 * the totals are checked.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.travelexpensemanager.TestData.detail;
import static com.ixlevik.travelexpensemanager.TestData.expenses;
import static com.ixlevik.travelexpensemanager.TestData.openTrip;
import static com.ixlevik.travelexpensemanager.TestData.settle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.model.ExpenseItem;
import app.ui.TripDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class TripExpenseEditActivityTest {
    @Test
    public void editChangesListAndTotalsThenDeletesOneAndAll() {
        // The list activity serves as the Context for inserts and as the starting point for
        // opening the trip by name.
        TripListActivity list = Robolectric.buildActivity(TripListActivity.class).setup().get();
        String tripId = TestData.addTrip(list, "Lisbon", "100", "2026-03-01", "2026-03-10");
        String otherTrip = TestData.addTrip(list, "Porto", "50", "2026-04-01", "2026-04-03");
        TestData.addExpense(list, tripId, "30", "2026-03-02", "1", "Bed");
        String tram = TestData.addExpense(list, tripId, "20", "2026-03-03", "1", "Tram");
        TestData.addExpense(list, otherTrip, "9", "2026-04-02", "1", "Bus");
        ActivityController<TripExpensesActivity> trip = openTrip(list, "Lisbon");
        // Spent is 30 + 20 = 50, and the balance is 100 - 50 = 50.
        assertTotals(trip.get(), "$50.00", "$50.00");

        // The newest expense is listed first, so row 0 is the tram expense, and editFirst checks
        // that its id is passed in the intent.
        TripExpenseEditActivity edit = editFirst(trip.get(), tripId, tram);
        assertEquals("20", edit.amountInput.getText().toString());
        assertEquals("Tram", edit.descriptionInput.getText().toString());
        // The date is shown in the day-month-year display form, not the ISO form in which it was
        // stored.
        assertEquals("03 Mar 2026", edit.dateView.getText().toString());
        edit.amountInput.setText("45");
        int flight = 0;
        // Finds the flight category's index by walking the list. If no such category exists, get()
        // runs past the end and throws.
        while (!edit.categories.get(flight).name.equals(list.getString(R.string.flight))) {
            flight++;
        }
        edit.categorySpinner.setSelection(flight);
        shadowOf(edit).clickMenuItem(R.id.actionExpenseSave);
        assertTrue(edit.isFinishing());

        refresh(trip);
        // After the edit, spent is 30 + 45 = 75 and the balance is 100 - 75 = 25.
        assertTotals(trip.get(), "$75.00", "$25.00");
        ExpenseItem edited = (ExpenseItem) expenses(trip.get()).expenseAdapter.getItem(0);
        assertEquals(list.getString(R.string.flight), edited.categoryName);
        assertEquals("45", edited.amount);
        assertEquals(2, expenses(trip.get()).expenseAdapter.getCount());

        // Choice 0 deletes only this expense, leaving 30 spent and 70 remaining.
        delete(editFirst(trip.get(), tripId, tram), 0);
        refresh(trip);
        assertTotals(trip.get(), "$30.00", "$70.00");
        assertEquals(1, expenses(trip.get()).expenseAdapter.getCount());

        ExpenseItem bed = (ExpenseItem) expenses(trip.get()).expenseAdapter.getItem(0);
        // Choice 1 removes every expense of this trip. The row counts below confirm the other trip
        // keeps its own expense.
        delete(editFirst(trip.get(), tripId, bed.id), 1);
        refresh(trip);
        assertTotals(trip.get(), "$0.00", "$100.00");
        assertEquals(View.VISIBLE, expenses(trip.get()).noDataTextView.getVisibility());
        assertEquals(0, count(list, tripId));
        assertEquals(1, count(list, otherTrip));
    }

    /**
     * Taps list position 0, checks that the started intent targets the edit screen with the
     * expected trip and expense ids, then builds that activity. The looper is idled so posted
     * work, such as filling the fields, runs before the caller reads them.
     */
    private static TripExpenseEditActivity editFirst(TripExpensesActivity activity, String tripId, String expenseId) {
        // The expense list wraps a plain ListView, and the click has to go to that inner list.
        expenses(activity).expensesListView.getWrappedList().performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripExpenseEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tripId, intent.getStringExtra("TRIP_ID"));
        assertEquals(expenseId, intent.getStringExtra("EXPENSE_ID"));
        TripExpenseEditActivity edit = Robolectric.buildActivity(TripExpenseEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /**
     * Opens the delete dialog from the menu, picks the entry at choice, and expects the edit
     * screen to finish afterwards.
     */
    private static void delete(TripExpenseEditActivity edit, int choice) {
        shadowOf(edit).clickMenuItem(R.id.actionDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Guards the meaning of choice: entry 0 must be the single-expense delete option.
        assertEquals(edit.getString(R.string.lbl_delete_this_expense), dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getListView().performItemClick(null, choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }

    /**
     * pause() then resume() makes the trip activity reload its data, and settle waits until the
     * reload is shown.
     */
    private static void refresh(ActivityController<TripExpensesActivity> trip) {
        trip.pause().resume();
        settle(trip.get());
    }

    /**
     * Counts the stored rows for one trip directly in the table, independent of any adapter.
     */
    private static int count(TripListActivity list, String tripId) {
        try (Cursor cursor = TestData.db(list).rawQuery("select * from Transaction_Table where Transaction_Trip_Id = ?",
                new String[]{tripId})) {
            return cursor.getCount();
        }
    }

    private static void assertTotals(TripExpensesActivity activity, String spent, String balance) {
        TripDetailFragment detail = detail(activity);
        assertEquals(spent, detail.expensesText.getText().toString());
        assertEquals(balance, detail.balanceText.getText().toString());
    }
}
