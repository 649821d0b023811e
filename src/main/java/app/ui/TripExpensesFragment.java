/*
 * Shows the expenses of one trip in a sticky-header list and reloads them from the database each
 * time the fragment resumes. onCreateView reads the trip id from the arguments, creates the
 * database helper and sets up tap and long-press handlers. onResume then starts ExpenseLoadTask,
 * which builds the expense list and running total off the main thread. When it finishes, it swaps
 * them into the fragment fields and a new adapter. A tap opens the edit screen for the tapped
 * expense, and a long press asks for confirmation before passing the position to a delete
 * listener. While loading, the task also inserts a trip's default checklist through
 * addDefaultCategories when the checklist query returns no cursor or a cursor with no columns.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ads.helpers.AppUtils;
import app.model.ExpenseItem;
import app.trip.view.TripExpenseAdapter;
import app.export.TravelDatabaseHelper;

import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;

import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TripExpensesFragment extends Fragment
{
/**
 * Created in onCreateView from the host activity. It is then used on the main thread for the
 * budget lookup and on the pool thread inside doInBackground, so onCreateView must run before the
 * first load starts.
 */
public TravelDatabaseHelper tripDatabase;
	
	/**
	 * Stays empty if the fragment has no arguments. It becomes null if arguments exist without a
	 * "TRIP_ID" entry, because Bundle.getString returns null for a missing key. The edit intent
	 * and the trip-level database queries all take this value.
	 */
	public String tripId = "";
	/**
	 * Written by doInBackground from the trip's currency symbol, then substituted into each row
	 * whose stored symbol is "NA".
	 */
	public String defaultCurrency = "";
	
	/**
	 * Read by the tap listener to turn a list position into an expense id. When a load finishes,
	 * this reference is replaced by the task's list rather than being cleared and refilled.
	 */
	public ArrayList<ExpenseItem> expenses = new ArrayList<ExpenseItem>();
	
	public StickyListHeadersListView expensesListView;
	/**
	 * Rebuilt from expenses after every load instead of being notified of changes.
	 */
	public TripExpenseAdapter expenseAdapter;
	public TextView noDataTextView;
	public ProgressBar progressBar;
	
	/**
	 * Sum of all loaded amounts, compared with the trip budget after each load.
	 */
	public double totalAmount = 0;
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Because this runs on every resume, coming back from the edit screen reloads the list. On
		// the thread-pool executor two loads can overlap. Each keeps its own list, and the one
		// whose onPostExecute runs last decides what is shown.
		new ExpenseLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// With no parent there is nothing to attach to, so no view is built and none of the view
		// fields or the database helper are set.
		if(container == null)
			return null;
		
		// attachToRoot is false because the fragment framework attaches the returned view itself;
		// attaching it here as well would give the view a parent twice.
		View rootView = inflater.inflate(R.layout.fragment_trip_expenses_list, container, false);
		
		Bundle args = getArguments();
		if(args != null)
		{
			tripId = args.getString("TRIP_ID");
		}
		
		tripDatabase = new TravelDatabaseHelper(getActivity());
		
		// The three lookups expect all ids to be in this layout. The fields keep these views for
		// the life of the view and are used later by the load task.
		expensesListView = (StickyListHeadersListView) rootView.findViewById(R.id.listViewExpensesList);
		noDataTextView = (TextView) rootView.findViewById(R.id.textViewNoDataFound);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		
		expensesListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView< ? > parent, View view,
					int position, long id)
			{
				// The position indexes into expenses, the same list, in the same order, that the
				// current adapter was built from. This keeps the tapped row and the id sent to the
				// edit screen in step.
				Intent intent = new Intent(getActivity(), TripExpenseEditActivity.class);
				intent.putExtra("TRIP_ID", tripId);
				intent.putExtra("EXPENSE_ID", expenses.get(position).getId());
				startActivity(intent);
			}
		});
		
		expensesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
            public boolean onItemLongClick(AdapterView< ? > parent, View view, int position, long id)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getString(R.string.are_you_sure_you_want_to_delete_this_transaction));
                // The dialog itself deletes nothing. The fragment and the chosen position go to
                // DeleteExpenseListener, which is attached only to the yes button.
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DeleteExpenseListener(TripExpensesFragment.this, position));
                alertDialogBuilder.setNegativeButton(android.R.string.no, new CancelDialogListener(TripExpensesFragment.this));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            // Returning true consumes the long press, so the normal item click listener does not
            // also fire for the same touch.
            return true;
            }
		});
		
		return rootView;
	}

	/**
	 * Loads one trip's expenses on a pool thread and publishes them on the main thread. Its String
	 * parameters are not read, and its String result is always the empty string, which
	 * onPostExecute ignores.
	 */
	public class ExpenseLoadTask extends AsyncTask<String, Void, String>
	{
		// Filled on the pool thread and handed to the fragment only in onPostExecute, so a click
		// or a second load never sees a half-filled list or total.
		public ArrayList<ExpenseItem> loadedExpenses = new ArrayList<ExpenseItem>();
		public double loadedTotal = 0;

		@Override
		public void onPreExecute()
		{
			// Runs on the main thread before doInBackground. The bar is hidden again only at the
			// end of onPostExecute.
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		public String doInBackground(String... params)
		{
			// Trip Information
			defaultCurrency = tripDatabase.getTripCurrencySymbol(tripId);
			
			// Expenses for Sticky Listview
			// A fresh list is built on each load instead of clearing the old one. The adapter is
			// then recreated from it after the load finishes.
			Cursor expenseCursor = tripDatabase.getTransactionsByTripId(tripId);
			// A null cursor or one with no rows leaves loadedExpenses empty and loadedTotal at 0,
			// which onPostExecute shows as the no-data message.
			if(expenseCursor != null)
			{
				if(expenseCursor.moveToFirst())
				{
					do
					{
						String id = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Id"));
						String tripid = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Trip_Id"));
						String amount = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Amount"));
						String paymentMethod = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Payment_Type"));
						String notes = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Description"));
						String dateTime = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Date"));
						String transactionCurrencySymbol = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Currency_Symbol"));
						String transactionCurrencyText = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Currency_Text"));
						
						// A null stored symbol would throw NullPointerException here. For example,
						// a stored "NA" with a trip symbol of "$" yields "$"; any other stored
						// symbol is kept as it is.
						if(transactionCurrencySymbol.equals("NA"))
							transactionCurrencySymbol = defaultCurrency;
						// The item holds the string returned by AppUtils.convertFromIsoDate, not
						// the value stored in the row.
						dateTime = AppUtils.convertFromIsoDate(dateTime);
						
						String categoryId = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Category_Id"));
						// One extra query per expense row, keyed by that row's category id.
						Cursor categoryCursor = tripDatabase.getCategoryById(categoryId);
						
						// These stay empty strings when the category cursor is null or has no
						// rows.
						String categoryName = "";
						String categoryIcon = "";
		    			String categoryColorName = "";
		    			
		    			if(categoryCursor != null)
		    			{
		    				if(categoryCursor.moveToFirst())
		    				{
		    					// If the category query returns several rows, each one overwrites
		    					// the previous, so the last row's name, icon and colour are kept.
		    					do
		    					{
		    						categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("Category_Name"));
		    						categoryIcon = categoryCursor.getString(categoryCursor.getColumnIndex("Category_Icon_Name"));
		    						categoryColorName = categoryCursor.getString(categoryCursor.getColumnIndex("Category_Color"));
		    					}
		    					while(categoryCursor.moveToNext());
		    				}
		    				
		    				// Closed once per expense row, inside the null check, before the
		    				// checklist query runs.
		    				categoryCursor.close();
		    			}
		    			
		    			// Checklist
		    			Cursor clCursor = tripDatabase.getCheckListByTripId(tripid);
						// The trip id here comes from the row, not the tripId field, and the check
						// runs once per expense row. A null cursor, or one that reports zero
						// columns, triggers the default checklist. A cursor with columns but no
						// rows does not, because getColumnCount counts columns, not rows.
						if(clCursor == null)
						{
							addDefaultCategories(tripid);
						}
						else
						{
							if(clCursor.getColumnCount() == 0)
							{
								// This call runs on the pool thread, and addDefaultCategories
								// calls getResources, which needs the fragment to still be
								// attached.
								addDefaultCategories(tripid);
							}
							clCursor.close();
						}
						
		    			String receiptUri = expenseCursor.getString(expenseCursor.getColumnIndex("Transaction_Receipt"));
	    				
	    				// Adds the stored amount strings with no currency conversion, so rows in
	    				// different currencies are summed as plain numbers. For example, "12.50"
	    				// and "7.5" give 20.0. A null or non-numeric amount throws from
	    				// Double.parseDouble before the item is added.
	    				loadedTotal = loadedTotal + Double.parseDouble(amount);
	    				
	    				// The item keeps the amount as its original string, together with the
	    				// category id and name and the substituted currency symbol.
	    				loadedExpenses.add(new ExpenseItem(id, tripid, amount, paymentMethod, notes, dateTime, categoryId, categoryName, categoryIcon, categoryColorName, receiptUri, transactionCurrencySymbol, transactionCurrencyText));
					}
					while(expenseCursor.moveToNext()); 
				}
				
				// Closed only after every row, including its category and checklist queries, has
				// been read.
				expenseCursor.close();
			}
			
			return "";
		}

		@Override
		public void onPostExecute(String result)
		{
			// A screen left before the load finished has nothing to show it on.
			if(!isAdded())
				return;
			// The task's own list and total are swapped in rather than copied into the existing
			// ones. Because of this, the tap listener never indexes a list that is still being
			// filled.
			expenses = loadedExpenses;
			totalAmount = loadedTotal;
			// A new adapter for each load hands the list view the complete list in one step.
			expenseAdapter = new TripExpenseAdapter(getActivity(), expenses);
	        expensesListView.setAdapter(expenseAdapter);
	        
	        if(expenses.size() == 0)
	        	noDataTextView.setVisibility(View.VISIBLE);
	        else
	        	noDataTextView.setVisibility(View.GONE);
	        
	        // The budget string is parsed on the main thread on every load. A non-numeric or null
	        // value throws here, before the progress bar is hidden. For example, a total of 20.0
	        // against a budget of "15" shows the over-budget toast, while a total equal to the
	        // budget does not.
	        double budget = Double.parseDouble(tripDatabase.getTripBudget(tripId));
	        if(totalAmount > budget)
	        {
	        	Toast.makeText(getActivity(), getString(R.string.over_budget_toast), Toast.LENGTH_SHORT).show();
	        }
	        
	        progressBar.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Inserts a fixed set of 116 checklist entries for the given trip, in seven groups headed by
	 * the clp_1 to clp_7 strings. An empty tripId inserts nothing, and a null tripId throws
	 * NullPointerException at the equals check. Nothing here looks for entries already present
	 * before inserting.
	 */
	public final void addDefaultCategories(String tripId)
	{
		if(!tripId.equals(""))
		{
			// Add default Checklist categories to database
			Resources resources = getResources();
			// The configuration's locale is set to "en" and applied, then the saved locale is put
			// back and applied. Both updates finish before any string is read, so the entries
			// below are looked up under the locale that was current on entry.
			Configuration conf = resources.getConfiguration();
		    Locale savedLocale = conf.locale;
		    conf.locale = new Locale("en");
		    resources.updateConfiguration(conf, null);
		    conf.locale = savedLocale;
		    resources.updateConfiguration(conf, null);
		    
		    // Group one has eighteen entries, clp_1_n1 to clp_1_n18. Each call passes the group
		    // string first, then the entry string, the trip id and "0".
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n11), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n12), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n13), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n14), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n15), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n16), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n17), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_1), resources.getString(R.string.clp_1_n18), tripId, "0");
		    // Group two has twenty-six entries, clp_2_n1 to clp_2_n26, in the same argument order.
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n11), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n12), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n13), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n14), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n15), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n16), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n17), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n18), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n19), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n20), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n21), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n22), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n23), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n24), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n25), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_2), resources.getString(R.string.clp_2_n26), tripId, "0");
		    // Group three has fifteen entries, clp_3_n1 to clp_3_n15.
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n11), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n12), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n13), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n14), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_3), resources.getString(R.string.clp_3_n15), tripId, "0");
		    // Group four has eleven entries, clp_4_n1 to clp_4_n11.
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_4), resources.getString(R.string.clp_4_n11), tripId, "0");
		    // Group five has twenty-one entries, clp_5_n1 to clp_5_n21.
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n11), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n12), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n13), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n14), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n15), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n16), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n17), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n18), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n19), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n20), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_5), resources.getString(R.string.clp_5_n21), tripId, "0");
		    // Group six has eleven entries, clp_6_n1 to clp_6_n11.
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_6), resources.getString(R.string.clp_6_n11), tripId, "0");
		    // Group seven has fourteen entries, clp_7_n1 to clp_7_n14, which brings the set to 116
		    // inserts for one call.
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n1), tripId, "0");
			tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n2), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n3), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n4), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n5), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n6), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n7), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n8), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n9), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n10), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n11), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n12), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n13), tripId, "0");
		    tripDatabase.insertCheckListItem(resources.getString(R.string.clp_7), resources.getString(R.string.clp_7_n14), tripId, "0");
		}
	}
}
