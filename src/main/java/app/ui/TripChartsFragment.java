package app.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.helpers.AppUtils;
import app.export.TravelDatabaseHelper;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.utils.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

//This is the trip expenses charts fragment
public class TripChartsFragment extends Fragment {

    //Id of the trip whose charts are shown
    public String tripId="";

    //Database helper and views
    public TravelDatabaseHelper database;
    /**
     * The charts fragment draws one line, bar and pie chart per currency, plus an overall balance
     * pie.
     */
    public ProgressBar progressBar;

    public LinearLayout listLayout;

    public NonScrollListView listView;

    public TextView noDataText;

    public TextView balanceTagText;

    public PieChartView balancePieChart;

    //Local variables
    public String currencySymbol ="";
    /**
     * Days of the trip, counting both the start and the end date; 1 for a single-day trip.
     */
    public long tripDays = 0;

    public float budget = 0;

    /**
     * Sums amounts across all currencies, with no conversion between them.
     */
    public float expenses = 0;

    //Two list variables, one defines a list of map of string and float which basically is records of daily or category amounts for each currency symbol.
    public ArrayList<Map<String,Float>> dailyTotals;

    public ArrayList<Map<String,Float>> categoryTotals;

    //Constructor initializes the total lists
    public TripChartsFragment(){
        // Index i of dailyTotals and categoryTotals always refers to the same currency group.
        dailyTotals = new ArrayList<>();
        categoryTotals = new ArrayList<>();
    }

