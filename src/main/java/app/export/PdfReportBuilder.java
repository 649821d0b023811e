package app.export;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.BudgetRecord;
import app.model.ExpenseItem;

import c.c.b.a.a.o;
import c.e.b.g0;
import c.e.b.g_2;
import c.e.b.h0;
import c.e.b.j;
import c.e.b.k;
import c.e.b.n;
import c.e.b.q;
import c.e.b.w0.c2;
import c.e.b.w0.d3;
import c.e.b.w0.k2;
import c.e.b.w0.p0;
import c.e.b.w0.q3.b_2;
import c.e.b.w0.y1;

import com.ixlevik.travelexpensemanager.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds report sections into a document; styling, page count and writer are static, so one report
 * is built at a time.
 */
public class PdfReportBuilder {



	public static n headerFont, bodyFont, pageFont;
	public static c.e.b.e_2 accentColor, lightColor, expenseColor, incomeColor;
	/**
	 * Starts at 1 and is incremented per page; must be reset before a new report.
	 */
	public static int pageNumber = 1;
	public static String currencySymbol = "", fontPath;
	/**
	 * Must be set before any page event fires, since addPageNumber draws on its content.
	 */
	public static d3 document;

	public static void addSpacing(j doc, float spacerSize) throws k {
		b_2 spacerDrawer = new b_2();
		spacerDrawer.c = spacerSize;
		g_2 spacerChunk = new g_2(spacerDrawer, false);
		doc.a(spacerChunk);
	}

	public static void addTextCell(c2 table, String label, String subText, float onTop, float onBottom,
			int alignment, boolean singleCell, c.e.b.e_2 color, n font, float fsize) {
		h0 paragraph;
		// Subtext is compared with the empty string, so null subtext throws.
		if (subText.equals("")) {
			g_2 chunk = new g_2(label, font);
			paragraph = new h0(chunk);
		} else {
			// Subtext uses a 9pt font loaded from fontPath, which must be set beforehand.
			n subFont = c.e.b.o.a(fontPath, "Identity-H",  true, 9f);
			g_2 chunk = new g_2(label, font);
			paragraph = new h0(chunk);
			g_2 subChunk = new g_2("\n" + subText, subFont);
			h0 subParagraph = new h0(subChunk);
			paragraph.add(subParagraph);
		}
		y1 emptyCell = new y1(paragraph);
		if (singleCell) {
			emptyCell.j = 1;
			emptyCell.o = color;
			emptyCell.h = 3;
		} else {
			emptyCell.j = 0;
		}
		emptyCell.t.g = alignment;
		emptyCell.K(5);
		emptyCell.v = onTop;
		emptyCell.w = onBottom;
		emptyCell.z = fsize;
		emptyCell.B = 0;
		table.a(emptyCell);
	}

	public static void addTitlePage(j doc, String tripName, Context context) throws k {
		c2 table = new c2(2);
		table.m = 100;
		// Relative column widths 300:400, so the left cell gets 3/7 of the width.
		int[] i = {300, 400};
		float[] widths = new float[2];
		for (int j = 0; j < widths.length; j++) widths[j] = i[j];
		table.L(widths);

		headerFont.e = lightColor;
		y1 accentCell1 = new y1(new h0(Float.NaN, context.getString(R.string.app_name), headerFont));
		accentCell1.t.g = 0;
		accentCell1.K(5);
		accentCell1.g = accentColor;
		accentCell1.v = 40;
		accentCell1.j = 0;
		accentCell1.I(70);
		table.a(accentCell1);

		y1 tripNameCell = new y1(new h0(Float.NaN, tripName, headerFont));
		tripNameCell.t.g = 2;
		tripNameCell.K(5);
		tripNameCell.g = accentColor;
		tripNameCell.w = 40;
		tripNameCell.j = 0;
		tripNameCell.I(70);
		table.a(tripNameCell);
		doc.a(table);
	}

	public static void addLabelValueRow(j doc, String leftText, String rightText, c.e.b.e_2 color) throws k {
		c2 table = new c2(2);
		table.m = 100;

		n whiteFont = new n(bodyFont);
		whiteFont.e = color;

		y1 label = new y1(new h0(Float.NaN, leftText, whiteFont));

		label.t.g = 0;
		label.K(5);
		label.v = 35;
		label.j = 1;
		label.h = 3;
		label.I(25);
		table.a(label);

		y1 value = new y1(new h0(Float.NaN, rightText, whiteFont));
		value.t.g = 2;
		value.K(5);
		value.w = 35;
		value.j = 1;
		value.h = 3;
		value.I(25);
		table.a(value);

		doc.a(table);
	}

