/*
 * Tests the trip expense screen and the add-expense screen end to end under Robolectric. Coverage
 * includes totals and the over-budget toast, amount validation, the add-category dialog with its
 * icon picker, receipts from gallery or camera, teardown before background loads run, recreation,
 * and the day-grouped list with long-press delete. setUp starts a fresh list activity before each
 * test, and its context is used for inserts and row counts. Add screens are reached by clicking a
 * control, after which startAdd builds the activity from the intent that click recorded. Dialogs
 * are driven through ShadowDialog's latest dialog, and the main looper is idled after each step so
 * posted work runs.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixlevik.travelexpensemanager.TestData.detail;
import static com.ixlevik.travelexpensemanager.TestData.expenses;
import static com.ixlevik.travelexpensemanager.TestData.openTrip;
import static com.ixlevik.travelexpensemanager.TestData.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.ExpenseItem;
import app.model.TripRecord;
import app.trip.view.TripExpenseAdapter;
import app.ui.TripDetailFragment;
import app.ui.TripExpensesFragment;

@RunWith(RobolectricTestRunner.class)
public class TripExpensesTest {
    /**
     * Shared by the tests and by count(); it is replaced before every test.
     */
    private TripListActivity list;

    @Before
    public void setUp() {
        list = Robolectric.buildActivity(TripListActivity.class).setup().get();
    }

    @Test
    public void addingAnExpenseChangesTotalsAndWarnsOverBudget() throws Exception {
        String tripId = TestData.addTrip(list, "Rome", "100", "2026-01-01", "2026-01-10");
        ActivityController<TripExpensesActivity> trip = openTrip(list, "Rome");
        TripExpensesActivity activity = trip.get();
        // The header views show the trip name and the formatted budget.
        assertEquals("Rome", activity.userNameText.getText().toString());
        assertEquals("Budget: $100.00", activity.emailAddressText.getText().toString());
        TripDetailFragment detail = detail(activity);
        // Before any expense, the budget is 100, spent is 0 and the balance equals the budget.
        assertTotals(detail, "$100.00", "$0.00", "$100.00");
        assertEquals(View.VISIBLE, expenses(activity).noDataTextView.getVisibility());
        assertEquals("Charts", detail.tabLayout.getTabAt(1).getText().toString());
        // The charts and expenses buttons switch the pager to pages 1 and 0 respectively.
        detail.getView().findViewById(R.id.buttonCharts).performClick();
        assertEquals(1, detail.viewPager.getCurrentItem());
        detail.getView().findViewById(R.id.buttonExpenses).performClick();
        assertEquals(0, detail.viewPager.getCurrentItem());

        detail.getView().findViewById(R.id.fabAddExpense).performClick();
        TripExpenseAddActivity add = startAdd(activity, tripId);
        assertEquals("USD - United States Dollar - $", add.currencyView.getText().toString());
        // Zero is rejected with a toast.
        add.amountInput.setText("0");
        shadowOf(add).clickMenuItem(R.id.actionExpenseSave);
        assertEquals(list.getString(R.string.amount_should_be_greater_than_zero), ShadowToast.getTextOfLatestToast());
        // The toast is cleared so that the next check cannot pass on this toast.
        ShadowToast.reset();
        // A lone "." is rejected with the same toast, and the screen stays open.
        add.amountInput.setText(".");
        shadowOf(add).clickMenuItem(R.id.actionExpenseSave);
        assertEquals(list.getString(R.string.amount_should_be_greater_than_zero), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        add.amountInput.setText("120.5");
        add.descriptionInput.setText("Dinner");
        // The date is typed in display form but stored in ISO form, as the row check below shows.
        add.dateView.setText("03 Jan 2026");
        selectCategory(add, list.getString(R.string.hotel));
        // Spinner index 3 is expected to store the credit-card payment string.
        add.paymentTypeSpinner.setSelection(3);
        shadowOf(add).clickMenuItem(R.id.actionExpenseSave);
        assertTrue(add.isFinishing());
        // The query has no filter because this test writes only one transaction.
        try (Cursor row = TestData.db(list).rawQuery("select * from Transaction_Table", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("120.5", row.getString(row.getColumnIndex("Transaction_Amount")));
            assertEquals("2026-01-03", row.getString(row.getColumnIndex("Transaction_Date")));
            assertEquals(list.getString(R.string.pay_type_credit_card), row.getString(row.getColumnIndex("Transaction_Payment_Type")));
            assertEquals("$", row.getString(row.getColumnIndex("Transaction_Currency_Symbol")));
        }

        trip.pause().resume();
        settle(activity);
        // 100 - 120.50 gives a balance of -20.50, shown with the sign after the currency symbol.
        assertTotals(detail, "$100.00", "$120.50", "$-20.50");
        assertEquals(list.getString(R.string.over_budget_toast), ShadowToast.getTextOfLatestToast());
        ExpenseItem item = (ExpenseItem) expenses(activity).expenseAdapter.getItem(0);
        assertEquals(list.getString(R.string.hotel), item.categoryName);
        assertEquals("Dinner", item.description);
    }

    @Test
    public void addCategoryDialogAndReceiptChoices() throws Exception {
        String tripId = TestData.addTrip(list, "Oslo", "500", "2026-02-01", "2026-02-10");
        TripExpensesActivity activity = openTrip(list, "Oslo").get();
        activity.findViewById(R.id.layAddExpense).performClick();
        TripExpenseAddActivity add = startAdd(activity, tripId);

        // The last category entry is the "add new" sentinel. Selecting it opens the new-category
        // dialog instead of choosing a category.
        int sentinel = add.categories.size() - 1;
        assertEquals(list.getString(R.string.add_new_categoty), add.categories.get(sentinel).name);
        add.categorySpinner.setSelection(sentinel);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        add.amountInput.setText("12");
        // While the sentinel is still selected, saving shows the select-category toast and keeps
        // the screen open.
        shadowOf(add).clickMenuItem(R.id.actionExpenseSave);
        assertEquals(list.getString(R.string.toast_sel_cat), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        EditText name = dialog.findViewById(R.id.editTextCatName);
        View save = dialog.findViewById(R.id.textViewSave);
        // An empty name is refused first.
        save.performClick();
        assertEquals(list.getString(R.string.toast_cat_name), ShadowToast.getTextOfLatestToast());
        // An existing name without an icon gets the icon toast, so the icon check runs before the
        // duplicate-name check.
        name.setText(list.getString(R.string.hotel));
        save.performClick();
        assertEquals(list.getString(R.string.toast_cat_icon), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.imageViewCategoryIcon).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.gridView1);
        // Grid position 2 picks the bed icon and closes the picker.
        grid.performItemClick(null, 2, 0);
        assertEquals("icn_category_bed", add.selectedIcon);
        assertFalse(picker.isShowing());
        // Once an icon is set, the existing name is refused as a duplicate.
        save.performClick();
        assertEquals(list.getString(R.string.toast_cat_exists), ShadowToast.getTextOfLatestToast());
        name.setText("Museum");
        // A new name saves the category and closes the dialog, and the category becomes selectable
        // in the spinner.
        save.performClick();
        assertFalse(dialog.isShowing());
        selectCategory(add, "Museum");
        shadowOf(add).clickMenuItem(R.id.actionExpenseSave);
        assertTrue(add.isFinishing());
        // The join confirms that the saved expense points at the new category and its chosen icon.
        try (Cursor row = TestData.db(list).rawQuery("select Category_Name, Category_Icon_Name from Category_Table"
                + " join Transaction_Table on Category_Id = Transaction_Category_Id", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Museum", row.getString(0));
            assertEquals("icn_category_bed", row.getString(1));
        }

        // Picasso's provider is set up before the receipt steps, which display the picked image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        detail(activity).getView().findViewById(R.id.fabAddExpense).performClick();
        add = startAdd(activity, tripId);
        // Receipt choice 0 starts a chooser for result with request code 100.
        pickReceipt(add, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(100, gallery.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // A real 40x20 JPEG is written so that the returned uri points at a readable image.
        File picture = new File(list.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // On an OK result, receiptUri is set to a path that exists and the remove control appears.
        // The path itself is not compared with the picked file.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(add.receiptUri);
        assertTrue(new File(add.receiptUri.getPath()).exists());
        assertEquals(View.VISIBLE, add.removeReceiptView.getVisibility());
        // Removing the receipt clears receiptUri and hides the control again.
        add.removeReceiptView.performClick();
        assertNull(add.receiptUri);
        assertEquals(View.GONE, add.removeReceiptView.getVisibility());

        pickReceipt(add, 1);
        // Cancelling the camera leaves receiptUri null.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(add.receiptUri);
        pickReceipt(add, 1);
        // Choice 1 starts image capture with request code 101. The test writes a 1000x2000 JPEG to
        // photoUri itself, then returns OK with no data, and receiptUri then points at that same
        // file.
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(add.photoUri.getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), add.receiptUri);
        assertTrue(photo.length() > 0);
        assertEquals(View.VISIBLE, add.removeReceiptView.getVisibility());
    }

    @Test
    public void leavingTheTripBeforeItLoadsDoesNotCrash() {
        String tripId = TestData.addTrip(list, "Rome", "100", "2026-01-01", "2026-01-10");
        TestData.addExpense(list, tripId, "150", "2026-01-02", "1", "Hotel");
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected into the list instead of running, so the loads are still
        // pending when the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(TripExpensesActivity.class, new Intent().putExtra("TRIP_ID", tripId))
                .setup().pause().stop().destroy();
        // Opening the trip queues two loads.
        assertEquals(2, loads.size());
        // The queued loads run only after destroy, and the test passes if their results reach the
        // destroyed activity without throwing.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheScreenKeepsTheTripPages() {
        TestData.addExpense(list, TestData.addTrip(list, "Rome", "100", "2026-01-01", "2026-01-10"), "15", "2026-01-02", "1", "Tea");
        ActivityController<TripExpensesActivity> trip = openTrip(list, "Rome");
        // recreate() stands for a screen turn. Afterwards the expense is still listed and only one
        // fragment sits in the activity's manager.
        trip.recreate();
        settle(trip.get());
        assertEquals(1, expenses(trip.get()).expenseAdapter.getCount());
        assertEquals(1, trip.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void listGroupsDaysNewestFirstAndLongPressDeletes() {
        String tripId = TestData.addTrip(list, "Kyiv", "1000", "2026-01-01", "2026-01-10");
        // Three expenses across two days; the two on the later day total 5 + 7.5.
        TestData.addExpense(list, tripId, "10", "2026-01-02", "1", "Taxi");
        TestData.addExpense(list, tripId, "5", "2026-01-05", "2", "Tea");
        TestData.addExpense(list, tripId, "7.5", "2026-01-05", "3", "Cake");
        TripExpensesActivity activity = openTrip(list, "Kyiv").get();
        // The total of 22.5 is well under the 1000 budget, so no toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());
        TripExpensesFragment fragment = expenses(activity);
        TripExpenseAdapter adapter = fragment.expenseAdapter;
        assertEquals(3, adapter.getCount());
        // Days run newest first. Within a day, Tea comes before Cake, as the order after the
        // delete below shows.
        assertEquals("05 Jan 2026", ((ExpenseItem) adapter.getItem(0)).date);
        assertEquals("02 Jan 2026", ((ExpenseItem) adapter.getItem(2)).date);
        // Rows on the same day share a header id, and a newer day has the larger id.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertTrue(adapter.getHeaderId(1) > adapter.getHeaderId(2));
        View header = adapter.getHeaderView(0, null, new FrameLayout(activity));
        assertEquals("05 Jan 2026", ((TextView) header.findViewById(R.id.textViewHeaderDate)).getText().toString());
        // The day header sums its rows: 5 + 7.5 = 12.50.
        assertEquals("$12.50", ((TextView) header.findViewById(R.id.textViewHeaderAmount)).getText().toString());

        // Position 2 is the oldest row, Taxi. The negative button keeps it; the positive button
        // deletes it, and the adapter shrinks without a reload.
        longPress(fragment, 2);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count(tripId));
        assertEquals(3, adapter.getCount());
        longPress(fragment, 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, count(tripId));
        assertEquals(2, adapter.getCount());
        assertEquals("Tea", ((ExpenseItem) adapter.getItem(0)).description);
        assertEquals("Cake", ((ExpenseItem) adapter.getItem(1)).description);
    }

    /**
     * Reads the intent the last click started, checks its target and trip id, then builds that
     * activity and idles the looper so its setup finishes.
     */
    private static TripExpenseAddActivity startAdd(Activity from, String tripId) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TripExpenseAddActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tripId, intent.getStringExtra("TRIP_ID"));
        TripExpenseAddActivity add = Robolectric.buildActivity(TripExpenseAddActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /**
     * Selects a category by name, with the looper idled afterwards so the spinner's selection
     * callback runs. If the name is absent, it fails with AssertionError.
     */
    private static void selectCategory(TripExpenseAddActivity add, String name) {
        for (int i = 0; i < add.categories.size(); i++) {
            TripRecord category = add.categories.get(i);
            if (category.name.equals(name)) {
                add.categorySpinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Taps the receipt view and picks entry choice (0 for gallery, 1 for camera) from the dialog
     * that opens.
     */
    private static void pickReceipt(TripExpenseAddActivity add, int choice) {
        add.receiptView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(TripExpensesFragment fragment, int position) {
        ListView rows = fragment.expensesListView.getWrappedList();
        // Calls the long-click listener directly with a null view, which works here because only
        // the position is used.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, 0);
    }

    /**
     * Taps the given button of the newest AlertDialog and idles so its handler completes.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String tripId) {
        try (Cursor cursor = TestData.db(list).rawQuery("select * from Transaction_Table where Transaction_Trip_Id = ?",
                new String[]{tripId})) {
            return cursor.getCount();
        }
    }

    private static void assertTotals(TripDetailFragment detail, String budget, String spent, String balance) {
        assertEquals(budget, detail.budgetText.getText().toString());
        assertEquals(spent, detail.expensesText.getText().toString());
        assertEquals(balance, detail.balanceText.getText().toString());
    }
}
