/*
 * Robolectric tests of the receipts gallery, which is reached through the trip drawer with
 * TestData.openFromDrawer. Expenses are stored through TestData, and attachReceipt writes an 8×8
 * JPEG to the app's first external files directory and stores that file's Uri in
 * Transaction_Receipt. The first test checks that only expenses with receipts get pages, waits for
 * the shown image to decode, then cancels and confirms a delete and checks the file, the column
 * and the page count. The second test covers a trip with no receipts.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ReceiptsGalleryTest {
    @Test
    public void pagesShowReceiptsAndDeleteRemovesOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Android starts the manifest's providers with the process; Robolectric only on first use.
        context.getContentResolver().acquireContentProviderClient(context.getPackageName() + ".com.squareup.picasso");
        // Only the first and third expenses get receipts; the Bus expense keeps "", so the gallery
        // must show two pages.
        String tripId = TestData.addTrip(context, "Oslo", "900", "2024-05-01", "2024-05-10");
        String first = TestData.addExpense(context, tripId, "30", "2024-05-01", "1", "Taxi");
        TestData.addExpense(context, tripId, "12", "2024-05-02", "1", "Bus");
        String third = TestData.addExpense(context, tripId, "80", "2024-05-03", "2", "Hotel");
        File firstFile = attachReceipt(context, first, "first.jpg");
        File thirdFile = attachReceipt(context, third, "third.jpg");

        TripExpenseReceiptsGalleryActivity screen = open(tripId);
        assertEquals(View.GONE, screen.noDataTextView.getVisibility());
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        ImageView image = waitForImage(screen);
        // A width of 8 matches the image attachReceipt wrote, so the drawable is the decoded
        // receipt and not a placeholder.
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Either receipt may be on the current page, so the file to be deleted is chosen by the
        // shown transaction id and not by insertion order.
        String shownId = screen.receipts.get(screen.viewPager.getCurrentItem()).transactionId;
        File shownFile = shownId.equals(first) ? firstFile : thirdFile;
        File otherFile = shownId.equals(first) ? thirdFile : firstFile;

        shadowOf(screen).clickMenuItem(R.id.actionDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFile.exists());
        assertEquals(2, screen.viewPager.getAdapter().getCount());

        shadowOf(screen).clickMenuItem(R.id.actionDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownFile.exists());
        assertTrue(otherFile.exists());
        // Confirming clears the deleted expense's column to "" and removes its file, while the
        // other expense keeps its Uri.
        assertEquals("", receiptOf(context, shownId));
        assertEquals(Uri.fromFile(otherFile).toString(), receiptOf(context, shownId.equals(first) ? third : first));
        assertEquals(1, screen.viewPager.getAdapter().getCount());
        // A newly opened gallery also shows one page, so the delete reached the database and not
        // just the adapter.
        assertEquals(1, open(tripId).viewPager.getAdapter().getCount());
    }

    @Test
    public void noReceiptsShowsNoData() {
        Context context = RuntimeEnvironment.getApplication();
        String tripId = TestData.addTrip(context, "Oslo", "900", "2024-05-01", "2024-05-10");
        TestData.addExpense(context, tripId, "30", "2024-05-01", "1", "Taxi");
        TripExpenseReceiptsGalleryActivity screen = open(tripId);
        assertEquals(View.VISIBLE, screen.noDataTextView.getVisibility());
        assertEquals(0, screen.viewPager.getAdapter().getCount());
        // With no receipts, delete opens no dialog at all.
        shadowOf(screen).clickMenuItem(R.id.actionDelete);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static TripExpenseReceiptsGalleryActivity open(String tripId) {
        return TestData.openFromDrawer(tripId, R.id.layReceiptsGallery, TripExpenseReceiptsGalleryActivity.class);
    }

    private static File attachReceipt(Context context, String expenseId, String name) throws Exception {
        // Uses the first external files directory and creates it first, because ImageIO cannot
        // write into a missing directory.
        File file = new File(ContextCompat.getExternalFilesDirs(context, null)[0], name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ContentValues values = new ContentValues();
        values.put("Transaction_Receipt", Uri.fromFile(file).toString());
        // Sets the receipt of the expense with this id, using the same table and column names as
        // TestData.
        TestData.db(context).update("Transaction_Table", values, "Transaction_Id=?", new String[]{expenseId});
        return file;
    }

    private static ImageView waitForImage(TripExpenseReceiptsGalleryActivity screen) throws InterruptedException {
        ImageView image = screen.viewPager.getChildAt(0).findViewById(R.id.imageViewReceipt);
        // Up to 200 rounds, each sleeping 50 ms of real time for the decode and then advancing the
        // looper by 250 ms, which adds up to about 10 s of real time. If the image is still empty
        // it is returned anyway, and the caller's width check fails.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return image;
    }

    private static String receiptOf(Context context, String expenseId) {
        // Reads the stored receipt Uri string of one expense through TestData.firstValue.
        return TestData.firstValue(context,
                "select Transaction_Receipt from Transaction_Table where Transaction_Id=?", expenseId);
    }
}
