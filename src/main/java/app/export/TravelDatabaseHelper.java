/*
 * SQLite access for the trip, transaction, category, widget and checklist tables, all stored as
 * VARCHAR except their autoincrement ids. Query methods return open cursors that the caller must
 * close. Methods that read one value or a flag close their own cursor and return a default when no
 * row matches. Schema version 4 triggers onUpgrade on older databases, which recreates any missing
 * table and adds the transaction currency columns.
 */
package app.export;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TravelDatabaseHelper extends SQLiteOpenHelper {
	public TravelDatabaseHelper(Context context) {
		// Raising this version number makes SQLiteOpenHelper call onUpgrade on an existing
		// database.
		super(context, "travel_expense_manager.sqlite", null, 4);
	}

	/**
	 * Rows come in descending name order, so Z comes before A.
	 */
	public Cursor getAllCategories() {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("select * from Category_Table ORDER BY Category_Name DESC", null);
	}

	/**
	 * Transaction_Date is VARCHAR, so DESC sorts the date strings as text, not as dates.
	 */
	public Cursor getTransactionsByTripId(String tripid) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(
				"select * from Transaction_Table WHERE Transaction_Trip_Id=? ORDER BY Transaction_Date DESC",
				new String[]{String.valueOf(tripid)});
	}

	public Cursor getCategoryById(String id) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("select * from Category_Table WHERE Category_Id=?", new String[]{String.valueOf(id)});
	}

	/**
	 * True when at least one category has this exact name; a null cursor counts as absent.
	 */
	public boolean categoryExists(String name) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("select Category_Icon_Name from Category_Table WHERE Category_Name = ?",
				new String[]{String.valueOf(name)});
		boolean status;
		if (c != null) {
			status = c.moveToFirst();
			c.close();
		} else {
			status = false;
		}
		return status;
	}

	/**
	 * count is stored as text like every other column. The row id from db.insert is not passed on,
	 * and the method returns true in every case.
	 */
	public boolean insertCategory(String name, String iconName, String color, String count) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("Category_Name", name);
		contentValues.put("Category_Icon_Name", iconName);
		contentValues.put("Category_Color", color);
		contentValues.put("Category_Count", count);
		db.insert("Category_Table", null, contentValues);
		return true;
	}

	public Cursor getTripById(String id) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("select * from Trip_Table WHERE Trip_Id=?", new String[]{String.valueOf(id)});
	}

	/**
	 * Returns the number of rows removed; 0 means the trip had no transactions.
	 */
	public Integer deleteTransactionsByTripId(String tripid) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("Transaction_Table", "Transaction_Trip_Id = ? ", new String[]{tripid});
	}

	public Integer deleteTripById(String tripid) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("Trip_Table", "Trip_Id = ? ", new String[]{tripid});
	}

	public Integer deleteTransactionById(String transactionId) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("Transaction_Table", "Transaction_Id = ? ", new String[]{transactionId});
	}

	/**
	 * Takes the last matching row and returns "" when no trip has this id.
	 */
	public String getTripBudget(String tripid) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor res = db.rawQuery("select Trip_Budget from Trip_Table WHERE Trip_Id=?",
				new String[]{String.valueOf(tripid)});
		String budget = "";
		if (res != null) {
			if (res.moveToLast()) {
				budget = res.getString(0);
			}
			res.close();
		}
		return budget;
	}

	/**
	 * Returns the symbol from the last matching trip row, or "" when none matches.
	 */
	public String getTripCurrencySymbol(String tripid) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor res = db.rawQuery("select Trip_Currency_Symbol from Trip_Table WHERE Trip_Id=?",
				new String[]{String.valueOf(tripid)});
		String currencySymbol = "";
		if (res != null) {
			if (res.moveToLast()) {
				currencySymbol = res.getString(0);
			}
			res.close();
		}
		return currencySymbol;
	}

	public boolean insertCheckListItem(String parentName, String itemName, String tripid, String status) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("Check_List_Item_Parent_Name", parentName);
		contentValues.put("Check_List_Item_Name", itemName);
		contentValues.put("Check_List_Trip_Id", tripid);
		contentValues.put("Check_List_Completed_Field", status);
		db.insert("Check_List_Table", null, contentValues);
		return true;
	}

	public Cursor getCheckListByTripId(String tripid) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(
				"select * from Check_List_Table WHERE Check_List_Trip_Id=? ORDER BY Check_List_Item_Parent_Name DESC",
				new String[]{String.valueOf(tripid)});
	}

	/**
	 * Matches on the autoincrement column id, so exactly one checklist item changes when the id
	 * exists.
	 */
	public boolean updateCheckListCompleted(String status, String id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("Check_List_Completed_Field", status);
		db.update("Check_List_Table", contentValues, "Check_List_Column_Id = ? ", new String[]{id});
		return true;
	}

	/**
	 * Every statement uses IF NOT EXISTS, so onUpgrade can rerun this on an existing database
	 * without error.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS Trip_Table(Trip_Id INTEGER PRIMARY KEY AUTOINCREMENT, Trip_Name VARCHAR, Trip_Currency_Name VARCHAR, Trip_Currency_Symbol VARCHAR, Trip_Budget VARCHAR, Trip_Start_Date VARCHAR, Trip_End_Date VARCHAR, Trip_Logo VARCHAR, Trip_Show_Reminder VARCHAR)");
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS Transaction_Table(Transaction_Id INTEGER PRIMARY KEY AUTOINCREMENT, Transaction_Trip_Id VARCHAR, Transaction_Amount VARCHAR, Transaction_Payment_Type VARCHAR, Transaction_Description VARCHAR, Transaction_Date VARCHAR, Transaction_Category_Id VARCHAR, Transaction_Receipt VARCHAR, Transaction_Currency_Symbol VARCHAR, Transaction_Currency_Text VARCHAR)");
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS Category_Table(Category_Id INTEGER PRIMARY KEY AUTOINCREMENT, Category_Name VARCHAR, Category_Icon_Name VARCHAR, Category_Color VARCHAR, Category_Count VARCHAR)");
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS Widget_Table(Widget_Column_Id INTEGER PRIMARY KEY AUTOINCREMENT, Widget_Widget_Id VARCHAR, Widget_Period VARCHAR, Widget_Payment_Type VARCHAR, Widget_Trip_Id VARCHAR)");
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS Check_List_Table(Check_List_Column_Id INTEGER PRIMARY KEY AUTOINCREMENT, Check_List_Item_Parent_Name VARCHAR, Check_List_Item_Name VARCHAR, Check_List_Trip_Id VARCHAR, Check_List_Completed_Field VARCHAR, Check_List_Extra_Field VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Creates any tables that the older database lacks before they are changed.
		onCreate(database);
		// The ALTERs run only where the transaction table lacks the currency columns; a table
		// that onCreate or an earlier upgrade built already has them.
		Cursor columns = database.rawQuery("select * from Transaction_Table limit 0", null);
		// The limit 0 query returns column names but no rows, which is enough to test whether the
		// currency column exists.
		boolean hasCurrency = columns.getColumnIndex("Transaction_Currency_Symbol") >= 0;
		columns.close();
		if (newVersion > oldVersion) {
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS Check_List_Table(Check_List_Column_Id INTEGER PRIMARY KEY AUTOINCREMENT, Check_List_Item_Parent_Name VARCHAR, Check_List_Item_Name VARCHAR, Check_List_Trip_Id VARCHAR, Check_List_Completed_Field VARCHAR, Check_List_Extra_Field VARCHAR)");
			// New columns default to 'NA', so transactions saved before the upgrade read as having
			// no currency.
			if (!hasCurrency) {
				database.execSQL(
						"ALTER TABLE Transaction_Table ADD COLUMN Transaction_Currency_Symbol VARCHAR DEFAULT 'NA'");
				database.execSQL(
						"ALTER TABLE Transaction_Table ADD COLUMN Transaction_Currency_Text VARCHAR DEFAULT 'NA'");
			}
		}
	}
}
