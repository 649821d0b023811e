package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.helpers.AppUtils;
import app.export.TravelDatabaseHelper;
import app.trip.view.TabPagerAdapter;

import ads.AdRequestFactory;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

/**
 * Shows budget, expenses and balance for one trip, with expense and chart tabs in a pager.
 */
public class TripDetailFragment extends Fragment implements View.OnClickListener{

    // String to save the current trip id
    public String tripId="";
    public ViewPager viewPager;

    public TabLayout tabLayout;

    public TextView budgetText;

    public TextView expensesText;

    public TextView balanceText;

    public AdView adView;

    public TripDetailFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        //Return if parent is null
        if (viewGroup == null)
            return null;

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = layoutInflater.inflate(R.layout.fragment_trip_expenses, viewGroup, false);

        // Take the fragment's arguments
        Bundle args = getArguments();
        // Without arguments tripId stays empty; with them, a missing key sets it to null.
        if (args != null)
            tripId = args.getString("TRIP_ID");

        // Instantiate the viewPager and tabLayout
        viewPager = (ViewPager)v.findViewById(R.id.viewPager);
        tabLayout = (TabLayout)v.findViewById(R.id.tabLayout);


        FloatingActionButton fab = (FloatingActionButton)v.findViewById(R.id.fabAddExpense);
        fab.setOnClickListener(this);


        // Both tabs get the same arguments bundle, so they always show the same trip.
        Bundle bundle = new Bundle();
        bundle.putString("TRIP_ID", tripId);
        Fragment expensesFragment = new TripExpensesFragment();
        Fragment chartsFragment = new TripChartsFragment();
        expensesFragment.setArguments(bundle);
        chartsFragment.setArguments(bundle);

        // Create the tab pager adapter and assign titles to the pager
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Order matters: index 0 is expenses and index 1 is charts, matching the setCurrentItem
        // calls in onClick.
        tabPagerAdapter.addFragment(expensesFragment, getString(R.string.expenses));
        tabPagerAdapter.addFragment(chartsFragment, getString(R.string.charts));
        viewPager.setAdapter(tabPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        budgetText = (TextView)v.findViewById(R.id.textViewBudget);
        expensesText = (TextView)v.findViewById(R.id.textViewExpenses);
        balanceText = (TextView)v.findViewById(R.id.textViewBalance);

        Button buttonExpense = (Button)v.findViewById(R.id.buttonExpenses);
        Button buttonCharts = (Button)v.findViewById(R.id.buttonCharts);

        buttonExpense.setOnClickListener(this);
        buttonCharts.setOnClickListener(this);

        // Load the banner ad unless the pro version was purchased
        adView = (AdView)v.findViewById(R.id.adView);
        // Ads load only when AppUtils.isNetworkConnected passes and the stored pro flag is exactly "false"; any other
        // stored string skips them.
        if(AppUtils.isNetworkConnected(getContext())) {
            SharedPreferences shared = getContext().getSharedPreferences("sharedpreferences", 0);
            String pro = (shared.getString("pref_pro_app_purchased","false"));
            if (pro.equals("false")) {
                AdRequest adRequest = AdRequestFactory.createAdRequest();
                adView.loadAd(adRequest);
                // The listener reveals the ad view only after a load succeeds.
                adView.setAdListener(new AdVisibilityUpdater(this));
            }
        }
        return v;
    }


    /**
     * Totals are recomputed on every resume, so returning from adding an expense refreshes them.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Instantiate the database helper
        TravelDatabaseHelper tripDatabase = new TravelDatabaseHelper(getContext());
        // Fetch the budget from the database
        String budgetString = tripDatabase.getTripBudget(tripId);

        // Stays 0 when the trip has no transactions, so the balance then equals the budget.
        double expenses = 0;

        // Fetch all the transactions from the database
        Cursor cursor = tripDatabase.getTransactionsByTripId(tripId);

        if (cursor != null) {
            // if there are transactions, get their individual amount and add to the expenses variable
            if (cursor.moveToFirst()) {
                String transactionAmount;
                do {
                    transactionAmount = cursor.getString(cursor.getColumnIndex("Transaction_Amount"));
                    // Each amount is stored as text; a non-numeric value throws
                    // NumberFormatException here.
                    expenses += Double.parseDouble(transactionAmount);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        String symbol;

        symbol = tripDatabase.getTripCurrencySymbol(tripId);

        // The views are null if onCreateView returned early with no parent, so nothing is shown.
        if(budgetText == null || expensesText==null || balanceText ==null)
            return;

        // set the balances to the balance text views using the string format
        budgetText.setText(symbol.concat(String.format("%.2f", Double.parseDouble(budgetString))));
        expensesText.setText(symbol.concat(String.format("%.2f", expenses)));
        // Balance is budget minus expenses and can be negative; for example, a budget of 100 and
        // expenses of 120.5 show -20.50.
        balanceText.setText(symbol.concat(String.format("%.2f", Double.parseDouble(budgetString)-expenses)));

    }


    @Override
    public void onClick(View v) {
        // A single listener covers the add button and both tab buttons, told apart by view id.
        switch (v.getId()){

            // if the fab add button was pressed call add expense activity
            case R.id.fabAddExpense:
                Intent intent = new Intent(getContext(), TripExpenseAddActivity.class);
                intent.putExtra("TRIP_ID",tripId);
                startActivity(intent);
                break;
            case R.id.buttonExpenses:
                // if the expenses button was pressed , set the view pager item to 0 (expenses)
                viewPager.setCurrentItem(0);
                break;
            case R.id.buttonCharts:
                // if the charts button was pressed , set the view pager item to 1 (charts)
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
