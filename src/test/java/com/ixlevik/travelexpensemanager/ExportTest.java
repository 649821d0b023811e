/*
 * Runs the trip expenses screen's export and checks the written file. export() picks an option in
 * the export dialog and answers the create-document request with a file in a temporary folder. It
 * then waits for the dialog shown when export ends. The Excel output is read back with jxl and the
 * PDF with iText. The tests cover titles and headers, one row per expense, totals, an expense
 * whose category id matches no row, and a trip with no expenses.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.export.TravelDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Gives each test its own directory for export targets, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String tripWithThreeExpenses() {
        Context context = RuntimeEnvironment.getApplication();
        // The expenses below use category ids 1 and 2, and the expected rows pair Food with Pizza
        // and Taxi with Airport ride, so these inserts must receive those ids.
        new TravelDatabaseHelper(context).insertCategory("Food", "icn_restaurant", "#43A047", "0");
        new TravelDatabaseHelper(context).insertCategory("Taxi", "icn_transport", "#039BE5", "0");
        String tripId = TestData.addTrip(context, "Rome", "500", "2024-06-01", "2024-06-04");
        // 12.5 + 20 + 7.5 = 40, which the PDF test expects as Expense; 500 - 40 = 460 is the
        // expected Balance.
        TestData.addExpense(context, tripId, "12.5", "2024-06-01", "1", "Pizza");
        TestData.addExpense(context, tripId, "20", "2024-06-02", "2", "Airport ride");
        TestData.addExpense(context, tripId, "7.5", "2024-06-03", "1", "Gelato");
        return tripId;
    }

    private AlertDialog export(String tripId, int choice, File target) throws InterruptedException {
        TripExpensesActivity activity = Robolectric.buildActivity(TripExpensesActivity.class,
                new Intent().putExtra("TRIP_ID", tripId)).setup().get();
        activity.findViewById(R.id.layExport).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = options.getListView();
        // Choice 0 is the Excel export and choice 1 the PDF export, as the MIME type and extension
        // checks below confirm.
        choices.performItemClick(choices.getAdapter().getView(choice, null, choices), choice, choice);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(12, picker.requestCode);
        assertEquals(choice == 1 ? "application/pdf" : "application/excel", picker.intent.getType());
        assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(choice == 1 ? ".pdf" : ".xls"));
        // Answers the create-document request with a file URI in the temp folder, so the export
        // writes there.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(target)));

        // The export ends asynchronously. The loop idles the looper and sleeps 50 ms up to 600
        // times, about 30 s, and returns the first showing AlertDialog other than the options
        // dialog.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog != options && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("export did not finish");
    }

    private static void assertChooseAction(AlertDialog done) {
        assertEquals("Choose an action", shadowOf(done).getTitle().toString());
        assertEquals("Open", done.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Email", done.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void excelExportHoldsTitleHeadersAndOneRowPerExpense() throws Exception {
        File target = new File(folder.getRoot(), "trip.xls");
        assertChooseAction(export(tripWithThreeExpenses(), 0, target));

        // jxl's getCell takes column then row, so the title sits at row 0, the headers at row 5
        // and the expenses from row 7.
        Sheet sheet = Workbook.getWorkbook(target).getSheet(0);
        assertEquals("Rome Expense Record", sheet.getCell(0, 0).getContents());
        String[] headers = {"Category", "Description", "Payment type", "Date", "Amount"};
        for (int c = 0; c < 5; c++) {
            assertEquals(headers[c], sheet.getCell(c, 5).getContents());
        }
        String[][] rows = {
                {"Food", "Pizza", "Cash", "01 Jun 2024", "$12.5"},
                {"Taxi", "Airport ride", "Cash", "02 Jun 2024", "$20"},
                {"Food", "Gelato", "Cash", "03 Jun 2024", "$7.5"}};
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 5; c++) {
                assertEquals(rows[r][c], sheet.getCell(c, 7 + r).getContents());
            }
        }
        // Ten rows means nothing is written after the third expense at row 9.
        assertEquals(10, sheet.getRows());
    }

    @Test
    public void pdfExportHoldsTripBudgetTotalAndExpenses() throws Exception {
        File target = new File(folder.getRoot(), "trip.pdf");
        assertChooseAction(export(tripWithThreeExpenses(), 1, target));

        // Text from every page is joined, so an expected string may appear on any page.
        PdfReader reader = new PdfReader(target.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        String pdf = text.toString();
        // The PDF shows amounts with two decimals, unlike the Excel cells; for example 12.5
        // appears as $12.50.
        for (String expected : new String[]{"Rome", "Budget:  $500.00", "Expense:  $40.00", "Balance:  $460.00",
                "Pizza", "$12.50", "Airport ride", "$20.00", "Gelato", "$7.50", "Food", "Taxi"}) {
            assertTrue(expected + " in " + pdf, pdf.contains(expected));
        }
    }

    @Test
    public void pdfExportOfExpenseWhoseCategoryIsGone() throws Exception {
        String tripId = TestData.addTrip(RuntimeEnvironment.getApplication(), "Rome", "500", "2024-06-01", "2024-06-04");
        // Category id 99 is never inserted, so this expense points to no category; the export must
        // still finish and list the description.
        TestData.addExpense(RuntimeEnvironment.getApplication(), tripId, "12.5", "2024-06-01", "99", "Pizza");
        File target = new File(folder.getRoot(), "trip.pdf");
        assertChooseAction(export(tripId, 1, target));
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(target.getPath()), 1).contains("Pizza"));
    }

    @Test
    public void tripWithoutExpensesWritesNothingAndSaysSo() throws Exception {
        String tripId = TestData.addTrip(RuntimeEnvironment.getApplication(), "Empty", "100",
                "2024-06-01", "2024-06-02");
        File target = new File(folder.getRoot(), "empty.xls");
        AlertDialog shown = export(tripId, 0, target);
        // With no expenses, the final dialog shows a message instead of the action choice.
        assertEquals("No record found",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // This passes when the file was never created or was left empty.
        assertFalse(target.exists() && target.length() > 0);
    }
}
