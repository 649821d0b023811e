/*
 * Builds a PDF expense report for one trip with iText and writes it to app-specific external
 * storage. generateReport sets the shared static fonts, colours, currency symbol, page counter and
 * writer. It then adds, in order, a coloured title band, a start/end date row, a
 * budget/expense/balance summary, per-category totals, the expense item table and, optionally,
 * receipt photos. The add helpers read those static fields, so they work only after generateReport
 * has set them. A PageEventHandler registered on the writer draws the page number and an accent
 * line as each page starts.
 */
package app.export;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import app.model.BudgetRecord;
import app.model.ExpenseItem;

import app.ads.helpers.AppUtils;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import com.ixlevik.travelexpensemanager.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PdfReportBuilder {



	/**
	 * Shared by every helper and set in generateReport; they stay null until it runs, so calling a
	 * helper first fails.
	 */
	public static Font headerFont, bodyFont, pageFont;
	public static BaseColor accentColor, lightColor, expenseColor, incomeColor;
	/**
	 * Counts the page being started; addPageNumber prints it and then increments it, and
	 * generateReport resets it to 1 for each report.
	 */
	public static int pageNumber = 1;
	public static String currencySymbol = "", fontPath;
	/**
	 * Kept so the page event can reach the direct content layer to draw the footer outside the
	 * normal flow.
	 */
	public static PdfWriter pdfWriter;

	/**
	 * Adds a LineSeparator chunk whose line width is spacerSize, so the gap it leaves grows with
	 * that value.
	 */
	public static void addSpacing(Document doc, float spacerSize) throws DocumentException {
		LineSeparator spacerDrawer = new LineSeparator();
		spacerDrawer.setLineWidth(spacerSize);
		Chunk spacerChunk = new Chunk(spacerDrawer, false);
		doc.add(spacerChunk);
	}

	/**
	 * Adds one cell; with an empty subText the cell holds only the label, otherwise the subText
	 * goes on a new line beneath it in the report font at 9 points.
	 */
	public static void addTextCell(PdfPTable table, String label, String subText, float paddingLeft, float paddingRight,
			int alignment, boolean withBorder, BaseColor color, Font font, float fixedHeight) {
		Phrase phrase;
		if (subText.equals("")) {
			Chunk chunk = new Chunk(label, font);
			phrase = new Phrase(chunk);
		} else {
			Font subFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 9f);
			Chunk chunk = new Chunk(label, font);
			phrase = new Phrase(chunk);
			Chunk subChunk = new Chunk("\n" + subText, subFont);
			Phrase subPhrase = new Phrase(subChunk);
			phrase.add(subPhrase);
		}
		PdfPCell cell = new PdfPCell(phrase);
		if (withBorder) {
			cell.setBorderWidth(1);
			cell.setBorderColor(color);
			// With a border, only the top and bottom edges are drawn, in the given colour.
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		} else {
			cell.setBorderWidth(0);
		}
		cell.setHorizontalAlignment(alignment);
		cell.setPadding(5);
		cell.setPaddingLeft(paddingLeft);
		cell.setPaddingRight(paddingRight);
		// The row keeps this height however much text the cell holds.
		cell.setFixedHeight(fixedHeight);
		table.addCell(cell);
	}

	public static void addTitlePage(Document doc, String tripName, Context context) throws DocumentException {
		// Two cells in a 300:400 ratio, so the app name takes 3/7 of the page width and the trip
		// name 4/7.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		int[] relativeWidths = {300, 400};
		float[] widths = new float[2];
		for (int j = 0; j < widths.length; j++) widths[j] = relativeWidths[j];
		table.setWidths(widths);

		// Changes the shared headerFont itself, so any later use of headerFont is also white.
		headerFont.setColor(lightColor);
		PdfPCell appNameCell = new PdfPCell(new Phrase(context.getString(R.string.app_name), headerFont));
		appNameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		appNameCell.setPadding(5);
		appNameCell.setBackgroundColor(accentColor);
		appNameCell.setPaddingLeft(40);
		appNameCell.setBorderWidth(0);
		appNameCell.setMinimumHeight(70);
		table.addCell(appNameCell);

		PdfPCell tripNameCell = new PdfPCell(new Phrase(tripName, headerFont));
		tripNameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		tripNameCell.setPadding(5);
		tripNameCell.setBackgroundColor(accentColor);
		tripNameCell.setPaddingRight(40);
		tripNameCell.setBorderWidth(0);
		tripNameCell.setMinimumHeight(70);
		table.addCell(tripNameCell);
		doc.add(table);
	}

	public static void addLabelValueRow(Document doc, String leftText, String rightText, BaseColor color) throws DocumentException {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);

		// A copy, so colouring the row does not change bodyFont for the rest of the report.
		Font rowFont = new Font(bodyFont);
		rowFont.setColor(color);

		PdfPCell label = new PdfPCell(new Phrase(leftText, rowFont));

		label.setHorizontalAlignment(Element.ALIGN_LEFT);
		label.setPadding(5);
		label.setPaddingLeft(35);
		label.setBorderWidth(1);
		label.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		label.setMinimumHeight(25);
		table.addCell(label);

		PdfPCell value = new PdfPCell(new Phrase(rightText, rowFont));
		value.setHorizontalAlignment(Element.ALIGN_RIGHT);
		value.setPadding(5);
		value.setPaddingRight(35);
		value.setBorderWidth(1);
		value.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		value.setMinimumHeight(25);
		table.addCell(value);

		doc.add(table);
	}

	public static void addBudgetSummary(Document doc, String budgetText, String expenseText, String balanceText, Context context) throws DocumentException {
		// Three equal columns holding budget, expense and balance; each cell gets its text through
		// addElement, so the paragraph's own alignment places the text.
		PdfPTable budgetTable = new PdfPTable(3);

		budgetTable.setWidthPercentage(100);

		Font redFont = new Font(bodyFont);
		redFont.setColor(expenseColor);

		// A leading of 16 gives each label-and-value line the same line height.
		Phrase budgetPhrase = new Phrase(16);

		Chunk budgetLabel = new Chunk(context.getString(R.string.budget) + ":  ", redFont);

		budgetPhrase.add(budgetLabel);
		Chunk budgetVal = new Chunk(budgetText, redFont);
		budgetPhrase.add(budgetVal);
		Paragraph budgetParagraph = new Paragraph();
		budgetParagraph.add(budgetPhrase);
		PdfPCell budgetTableCell = new PdfPCell();
		budgetTableCell.addElement(budgetParagraph);
		budgetTableCell.setPaddingLeft(35);
		budgetTableCell.setBorderWidth(1);
		budgetTableCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		budgetTableCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		budgetTableCell.setPadding(5);
		budgetTableCell.setPaddingTop(10);
		budgetTableCell.setPaddingBottom(20);
		budgetTable.addCell(budgetTableCell);


		Font greenFont = new Font(bodyFont);
		greenFont.setColor(incomeColor);
		Phrase expensePhrase = new Phrase(16);

		Chunk expenseLabel = new Chunk(context.getString(R.string.expense) + ":  ", greenFont);

		expensePhrase.add(expenseLabel);
		Chunk expenseVal = new Chunk(expenseText, greenFont);
		expensePhrase.add(expenseVal);
		Paragraph expenseParagraph = new Paragraph();
		expenseParagraph.add(expensePhrase);
		expenseParagraph.setAlignment(Element.ALIGN_CENTER);
		PdfPCell expenseTableCell = new PdfPCell();
		expenseTableCell.addElement(expenseParagraph);
		expenseTableCell.setBorderWidth(1);
		expenseTableCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		expenseTableCell.setHorizontalAlignment(5);
		expenseTableCell.setPadding(5);
		expenseTableCell.setPaddingTop(10);
		expenseTableCell.setPaddingBottom(20);
		budgetTable.addCell(expenseTableCell);

		Phrase balancePhrase = new Phrase(16);
		Chunk balanceLabel = new Chunk(context.getString(R.string.balance) + ":  ", bodyFont);
		balancePhrase.add(balanceLabel);
		Chunk balanceValue = new Chunk(balanceText, bodyFont);
		balancePhrase.add(balanceValue);
		Paragraph balanceParagraph = new Paragraph();
		balanceParagraph.add(balancePhrase);
		balanceParagraph.setAlignment(Element.ALIGN_RIGHT);
		PdfPCell balanceCell = new PdfPCell();
		balanceCell.addElement(balanceParagraph);
		balanceCell.setPaddingRight(35);
		balanceCell.setBorderWidth(1);
		balanceCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		balanceCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		balanceCell.setPadding(5);
		balanceCell.setPaddingTop(10);
		balanceCell.setPaddingBottom(20);
		budgetTable.addCell(balanceCell);
		doc.add(budgetTable);
	}

	public static void addItemTable(Document doc, ArrayList<ExpenseItem> expItem) throws DocumentException {
		// Five equal columns per item: category, date, payment type, description and amount.
		PdfPTable table = new PdfPTable(5);
		table.getDefaultCell().setBorder(6);
		table.setWidthPercentage(95);
		String timestamp, amount, description, paymentType, titleText;

		// Each item adds exactly five cells, so every item fills one whole row.
		for (int i = 0; i < expItem.size(); i++) {
			titleText = expItem.get(i).categoryName;
			timestamp = expItem.get(i).date;
			paymentType = expItem.get(i).paymentType;
			description = expItem.get(i).description;
			amount = expItem.get(i).amount;

			addTextCell(table, titleText, "", 20, 0, 0, false, BaseColor.BLACK, bodyFont, 30);
			addTextCell(table, timestamp, "", 20, 0, 0, false, BaseColor.BLACK, bodyFont, 30);
			addTextCell(table, paymentType, "", 20, 0, 0, false, BaseColor.BLACK, bodyFont, 30);
			addTextCell(table, description, "", 0, 0, 0, false, BaseColor.BLACK, bodyFont, 30);
			// Alignment 0 is ALIGN_LEFT and 2 is ALIGN_RIGHT. The amount string must parse as a
			// float, so "12.5" shows as the currency symbol followed by the two-decimal text; a
			// non-numeric amount throws NumberFormatException.
			addTextCell(table, currencySymbol + AppUtils.formatTwoDecimals(Float.parseFloat(amount)), "", 0, 20,
					2, false, BaseColor.BLACK, bodyFont, 30);

		}

		doc.add(table);
	}

	/**
	 * hexcolor must be a string that Color.parseColor accepts, such as "#3F51B5", or it throws
	 * IllegalArgumentException.
	 */
	public static void addColorBlock(PdfPTable table, String hexcolor) {
		BaseColor blockColor = new BaseColor(Color.parseColor(hexcolor));
		PdfPCell colorCell = new PdfPCell();
		colorCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		colorCell.setPadding(1);
		colorCell.setBackgroundColor(blockColor);
		colorCell.setPaddingLeft(20);
		colorCell.setPaddingRight(0);
		// A 6-unit white border inside the cell leaves only a small coloured block in its middle.
		colorCell.setBorderWidth(6);
		colorCell.setBorderColor(new BaseColor(Color.parseColor("#FFFFFF")));
		colorCell.setMinimumHeight(5);
		table.addCell(colorCell);
	}

	/**
	 * Items with an empty receiptUri are skipped. Each receipt is loaded as a Bitmap, re-encoded
	 * as JPEG at quality 90 and added at the middle of the page.
	 */
	public static void addReceiptImages(Context context, ArrayList<ExpenseItem> exp, Document doc)
			throws DocumentException {
		Bitmap bmp;
		for (ExpenseItem expItem : exp) {
			if (!expItem.receiptUri.equals("")) {
				Uri receiptUri = Uri.parse(expItem.receiptUri);
				Image myImg = null;
				try {
					bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), receiptUri);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
					myImg = Image.getInstance(stream.toByteArray());
					myImg.setAlignment(Image.MIDDLE);
				} catch (BadElementException | IOException e) {
					e.printStackTrace();
				}
				if (myImg != null) {
					doc.add(myImg);
				}
			}
		}
	}

	/**
	 * The given amount sets the border width of a single centred cell; for example, 1.0 goes
	 * through the string "1.0" to a 1-point border.
	 */
	public static void addAmountLine(String label, Font labelFont, Document doc, double amount) throws DocumentException {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell = new PdfPCell(new Phrase(label, labelFont));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setPadding(5);
		cell.setBorderWidth(Float.parseFloat(amount + ""));
		cell.setBorderColor(BaseColor.BLACK);
		cell.setMinimumHeight(30);
		table.addCell(cell);
		doc.add(table);
	}

	/**
	 * One row per category in the map: a white spacer block, the category's colour block, its
	 * name, its transaction count and its total in the income colour. The widths 3:5:45:35:30
	 * share out the 95% table width.
	 */
	public static void addCategoryTotals(Document doc, Context context, Map<String, BudgetRecord> totalTxnList)
			throws DocumentException {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(95);
		int[] relativeWidths = {3, 5, 45, 35, 30};
		float[] widths = new float[relativeWidths.length];
		for (int i = 0; i < widths.length; i++) {
			widths[i] = relativeWidths[i];
		}

		table.setWidths(widths);
		String amount;
		double catTotals;
		// The rows follow the map's key order, and for a HashMap that order is not sorted.
		ArrayList<String> catNames = new ArrayList<>(totalTxnList.keySet());
		// Opens its own database helper for the colour lookups and closes it once every row is
		// built.
		SQLiteOpenHelper myDb = new TravelDatabaseHelper(context);
		String categoryName;
		String colorStr;
		for (int j = 0; j < catNames.size(); j++) {
			addColorBlock(table, "#FFFFFF");
			categoryName = catNames.get(j);
			Cursor res = myDb.getReadableDatabase()
					.rawQuery("select Category_Color from Category_Table WHERE Category_Name = ?",
							new String[]{String.valueOf(categoryName)});
			if (res != null) {
				if (res.moveToFirst()) {
					// If several category rows share a name, the colour from the last one is used.
					do {
						colorStr = res.getString(res.getColumnIndex("Category_Color"));
					} while (res.moveToNext());
				} else {
					// A category with no row keeps the default colour, as in the charts.
					colorStr = "#3F51B5";
				}
				res.close();
			} else {
				colorStr = "#3F51B5";
			}
			addColorBlock(table, colorStr);
			addTextCell(table, catNames.get(j), "", 20, 0, 0, false, BaseColor.BLACK,
					bodyFont, 18);
			Font incomeFont = new Font(bodyFont);
			incomeFont.setColor(incomeColor);
			// The key comes from the map's own key set, so a key is never missing here.
			BudgetRecord value = totalTxnList.get(catNames.get(j));
			catTotals = value.amount;
			String count = value.count + " " + context.getString(R.string.tansactions);
			addTextCell(table, count,
					"", 20, 0, 0, false, BaseColor.BLACK,
					bodyFont, 18);
			amount = currencySymbol + AppUtils.formatTwoDecimals(catTotals);
			addTextCell(table, amount,
					"", 0, 20, 2, false, BaseColor.BLACK,
					incomeFont, 18);
		}
		myDb.close();

		// A row that does not fit at the bottom of a page moves whole to the next page where
		// possible.
		table.setSplitLate(true);
		doc.add(table);
	}

	/**
	 * With iText's default A4 page (595 units wide, 36-unit margins), posX is 559 - 36 = 523, so
	 * the right-aligned label ends at 483 and sits 16 units from the page bottom.
	 */
	public static void addPageNumber(Document doc) {
		PdfContentByte cb = pdfWriter.getDirectContent();
		// Places the number near the right margin, 20 units below the bottom margin, as a footer.
		float posX  = doc.right() - doc.left();
		float posY  = doc.bottom() - 20;
		ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase("Page " + pageNumber, pageFont),
				posX - 40, posY, 0);

		LineSeparator spacerDrawer = new LineSeparator();
		spacerDrawer.setLineWidth(1);
		spacerDrawer.setLineColor(accentColor);
		Chunk line = new Chunk(spacerDrawer, false);

		Phrase graphicsPhrase = new Phrase(16);
		graphicsPhrase.add(line);
		posX = doc.right() - doc.left();
		posY = doc.bottom() - 5;
		ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, graphicsPhrase, posX - 0, posY, 0);
		// The 1-unit line is drawn four times, 1 unit apart, to form a thicker band under the page
		// label.
		ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, graphicsPhrase, posX - 0, posY - 1, 0);
		ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, graphicsPhrase, posX - 0, posY - 2, 0);
		ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, graphicsPhrase, posX - 0, posY - 3, 0);
		pageNumber++;
	}

	/**
	 * Writes the whole report to fileName in the first external files directory, where the caller
	 * copies it from.
	 */
	public static void generateReport(Context context, ArrayList<ExpenseItem> expItem, String tripName,
			String currencySymbol, String startDate, String endDate, String budget,
			HashMap<String, BudgetRecord> totalTxnList, boolean includeImages, String fileName) {
		// The device's font, embedded as Identity-H so that any script and currency symbol shows;
		// a missing file falls back to iText's default font.
		fontPath = "/system/fonts/Roboto-Regular.ttf";
		headerFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 18, Font.BOLD);
		// The category rows are 18 units high with 5 units of padding above and below, so larger
		// body text would not fit in them.
		bodyFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 8);
		// The page label uses the same 8-point size as the body text.
		pageFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 8);
		accentColor = new BaseColor(Color.parseColor("#3F51B5"));
		lightColor = new BaseColor(Color.parseColor("#FFFFFF"));
		expenseColor = new BaseColor(Color.parseColor("#E53935"));
		incomeColor = new BaseColor(Color.parseColor("#43A047"));
		// The parameter hides the static field, so the field must be named through the class.
		PdfReportBuilder.currencySymbol = currencySymbol;
		// The static counter outlives a report, so without this reset a second report would
		// continue the first one's numbers.
		pageNumber = 1;

		// Budget 100 with item amounts "12.50" and "7.5" gives expenses 20.0 and a balance of
		// 80.00. A budget or amount that is not numeric throws NumberFormatException, which this
		// method does not catch.
		double budgetAmount = Double.parseDouble(budget);
		double expenses = 0;
		for (ExpenseItem item : expItem) {
			expenses += Double.parseDouble(item.amount);
		}
		Document doc = new Document();
		try {
			// Index 0 is the primary external storage volume; a file that cannot be created raises
			// FileNotFoundException, handled below as an IOException.
			pdfWriter = PdfWriter.getInstance(doc, new FileOutputStream(
					ContextCompat.getExternalFilesDirs(context, null)[0].getPath() + "/" + fileName));
			// Must be registered before open so that the first page's start event also draws its
			// footer.
			pdfWriter.setPageEvent(new PageEventHandler());
			doc.open();
			// These sections are added in reading order; any change here reorders the report.
			addTitlePage(doc, tripName, context);
			addLabelValueRow(doc, startDate, endDate, accentColor);
			addBudgetSummary(doc, currencySymbol + AppUtils.formatTwoDecimals(budgetAmount),
					currencySymbol + AppUtils.formatTwoDecimals(expenses),
					currencySymbol + AppUtils.formatTwoDecimals(budgetAmount - expenses), context);
			addCategoryTotals(doc, context, totalTxnList);
			addItemTable(doc, expItem);
			// Receipt photos come last, after the item table.
			if (includeImages) {
				addReceiptImages(context, expItem, doc);
			}
			doc.close();
		} catch (DocumentException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the footer as each page starts; pages after the first also get a blank paragraph
	 * first, which pushes their content down by one line.
	 */
	public static class PageEventHandler extends PdfPageEventHelper {
		@Override
		public void onStartPage(PdfWriter writer, Document document) {
			try {
				if (pageNumber != 1) {
					Paragraph emptySpace = new Paragraph(" ");
					document.add(emptySpace);
				}
				addPageNumber(document);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

		}
	}
}