	public static void addBudgetSummary(j doc, String budgetText, String expenseText, String balanceText, Context context) throws k {
		c2 budgetTable = new c2(3);

		budgetTable.m = 100;

		n redFont = new n(bodyFont);
		redFont.e = expenseColor;

		h0 standardWhitePhrase = new h0(16);

		g_2 budgetLabel = new g_2(context.getString(R.string.budget) + ":  ", redFont);

		standardWhitePhrase.add(budgetLabel);
		g_2 budgetVal = new g_2(budgetText, redFont);
		standardWhitePhrase.add(budgetVal);
		g0 budgetParagraph = new g0();
		budgetParagraph.add(standardWhitePhrase);
		y1 budgetTableCell = new y1();
		budgetTableCell.A(budgetParagraph);
		budgetTableCell.v = 35;
		budgetTableCell.j = 1;
		budgetTableCell.h = 3;
		budgetTableCell.t.g = 0;
		budgetTableCell.K(5);
		budgetTableCell.x = 10;
		budgetTableCell.y = 20;
		budgetTable.a(budgetTableCell);


		n greenFont = new n(bodyFont);
		greenFont.e = incomeColor;
		h0 standardGreenPhrase = new h0(16);

		g_2 expenseLabel = new g_2(context.getString(R.string.expense) + ":  ", greenFont);

		standardGreenPhrase.add(expenseLabel);
		g_2 expenseVal = new g_2(expenseText, greenFont);
		standardGreenPhrase.add(expenseVal);
		g0 expenseParagraph = new g0();
		expenseParagraph.add(standardGreenPhrase);
		expenseParagraph.g = 1;
		y1 expenseTableCell = new y1();
		expenseTableCell.A(expenseParagraph);
		expenseTableCell.j = 1;
		expenseTableCell.h = 3;
		expenseTableCell.t.g = 5;
		expenseTableCell.K(5);
		expenseTableCell.x = 10;
		expenseTableCell.y = 20;
		budgetTable.a(expenseTableCell);

		h0 standardWhitePhrase2 = new h0(16);
		g_2 balanceLabel = new g_2(context.getString(R.string.balance) + ":  ", bodyFont);
		standardWhitePhrase2.add(balanceLabel);
		g_2 balanceValue = new g_2(balanceText, bodyFont);
		standardWhitePhrase2.add(balanceValue);
		g0 balanceParagraph = new g0();
		balanceParagraph.add(standardWhitePhrase2);
		balanceParagraph.g = 2;
		y1 balanceCell = new y1();
		balanceCell.A(balanceParagraph);
		balanceCell.w = 35;
		balanceCell.j = 1;
		balanceCell.h = 3;
		balanceCell.t.g = 2;
		balanceCell.K(5);
		balanceCell.x = 10;
		balanceCell.y = 20;
		budgetTable.a(balanceCell);
		doc.a(budgetTable);
	}

	/**
	 * Five cells per item fill one row of the five-column table; each item adds exactly one row.
	 */
	public static void addItemTable(j doc, ArrayList<ExpenseItem> expItem) throws k {
		c2 table = new c2(5);
		table.g.h = 6;
		table.m = 95;
		String timestamp, amount, notesHeader, categoryText, titleText;

		for (int i = 0; i < expItem.size(); i++) {
			titleText = expItem.get(i).title;
			timestamp = expItem.get(i).timestamp;
			categoryText = expItem.get(i).category;
			notesHeader = expItem.get(i).notes;
			amount = expItem.get(i).amount;

			addTextCell(table, titleText, "", 20, 0, 0, false, c.e.b.e_2.c_4, bodyFont, 30);
			addTextCell(table, timestamp, "", 20, 0, 0, false, c.e.b.e_2.c_4, bodyFont, 30);
			addTextCell(table, categoryText, "", 20, 0, 0, false, c.e.b.e_2.c_4, bodyFont, 30);
			addTextCell(table, notesHeader, "", 0, 0, 0, false, c.e.b.e_2.c_4, bodyFont, 30);
			// Amount text must parse as a float or the whole table fails with
			// NumberFormatException.
			addTextCell(table, currencySymbol + o.v(Float.parseFloat(amount)), "", 0, 20,
					2, false, c.e.b.e_2.c_4, bodyFont, 30);

		}

		doc.a(table);
	}

	/**
	 * hexcolor must be something Color.parseColor accepts; an empty string throws
	 * IllegalArgumentException.
	 */
	public static void addColorBlock(c2 table, String hexcolor) {
		c.e.b.e_2 accentColor = new c.e.b.e_2(Color.parseColor(hexcolor));
		y1 accentCell1 = new y1();
		accentCell1.t.g = 2;
		accentCell1.K(1);
		accentCell1.g = accentColor;
		accentCell1.v = 20;
		accentCell1.w = 0;
		accentCell1.j = 6;
		accentCell1.o = new c.e.b.e_2(Color.parseColor("#FFFFFF"));
		accentCell1.I(5);
		table.a(accentCell1);
	}

	public static void addReceiptImages(Context context, ArrayList<ExpenseItem> exp, j doc)
			throws k {
		Bitmap bmp;
		for (ExpenseItem expItem : exp) {
			// Items with an empty receipt URI are skipped; a null URI throws.
			if (!expItem.receiptUri.equals("")) {
				Uri selectedImage = Uri.parse(expItem.receiptUri);
				q myImg = null;
				try {
					bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Re-encodes the receipt as JPEG at quality 90 before embedding.
					bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
					myImg = q.G(stream.toByteArray());
					myImg.y = 1;
				} catch (c.e.b.d_2 | IOException e) {
					e.printStackTrace();
				}
				if (myImg != null) {
					doc.a(myImg);
				}
			}
		}
	}

