/*
 * Drives the trip screens end to end under Robolectric: adding a trip from the list, rejecting bad
 * input, editing from the expenses drawer, deleting from the list or the drawer, and picking a
 * logo from the gallery or the camera. Screens that would be launched are only recorded, so each
 * test builds the next activity from the recorded intent or feeds back a result itself. After the
 * steps, the tests check the rows in Trip_Table and Transaction_Table, read directly through
 * TestData.db. Dialogs are reached as the latest shown dialog, and the main looper is idled after
 * clicks so that work posted to it has run before anything is checked.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import app.ads.helpers.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {
    /**
     * Currency label handed back by the faked currency screen; assertOnlyTripInEuro expects this
     * exact text in Trip_Currency_Name, with the symbol "€".
     */
    private static final String EUR = "EUR - Euro - €";

    @Before
    public void setUp() {
        // Registers Picasso's provider in the fresh application of each test, so that Picasso
        // calls made by the screens under test can find it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps its path mappings in a static cache. Clearing it makes getUriForFile
        // build them again from this test's application directories, instead of reusing the ones
        // an earlier test built.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void addTripFromListStoresItWithChecklist() {
        ActivityController<TripListActivity> list = Robolectric.buildActivity(TripListActivity.class).setup();
        list.get().findViewById(R.id.fabAddTrip).performClick();
        // Clicking the button only records the intent, so the add screen is built from that intent
        // by hand.
        Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(TripAddActivity.class.getName(), addIntent.getComponent().getClassName());
        TripAddActivity add = Robolectric.buildActivity(TripAddActivity.class, addIntent).setup().get();

        type(add, R.id.editTextTripName, "Rome");
        type(add, R.id.editTextTripBudget, "750");
        chooseCurrency(add);
        // Months are zero-based as in Calendar, so 4 is May and the trip is stored as 2030-05-10.
        pickDate(add, R.id.textViewFrom, 2030, 4, 10);
        DatePickerDialog toPicker = openDatePicker(add, R.id.textViewTo);
        // The end-date picker may not go earlier than the chosen start date, compared here as
        // local midnight of 10 May.
        assertEquals(midnight(2030, 4, 10), toPicker.getDatePicker().getMinDate());
        setDate(toPicker, 2030, 4, 20);
        shadowOf(add).clickMenuItem(R.id.actionTripSave);

        assertTrue(add.isFinishing());
        ContentValues trip = assertOnlyTripInEuro(add, "Rome", "750", "2030-05-10", "2030-05-20");
        String id = trip.getAsString("Trip_Id");
        // Saving a trip also creates its checklist: 116 rows under 7 distinct parent names, all
        // tied to the new Trip_Id.
        assertEquals(116, count(add, "select * from Check_List_Table where Check_List_Trip_Id = ?", id));
        assertEquals(7, count(add, "select distinct Check_List_Item_Parent_Name from Check_List_Table where Check_List_Trip_Id = ?", id));

        // The list was set up before the trip existed, so it goes through pause and resume to show
        // the new row.
        list.pause().resume();
        assertEquals(1, list.get().tripsAdapter.getCount());
        View row = list.get().tripsAdapter.getView(0, null, list.get().tripGridView);
        assertEquals("Rome", text(row, R.id.textViewTripName));
        // No expenses exist yet, so the amount spent is €0.00, shown with two decimals next to the
        // budget.
        assertEquals("€0.00 / €750.00", text(row, R.id.textViewTripBudget));
    }

    @Test
    public void addTripRejectsEmptyNameAndZeroBudget() {
        TripAddActivity add = Robolectric.buildActivity(TripAddActivity.class).setup().get();
        type(add, R.id.editTextTripBudget, "100");
        // The budget is valid but the name is blank, so the blank-name toast appears first.
        shadowOf(add).clickMenuItem(R.id.actionTripSave);
        assertEquals(add.getString(R.string.trip_name_can_no_be_blank), ShadowToast.getTextOfLatestToast());

        type(add, R.id.editTextTripName, "Rome");
        type(add, R.id.editTextTripBudget, "0");
        shadowOf(add).clickMenuItem(R.id.actionTripSave);
        assertEquals(add.getString(R.string.trip_budget_can_not_be_less_then_zero), ShadowToast.getTextOfLatestToast());
        // The next attempt shows the same text as the last toast, so the reset makes sure the
        // assertion sees a new toast rather than the old one.
        ShadowToast.reset();
        // A lone "." is refused with the same message as a zero budget.
        type(add, R.id.editTextTripBudget, ".");
        shadowOf(add).clickMenuItem(R.id.actionTripSave);
        assertEquals(add.getString(R.string.trip_budget_can_not_be_less_then_zero), ShadowToast.getTextOfLatestToast());

        assertFalse(add.isFinishing());
        // No row is written by any of the refused saves.
        assertEquals(0, count(add, "select * from Trip_Table"));
    }

    @Test
    public void editTripFromDrawerSavesChanges() {
        // A plain activity only supplies a context for TestData to write the trip straight into
        // the database.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        String id = TestData.addTrip(context, "Rome", "750", "2030-05-10", "2030-05-20");
        ActivityController<TripExpensesActivity> expenses = expenses(id);
        expenses.get().findViewById(R.id.layTripSettings).performClick();
        Intent editIntent = shadowOf(expenses.get()).getNextStartedActivity();
        TripEditActivity edit = Robolectric.buildActivity(TripEditActivity.class, editIntent).setup().get();

        assertEquals("Rome", text(edit, R.id.editTextTripName));
        assertEquals("750", text(edit, R.id.editTextTripBudget));
        // Trips made by TestData are in USD, so choosing EUR below is a real change.
        assertEquals(TestData.USD, text(edit, R.id.textViewCurrency));
        // Stored yyyy-MM-dd dates are shown as day, full month name and year.
        assertEquals("10 May 2030", text(edit, R.id.textViewStartDate));
        assertEquals("20 May 2030", text(edit, R.id.textViewEndDate));
        SwitchCompat reminder = edit.findViewById(R.id.switchReminder);
        assertTrue(reminder.isChecked());

        type(edit, R.id.editTextTripName, "Milan");
        // The edit screen checks the budget like the add screen and stays open.
        type(edit, R.id.editTextTripBudget, ".");
        shadowOf(edit).clickMenuItem(R.id.actionTripSave);
        assertEquals(edit.getString(R.string.trip_budget_can_not_be_less_then_zero), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.editTextTripBudget, "900");
        chooseCurrency(edit);
        // Month 5 is June, stored as 2030-06-01.
        pickDate(edit, R.id.textViewStartDate, 2030, 5, 1);
        pickDate(edit, R.id.textViewEndDate, 2030, 5, 9);
        // The reminder starts on, so this click turns it off and it is stored as "0".
        reminder.performClick();
        shadowOf(edit).clickMenuItem(R.id.actionTripSave);

        assertEquals(edit.getString(R.string.trip_details_successfully_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        ContentValues trip = assertOnlyTripInEuro(edit, "Milan", "900", "2030-06-01", "2030-06-09");
        assertEquals("0", trip.getAsString("Trip_Show_Reminder"));
        // Resuming makes the expenses screen read the new name back as its title.
        expenses.pause().resume();
        assertEquals("Milan", expenses.get().getTitle().toString());
    }

    @Test
    public void deleteTripFromListAfterNo() throws IOException {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        String id = TestData.addTrip(context, "Rome", "750", "2030-05-10", "2030-05-20");
        File[] files = attachFiles(context, id);
        TripListActivity list = Robolectric.buildActivity(TripListActivity.class).setup().get();

        longPressFirstTrip(list);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count(list, "select * from Trip_Table"));
        assertTrue(files[0].exists() && files[1].exists());

        longPressFirstTrip(list);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTripGone(list, files);
        assertEquals(0, list.tripsAdapter.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.textViewNoDataFound).getVisibility());
    }

    @Test
    public void deleteTripFromDrawer() throws IOException {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        String id = TestData.addTrip(context, "Rome", "750", "2030-05-10", "2030-05-20");
        File[] files = attachFiles(context, id);
        TripExpensesActivity expenses = expenses(id).get();

        // The delete entry in the drawer asks for confirmation; after Yes the expenses screen
        // closes itself.
        expenses.findViewById(R.id.layTripDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(expenses.isFinishing());
        assertTripGone(expenses, files);
    }

    @Test
    public void galleryLogoIsScaledToJpegAndSavedWithTrip() throws IOException {
        TripAddActivity add = Robolectric.buildActivity(TripAddActivity.class).setup().get();
        File picked = new File(add.getCacheDir(), "picked.png");
        // A real 1000x600 PNG on disk, so the screen has an actual file to read from the returned
        // URI.
        writeImage(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, picked);
        // Robolectric's BitmapFactory reports the size given here for this URI when it decodes it.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(picked), 1000, 600);

        // List item 0 is the gallery: it starts a chooser with request code 100 that wraps an
        // ACTION_GET_CONTENT intent in EXTRA_INTENT.
        chooseImageSource(add, 0);
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image is not stored as it is; the screen writes a new file and keeps its URI
        // in logoUri.
        File logo = new File(add.logoUri.getPath());
        // The logo is saved as a JPEG at half size, 1000x600 becoming 500x300, which keeps the 5:3
        // shape.
        assertImage(logo, 500, 300);
        chooseImageSource(add, 1);
        // A cancelled camera request after the gallery pick must leave the gallery logo in place,
        // as the saved row shows.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        type(add, R.id.editTextTripName, "Rome");
        type(add, R.id.editTextTripBudget, "750");
        shadowOf(add).clickMenuItem(R.id.actionTripSave);
        assertEquals(Uri.fromFile(logo).toString(), onlyTrip(add).getAsString("Trip_Logo"));
    }

    @Test
    public void cameraLogoIsTurnedUprightAndSavedWithTrip() throws IOException {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        String id = TestData.addTrip(context, "Rome", "750", "2030-05-10", "2030-05-20");
        Intent intent = new Intent(context, TripEditActivity.class).putExtra("TRIP_ID", id);
        TripEditActivity edit = Robolectric.buildActivity(TripEditActivity.class, intent).setup().get();
        chooseImageSource(edit, 1);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(edit).clickMenuItem(R.id.actionTripSave);
        // With a cancelled capture and no earlier logo, the stored Trip_Logo stays empty.
        assertEquals("", onlyTrip(edit).getAsString("Trip_Logo"));

        // A new edit screen is built so the second attempt starts without state left by the first.
        edit = Robolectric.buildActivity(TripEditActivity.class, intent).setup().get();
        chooseImageSource(edit, 1);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = edit.tripLogoFile;
        // The camera writes into tripLogoFile through a content URI from the FileProvider
        // authority made of the package name plus ".provider".
        assertEquals(FileProvider.getUriForFile(edit, edit.getPackageName() + ".provider", photo),
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test plays the camera: it writes an 800x400 JPEG to the output file and tags it in
        // EXIF as turned by 90 degrees.
        writeImage(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG, photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(photo), 800, 400);
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // After rotation the photo is 400x800; it is then scaled to 250x500, keeping 1:2, and
        // written back to the same file as a JPEG.
        assertImage(photo, 250, 500);
        shadowOf(edit).clickMenuItem(R.id.actionTripSave);
        assertEquals(Uri.fromFile(photo).toString(), onlyTrip(edit).getAsString("Trip_Logo"));
    }

    private static ActivityController<TripExpensesActivity> expenses(String tripId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripExpensesActivity.class)
                .putExtra("TRIP_ID", tripId);
        ActivityController<TripExpensesActivity> controller = Robolectric.buildActivity(TripExpensesActivity.class, intent).setup();
        // Runs the work that setup posted to the main looper, so the screen shows the loaded trip
        // before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Creates empty logo and receipt files in the folder used by AppUtils.createImageFile, then
     * links the logo to the trip and the receipt to one new expense. The delete tests can then
     * check that both files are removed.
     */
    private static File[] attachFiles(Activity context, String tripId) throws IOException {
        File logo = AppUtils.createImageFile(context);
        File receipt = new File(logo.getParentFile(), "receipt.jpg");
        // createNewFile gives false when a file is already there, so a file left over from before
        // fails the test here.
        assertTrue(logo.createNewFile() && receipt.createNewFile());
        ContentValues trip = new ContentValues();
        trip.put("Trip_Logo", Uri.fromFile(logo).toString());
        TestData.db(context).update("Trip_Table", trip, "Trip_Id = ?", new String[]{tripId});
        String expenseId = TestData.addExpense(context, tripId, "20", "2030-05-11", "1", "Lunch");
        ContentValues expense = new ContentValues();
        expense.put("Transaction_Receipt", Uri.fromFile(receipt).toString());
        TestData.db(context).update("Transaction_Table", expense, "Transaction_Id = ?", new String[]{expenseId});
        return new File[]{logo, receipt};
    }

    private static void assertTripGone(Activity activity, File[] files) {
        // Checking the whole tables is enough because each test creates only one trip.
        assertEquals(0, count(activity, "select * from Trip_Table"));
        assertEquals(0, count(activity, "select * from Transaction_Table"));
        assertFalse(files[0].exists() || files[1].exists());
    }

    /**
     * Children of the grid without a trip-name view are skipped, and the first child that has one
     * is long-pressed. The grid's listener is called directly with that row's adapter position.
     */
    private static void longPressFirstTrip(TripListActivity list) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = null;
        for (int i = 0; i < list.tripGridView.getChildCount() && row == null; i++) {
            View child = list.tripGridView.getChildAt(i);
            if (child.findViewById(R.id.textViewTripName) != null) {
                row = child;
            }
        }
        int position = list.tripGridView.getPositionForView(row);
        list.tripGridView.getOnItemLongClickListener().onItemLongClick(list.tripGridView, row, position, 0);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the work posted by the button's handler finish before the test checks the
        // database or the files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseImageSource(Activity activity, int which) {
        activity.findViewById(R.id.imageViewTripLogoAdd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // which serves as both the list position and the item id of the clicked source.
        dialog.getListView().performItemClick(null, which, which);
    }

    /**
     * CurrencyActivity is never actually started. The helper hands back the extras that screen
     * would return, then checks that the label is shown.
     */
    private static void chooseCurrency(Activity activity) {
        activity.findViewById(R.id.layCurrency).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CurrencyActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("SEL_CURR_TEXT", EUR).putExtra("SEL_CURR_SYMBOL", "€"));
        assertEquals(EUR, text(activity, R.id.textViewCurrency));
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        setDate(openDatePicker(activity, id), year, month, day);
    }

    /**
     * Relies on the click showing the picker at once, so it is the latest dialog.
     */
    private static DatePickerDialog openDatePicker(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void setDate(DatePickerDialog picker, int year, int month, int day) {
        // updateDate only moves the picker; the positive button is what reports the date to the
        // screen.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long midnight(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including the hour and milliseconds, so 2030, 4, 10 gives 10
        // May 2030 at 00:00 in the default time zone.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    private static void writeImage(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        // The target folder may not exist yet in a fresh test application.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }

    private static void assertImage(File file, int width, int height) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Every JPEG begins with the bytes FF D8. Formatting a negative byte with %x prints it as
        // unsigned, so 0xFF gives "ff".
        assertEquals("ffd8", String.format("%02x%02x", bytes[0], bytes[1]));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless Trip_Table has exactly one row, then copies that row into ContentValues by
     * column name.
     */
    private static ContentValues onlyTrip(Activity activity) {
        try (Cursor c = TestData.db(activity).rawQuery("select * from Trip_Table", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, values);
            return values;
        }
    }

    private static ContentValues assertOnlyTripInEuro(Activity activity, String name, String budget,
            String startDate, String endDate) {
        ContentValues trip = onlyTrip(activity);
        assertEquals(name, trip.getAsString("Trip_Name"));
        assertEquals(budget, trip.getAsString("Trip_Budget"));
        assertEquals(EUR, trip.getAsString("Trip_Currency_Name"));
        assertEquals("€", trip.getAsString("Trip_Currency_Symbol"));
        assertEquals(startDate, trip.getAsString("Trip_Start_Date"));
        assertEquals(endDate, trip.getAsString("Trip_End_Date"));
        return trip;
    }

    /**
     * Each ? in the SQL is bound to an argument in turn; with no arguments an empty array is
     * passed.
     */
    private static int count(Activity activity, String sql, String... args) {
        try (Cursor c = TestData.db(activity).rawQuery(sql, args)) {
            return c.getCount();
        }
    }
}
