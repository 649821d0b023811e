/*
 * Drives the category management screen and checks each result against Category_Table and
 * Transaction_Table, read through TestData.db. It covers list contents, the add dialog's
 * validation order, editing the name or the icon, and deleting a category together with its
 * expenses. It also checks that the last remaining category is refused. Every test starts with
 * open(), which creates a trip and stores its id in tripId. The small helpers build row views from
 * the adapter and fire click listeners directly instead of simulating touches.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.helpers.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CategoryManagementTest {
    /**
     * Id of the trip created by open() for the current test; the delete test attaches expenses to
     * it.
     */
    private String tripId;

    @Test
    public void listShowsCategoriesAndAddValidates() {
        CategoryManagementActivity screen = open();
        ListView list = screen.listView;
        // The adapter is expected to use the same descending name order, so row i is compared with
        // cursor row i.
        Cursor c = TestData.db(screen).rawQuery(
                "select Category_Name, Category_Icon_Name from Category_Table order by Category_Name desc", null);
        // A fresh database is expected to hold eight categories, and the adapter must show each of
        // them.
        assertEquals(8, c.getCount());
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; c.moveToNext(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(c.getString(0), ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
            // Icons are compared by the drawable resource id the image was created from, resolved
            // from the stored icon name.
            assertEquals(AppUtils.getDrawableId(screen, c.getString(1)),
                    shadowOf(((ImageView) row.findViewById(R.id.imageViewIcon)).getDrawable()).getCreatedFromResId());
        }
        c.close();

        screen.findViewById(R.id.buttonAddNewCategory).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextCatName);
        // Saving with an empty name must show the name toast before any other check.
        dialog.findViewById(R.id.textViewSave).performClick();
        assertEquals(screen.getString(R.string.toast_cat_name), ShadowToast.getTextOfLatestToast());
        name.setText("Museum");
        dialog.findViewById(R.id.textViewSave).performClick();
        // With a name but no icon picked, the icon toast comes next.
        assertEquals(screen.getString(R.string.toast_cat_icon), ShadowToast.getTextOfLatestToast());
        // Grid position 5 is the icon the later assertion expects to be stored as
        // icn_category_book.
        pickIcon(dialog, 5);
        name.setText(screen.getString(R.string.drink));
        dialog.findViewById(R.id.textViewSave).performClick();
        // With a name equal to an existing localized category, the duplicate toast is shown and
        // the dialog stays open.
        assertEquals(screen.getString(R.string.toast_cat_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        name.setText("Museum");
        dialog.findViewById(R.id.textViewSave).performClick();
        // Only a new name plus a chosen icon closes the dialog and inserts the row.
        assertFalse(dialog.isShowing());
        assertEquals("icn_category_book", iconOf(screen, "Museum"));
        // The list is refreshed from the database, going from 8 to 9 rows and including the new
        // name.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Museum", rowName(list, position(list, "Museum")));
    }

    @Test
    public void editOpensFilledAndSavesNameOrIcon() {
        CategoryManagementActivity screen = open();
        ListView list = screen.listView;
        // An item click opens the edit dialog, prefilled with the row's name and icon.
        shadowOf(list).performItemClick(position(list, screen.getString(R.string.hotel)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.edit_category),
                ((TextView) dialog.findViewById(R.id.textViewTitle)).getText().toString());
        EditText name = dialog.findViewById(R.id.editTextCatName);
        assertEquals(screen.getString(R.string.hotel), name.getText().toString());
        assertEquals(AppUtils.getDrawableId(screen, "icn_hotel"), shadowOf(
                ((ImageView) dialog.findViewById(R.id.imageViewCategoryIcon)).getDrawable()).getCreatedFromResId());
        name.setText("Lodging");
        dialog.findViewById(R.id.textViewSave).performClick();
        assertFalse(dialog.isShowing());
        // Renaming alone keeps the stored icon.
        assertEquals("icn_hotel", iconOf(screen, "Lodging"));
        // The old name must be gone from the list, which shows the row was updated rather than a
        // second row added.
        assertEquals(-1, position(list, screen.getString(R.string.hotel)));

        shadowOf(list).performItemClick(position(list, "Lodging"));
        dialog = ShadowDialog.getLatestDialog();
        // Grid position 2 is the icon expected to be stored as icn_category_bed.
        pickIcon(dialog, 2);
        dialog.findViewById(R.id.textViewSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("icn_category_bed", iconOf(screen, "Lodging"));
    }

    @Test
    public void deleteAsksAndRemovesCategoryWithItsExpenses() {
        CategoryManagementActivity screen = open();
        // Ids are read first because the flight row no longer exists after the delete.
        String flightId = idOf(screen, screen.getString(R.string.flight));
        String otherId = idOf(screen, screen.getString(R.string.other));
        // One expense goes in each of two categories, so the test can check that deleting one
        // category removes only its own expense.
        TestData.addExpense(screen, tripId, "300", "2024-05-01", flightId, "Ticket");
        TestData.addExpense(screen, tripId, "20", "2024-05-02", otherId, "Map");
        ListView list = screen.listView;

        longPress(list, position(list, screen.getString(R.string.flight)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.are_you_sure_you_want_to_delete_this_category),
                message(confirm));
        // The negative button must leave all eight categories in place. Idling runs any work the
        // click posted before the count is read.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, count(screen, "select * from Category_Table", null));

        longPress(list, position(list, screen.getString(R.string.flight)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(-1, position(list, screen.getString(R.string.flight)));
        assertNull(idOf(screen, screen.getString(R.string.flight)));
        // Only the Other expense is left on the trip.
        assertEquals(1, count(screen, "select * from Transaction_Table where Transaction_Trip_Id=?", tripId));
        assertEquals(0, count(screen, "select * from Transaction_Table where Transaction_Category_Id=?", flightId));
    }

    @Test
    public void lastCategoryCannotBeDeleted() {
        // Building the trip list activity first gets the database in place. Then every category
        // but Other is removed, so exactly one remains.
        TripListActivity trips = Robolectric.buildActivity(TripListActivity.class).setup().get();
        TestData.db(trips).delete("Category_Table", "Category_Name <> ?", new String[]{trips.getString(R.string.other)});
        CategoryManagementActivity screen = open();
        assertEquals(1, screen.listView.getAdapter().getCount());
        // Long pressing the only row shows a refusal message instead of a confirmation, and the
        // row stays in the table.
        longPress(screen.listView, 0);
        assertEquals(screen.getString(R.string.you_can_not_delete_this_category),
                message(ShadowDialog.getLatestDialog()));
        assertEquals(1, count(screen, "select * from Category_Table", null));
    }

    /**
     * Builds the trip list activity, adds a trip and opens the category screen via
     * TestData.openFromDrawer with the layCategoryManagement entry.
     */
    private CategoryManagementActivity open() {
        Robolectric.buildActivity(TripListActivity.class).setup();
        tripId = TestData.addTrip(RuntimeEnvironment.getApplication(), "Oslo", "900", "2024-05-01", "2024-05-10");
        return TestData.openFromDrawer(tripId, R.id.layCategoryManagement, CategoryManagementActivity.class);
    }

    /**
     * Clicking the dialog's icon opens a second dialog holding the icon grid. The grid click is
     * given the row view built for that position, as a real tap would supply.
     */
    private static void pickIcon(Dialog dialog, int position) {
        dialog.findViewById(R.id.imageViewCategoryIcon).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /**
     * Calls the long-click listener directly with a freshly built row view, bypassing touch
     * handling.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
    }

    /**
     * Reads an AlertDialog's message through the framework's android.R.id.message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.textViewName)).getText().toString();
    }

    /**
     * A linear scan that builds each row view. It returns -1 when no row shows the name, which the
     * tests use to assert that a row is absent.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowName(list, i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String iconOf(CategoryManagementActivity screen, String name) {
        return value(screen, "select Category_Icon_Name from Category_Table where Category_Name=?", name);
    }

    private static String idOf(CategoryManagementActivity screen, String name) {
        return value(screen, "select Category_Id from Category_Table where Category_Name=?", name);
    }

    private static String value(CategoryManagementActivity screen, String sql, String arg) {
        Cursor c = TestData.db(screen).rawQuery(sql, new String[]{arg});
        // Yields null when the query matches no row, which is how idOf reports a deleted category.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    private static int count(CategoryManagementActivity screen, String sql, String arg) {
        // A null arg runs the query with no bound parameters.
        Cursor c = TestData.db(screen).rawQuery(sql, arg == null ? null : new String[]{arg});
        int n = c.getCount();
        c.close();
        return n;
    }
}