	public static void addAmountLine(String label, n labelFont, j doc, double amount) throws k {
		c2 table = new c2(1);
		table.m = 100;
		y1 cellMove1 = new y1(new h0(Float.NaN, label, labelFont));
		cellMove1.t.g = 1;
		cellMove1.K(5);
		// The double goes through text to become a float, losing precision beyond float range.
		String num = amount + "";
		cellMove1.j = Float.parseFloat(num);
		cellMove1.o = c.e.b.e_2.c_4;
		cellMove1.I(30);
		table.a(cellMove1);
		doc.a(table);
	}

	public static void addCategoryTotals(j doc, Context context, Map<String, BudgetRecord> totalTxnList)
			throws k {
		c2 table = new c2(5);
		table.m = 95;
		// Relative widths 3:5:45:35:30 for the five columns.
		int[] is = {3, 5, 45, 35, 30};
		float[] widths = new float[is.length];
		for (int i = 0; i < widths.length; i++) {
			widths[i] = (float) is[i];
		}

		table.L(widths);
		String amount;
		double catTotals;
		ArrayList<String> catNames = new ArrayList<>(totalTxnList.keySet());
		SQLiteOpenHelper myDb = new TravelDatabaseHelper(context);
		String text;
		String colorStr;
		for (int j = 0; j < catNames.size(); j++) {
			// Each category fills one row: spacer, colour swatch, name, count, total.
			addColorBlock(table, "#FFFFFF");
			text = catNames.get(j);
			Cursor res = myDb.getReadableDatabase()
					.rawQuery("select Category_Color from Category_Table WHERE Category_Name = ?",
							new String[]{String.valueOf(text)});
			if (res != null) {
				if (res.moveToFirst()) {
					// With duplicate names the last matching row's colour is used.
					do {
						colorStr = res.getString(res.getColumnIndex("Category_Color"));
					} while (res.moveToNext());
				} else {
					// A category with no row gives an empty colour, which addColorBlock cannot
					// parse.
					colorStr = "";
				}
				res.close();
			} else {
				colorStr = "";
			}
			addColorBlock(table, colorStr);
			addTextCell(table, catNames.get(j), "", 20, 0, 0, false, c.e.b.e_2.c_4,
					bodyFont, 18);
			n incomeFont = new n(bodyFont);
			incomeFont.e = incomeColor;
			BudgetRecord value = totalTxnList.get(catNames.get(j));
			catTotals = value.totalAmount;
			String count = value.transactionCount + " " + context.getString(R.string.tansactions);
			addTextCell(table, count,
					"", 20, 0, 0, false, c.e.b.e_2.c_4,
					bodyFont, 18);
			amount = currencySymbol + o.v(catTotals);
			addTextCell(table, amount,
					"", 0, 20, 2, false, c.e.b.e_2.c_4,
					incomeFont, 18);
		}

		table.z = true;
		doc.a(table);
	}

	public static void addPageNumber(j doc) {
		p0 cb = document.C();
		// Places the number near the right margin, 20 units below the top edge.
		float posX  = doc.h() - doc.g();
		float posY  = doc.f() - 20;
		c.e.b.w0.k.q(cb, 2, new h0(Float.NaN, "Page " + pageNumber, pageFont),
				posX - 40, posY, 0);

		b_2 spacerDrawer = new b_2();
		spacerDrawer.c = 1;
		spacerDrawer.e = accentColor;
		g_2 line = new g_2(spacerDrawer, false);

		h0 graphicsPhrase = new h0(16);
		graphicsPhrase.add(line);
		posX = doc.h() - doc.g();
		posY = doc.f() - 5;
		// Drawn at four one-unit steps down, making a rule about four units thick.
		c.e.b.w0.k.q(cb, 2, graphicsPhrase, posX - 0, posY, 0);
		c.e.b.w0.k.q(cb, 2, graphicsPhrase, posX - 0, posY - 1, 0);
		c.e.b.w0.k.q(cb, 2, graphicsPhrase, posX - 0, posY - 2, 0);
		c.e.b.w0.k.q(cb, 2, graphicsPhrase, posX - 0, posY - 3, 0);
		// Incremented after drawing, so the next page shows the next number.
		pageNumber++;
	}

	public static class PageEventHandler extends k2 {
		@Override
		public void g(d3 writer, j document) {
			try {
				// Every page after the first gets a blank paragraph at its top first.
				if (pageNumber != 1) {
					g0 emptySpace = new g0(" ");
					document.a(emptySpace);
				}
				addPageNumber(document);
			} catch (k e) {
				e.printStackTrace();
			}
		}

		@Override
		public void d(d3 writer, j document) {

		}
	}
}