    /**
     * One list row per currency group; each row inflates its own set of charts.
     */
    public BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // Number of items in the listView is same as number of elements in the daily totals variable.
            return dailyTotals.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            // Convert views are not reused, so every row is inflated fresh.
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_trip_expenses_charts, viewGroup, false);

            LineChart lineChart = (LineChart)view.findViewById(R.id.chartLine);

            BarChart barChart = (BarChart)view.findViewById(R.id.chartBar);

            PieChartView pieChart = (PieChartView)view.findViewById(R.id.chartPie);

            // Set up the line chart with budget vs expense graph
            {
                // Instantiate the map containing the daily totals of expenses
                Map<String, Float> dailyTotal = dailyTotals.get(i);

                // Instantiate empty value arrays for expenses and budget
                ArrayList<Entry> values = new ArrayList<>();
                ArrayList<Entry> budgetValues = new ArrayList<>();

                //Create labels array from the daily totals map
                ArrayList<String> labels = new ArrayList<>(dailyTotal.keySet());

                //Calculate the per day budget
                float perDayBudget = budget/tripDays;

                //Iterate through the daily totals array
                for(int j=0;j<dailyTotal.size();j++)
                {
                    //Extract float value of each key
                    float value = dailyTotal.get(labels.get(j));

                    //Add new entries to the values and budget values array list
                    values.add(new Entry(value, j));

                    // The budget line is flat: every point holds perDayBudget, e.g. a budget of
                    // 300 over 3 days gives 100 per point.
                    budgetValues.add(new Entry(perDayBudget, j));
                }

                // Create a data set for the expenses line
                LineDataSet expensesDataSet = new LineDataSet(values, getString(R.string.expenses));
                expensesDataSet.setColor(Color.RED);
                expensesDataSet.setCircleColor(Color.RED);

                // Create a data set for budget line
                LineDataSet budgetDataSet = new LineDataSet(budgetValues,getString(R.string.budget));
                budgetDataSet.setColor(Color.GREEN);
                budgetDataSet.setCircleColor(Color.GREEN);

                //Create an array list to store the line data sets
                ArrayList<LineDataSet> dataSets = new ArrayList<>();
                dataSets.add(expensesDataSet);
                dataSets.add(budgetDataSet);

                // Combine the labels and the data sets into the line data
                LineData data = new LineData(labels, dataSets);

                // Set the data to the line chart
                lineChart.setData(data);
            }

            // Set up the pie chart
            {
                // Instantiate the category totals map and and create pie slices array
                Map<String, Float> categoryTotal = categoryTotals.get(i);
                ArrayList<SliceValue> values = new ArrayList<>();

                // Iterate through each entry of the map and get category details for each entry and add values
                for (Map.Entry<String, Float> entry : categoryTotal.entrySet()) {
                    // One database query runs per category for every row bind; a missing category
                    // keeps "Unknown" and the default colour.
                    Cursor category = database.getCategoryById(entry.getKey());
                    String label = "Unknown";
                    String color = "#3F51B5";
                    if (category != null) {
                        if (category.moveToFirst()) {
                            do {
                                label = (category.getString(category.getColumnIndex("Category_Name")));
                                color = (category.getString(category.getColumnIndex("Category_Color")));
                            } while (category.moveToNext());
                        }
                        category.close();
                    }
                    //Create pie slice for each entry of the category
                    SliceValue value = new SliceValue(entry.getValue(), Color.parseColor(color));
                    //Set the label for the new pie slice
                    value.setLabel(label);
                    //Add the pie slice to the array
                    values.add(value);
                }

                // Set up the pie chart data and activate user interaction
                PieChartData chartData = new PieChartData(values);
                chartData.setHasLabels(true);
                chartData.setValueLabelTextSize(12);
                chartData.setValueLabelsTextColor(ContextCompat.getColor(getContext(), R.color.backgroundColorSelectedLight));
                chartData.setValueLabelBackgroundEnabled(false);
                chartData.setHasCenterCircle(true);
                chartData.setCenterText1(getString(R.string.expenses));
                chartData.setCenterText1FontSize(16);
                chartData.setCenterText1Color(ContextCompat.getColor(getContext(), R.color.textColorDark));

                // Set the data
                pieChart.setPieChartData(chartData);
            }

            // Set up the bar chart for trip expenses
            {
                // Disable bar shadows, pinch zoom and the grid background
                barChart.setDrawBarShadow(false);
                barChart.setDrawValueAboveBar(true);
                barChart.setPinchZoom(false);
                barChart.setDrawGridBackground(false);


                // Instantiate the daily totals
                Map<String, Float> dailyTotal = dailyTotals.get(i);

                //Define an array for storing date values
                ArrayList<BarEntry> values = new ArrayList<>();

                //Create labels array from the daily totals map
                ArrayList<String> labels = new ArrayList<>(dailyTotal.keySet());

                for(int j=0;j<dailyTotal.size();j++)
                {
                    //Obtain the amount spent on each date
                    float value = dailyTotal.get(labels.get(j));

                    //Create a data-value pair for each date
                    values.add(new BarEntry(value, j));
                }

                //Create a dataset from the days and the expenses of each day
                BarDataSet dataSet = new BarDataSet(values, getString(R.string.expense_per_day));

                // Set the color of the bar chart
                dataSet.setColor( ContextCompat.getColor(getContext(), R.color.colorPrimary));

                //Create a list of bar datasets and add them to it
                ArrayList<BarDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet);

                //Create the bar data from the labels and the data sets
                BarData data = new BarData(labels, dataSets);

                // Draw the bars
                barChart.invalidate();

                // Set the data
                barChart.setData(data);

                //Set the chart description
                barChart.setDescription("");
            }

            return view;
        }

    };

    //Async task to load trip data
    public class LoadTripDataTask extends AsyncTask<String, String, String> {

        // Filled on the pool thread and handed to the adapter only in onPostExecute, so the list
        // never reads a half-built group and overlapping loads do not share lists.
        public ArrayList<Map<String,Float>> loadedDailyTotals = new ArrayList<>();
        public ArrayList<Map<String,Float>> loadedCategoryTotals = new ArrayList<>();

        //Pretask to display progress bar
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress bar can be touched
            // here.
            progressBar.setVisibility(View.VISIBLE);
        }


        //On complete task show the charts and hide the progress bar

        @Override
        public void onPostExecute(String s) {
            // On the main thread again; an empty dailyTotals means the trip had no transactions.
            super.onPostExecute(s);
            // A screen left before the load finished has nothing to show it on.
            if (!isAdded())
                return;
            dailyTotals = loadedDailyTotals;
            categoryTotals = loadedCategoryTotals;

            // If no data found
            if(dailyTotals.size()==0) {
                // Set visible properties to views
                listView.setVisibility(View.GONE);
                balanceTagText.setVisibility(View.GONE);
                balancePieChart.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            }
            else
            {
                // If data found

                //Set visible properties to views
                listView.setVisibility(View.VISIBLE);
                balanceTagText.setVisibility(View.VISIBLE);
                balancePieChart.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);

                //Set list adapter to the adapter object
                listView.setAdapter(adapter);

                // Set up the balance pie chart
                    // Create a pie slice array
                    ArrayList<SliceValue> values = new ArrayList<>();

                    // Make the first pie slice for expenses
                    SliceValue value = new SliceValue(expenses, ContextCompat.getColor(getContext(), R.color.colorExpense));
                    value.setLabel(getString(R.string.expenses));
                    values.add(value);

                    // Balance is budget - expenses
                    float balance = budget - expenses;
                    //Add only if balance is available
                    if (balance > 0) {
                        // Make a pie slice for balance if any
                        SliceValue balanceSlice = new SliceValue(balance, ContextCompat.getColor(getContext(), R.color.textColorGrey));
                        balanceSlice.setLabel(getString(R.string.balance));
                        values.add(balanceSlice);
                    }

                    // Setup the pie chart data and enable user interactions on tap
                    PieChartData chartData = new PieChartData(values);
                    chartData.setHasLabels(true);
                    chartData.setValueLabelTextSize(12);
                    chartData.setValueLabelsTextColor(ContextCompat.getColor(getContext(), R.color.backgroundColorSelectedLight));
                    chartData.setValueLabelBackgroundEnabled(false);
                    chartData.setHasCenterCircle(true);
                    chartData.setCenterText1(getString(R.string.balance));
                    chartData.setCenterText1FontSize(16);
                    chartData.setCenterText1Color(ContextCompat.getColor(getContext(), R.color.textColorDark));

                    // Set the chart data to the balance chart
                    balancePieChart.setPieChartData(chartData);
                }

                //Remove progress bar by making it disappear
                progressBar.setVisibility(View.GONE);
        }

        //Background task
        @Override
        public String doInBackground(String... strings) {

            //Initialize values
            Cursor cursor = database.getTripById(tripId);
            if (cursor != null) {
                // Get the budget from the database
                if (cursor.moveToFirst()) {
                    String budgetString;
                    do {
                        budgetString = cursor.getString(cursor.getColumnIndex("Trip_Budget"));
                        budget = Float.parseFloat(budgetString);
                        String startDate = cursor.getString(cursor.getColumnIndex("Trip_Start_Date"));
                        String endDate = cursor.getString(cursor.getColumnIndex("Trip_End_Date"));
                        currencySymbol = cursor.getString(cursor.getColumnIndex("Trip_Currency_Symbol"));
                        // The date difference is cut to whole days by TimeUnit.convert, e.g. 36
                        // hours gives 1; the start day itself adds one more.
                        tripDays = TimeUnit.DAYS.convert(AppUtils.parseIsoDate(endDate).getTime()-AppUtils.parseIsoDate(startDate).getTime(), TimeUnit.MILLISECONDS) + 1;
                    } while (cursor.moveToNext());
                }
                   // Close the cursor
                    cursor.close();
            }

            // Initialize the daily totals and category totals arrays
            Map<String, Float> dailyTotal =  new HashMap<>();
            Map<String, Float> categoryTotal =  new HashMap<>();

            // Initialize expenses variable for balance pie chart calculation
            expenses = 0.0f;
            {
                // Iterate through the transactions, currency wise
                String amount;
                String date = "";
                String currency = "";
                String categoryId = "";
                String previousCurrency ="";

                // For current trip id, order according to the currency symbol.
                Cursor transactionCursor = database.getReadableDatabase().rawQuery("select * from Transaction_Table" +
                        " WHERE Transaction_Trip_Id=?" +
                        " ORDER BY Transaction_Currency_Symbol ASC" , new String[]{String.valueOf(tripId)});

                if (transactionCursor != null) {
                    if (transactionCursor.moveToFirst()) {
                        do {

                                  //Get the amount, date and category from each cursor item
                                amount = transactionCursor.getString(transactionCursor.getColumnIndex("Transaction_Amount"));
                                date = transactionCursor.getString(transactionCursor.getColumnIndex("Transaction_Date"));
                                categoryId = transactionCursor.getString(transactionCursor.getColumnIndex("Transaction_Category_Id"));
                                currency = transactionCursor.getString(transactionCursor.getColumnIndex("Transaction_Currency_Symbol"));

                            //If the currency is NA, it means that currency is the trip currency
                            if (currency.equals("NA"))
                                currency = currencySymbol;

                            //If currencies are changing within the cursor, create a new TREEMAP and push the old one nto the daily totals
                            if(!previousCurrency.equals(currency) && !previousCurrency.equals("")){
                                // The TreeMap copy sorts the keys, so dates and categories come
                                // out in ascending string order.
                                loadedDailyTotals.add(new TreeMap<>(dailyTotal));
                                loadedCategoryTotals.add(new TreeMap<>(categoryTotal));
                                dailyTotal =  new HashMap<>();
                                categoryTotal =  new HashMap<>();
                            }

                            //Instantiate the total currency for each day in a float variable
                            float currencyTotal;

                            //Check if daily total for current currency contains the given date, then append the amount to the existing amount
                            if (dailyTotal.containsKey(date)) {
                                currencyTotal = dailyTotal.get(date);
                                currencyTotal += Float.parseFloat(amount);
                            }
                            else{
                                //Else start the total with the current amount
                                currencyTotal = Float.parseFloat(amount);
                            }
                            //Put the current amount of the currency on the given date into the daily total map
                            dailyTotal.put(date, currencyTotal);


                            //Check if category total for current currency contains the given category, then append the amount to the existing amount
                            if (categoryTotal.containsKey(categoryId)) {
                                currencyTotal = categoryTotal.get(categoryId);
                                currencyTotal += Float.parseFloat(amount);
                            }
                            else
                                //Else start the total with the current amount
                                currencyTotal = Float.parseFloat(amount);
                            //Put the current amount of the currency on the given category into the category total map
                            categoryTotal.put(categoryId, currencyTotal);

                            //Add the amount to the expenses float total
                            expenses = expenses + Float.parseFloat(amount);

                            //Previous currency will be tracked by the current currency
                            previousCurrency = currency;
                        } while (transactionCursor.moveToNext());
                    }
                    transactionCursor.close();
                }
            }
               // If size of daily totals and hence that of category totals is not zero, that means there was at least one item added to the map
           if(dailyTotal.size()!=0) {

               // Then push the daily total and category total maps into the respective arrays
                loadedDailyTotals.add(new TreeMap<>(dailyTotal));
                loadedCategoryTotals.add(new TreeMap<>(categoryTotal));
            }
            return "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Inflate the layout
        if (viewGroup == null)
            return null;

        View v = layoutInflater.inflate(R.layout.fragment_trip_expenses_charts_list, viewGroup, false);

        database = new TravelDatabaseHelper(getContext());

        // Get the only argument
        Bundle args = getArguments();
        if (args != null)
            tripId = args.getString("TRIP_ID");

        // Set up the list view
        listView = (NonScrollListView)v.findViewById(R.id.listView);

        // Set up the balance pie chart, balance text view and no data text
        balancePieChart = (PieChartView)v.findViewById(R.id.chartPieBalance);
        balanceTagText = (TextView)v.findViewById(R.id.textViewBalanceTag);
        noDataText = (TextView)v.findViewById(R.id.textViewNoDataFound);
        listLayout = (LinearLayout)v.findViewById(R.id.layList);

        progressBar = (ProgressBar)v.findViewById(R.id.progressBar1);

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        //Execute async task
        // Set up an async task for querying trip details such as budget, expense and charts using multiple threads using executor on separate thread pool
        LoadTripDataTask loadTripDataTask = new LoadTripDataTask();
        // The thread pool executor lets this load run alongside other AsyncTasks instead of
        // waiting on the serial queue.
        loadTripDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
