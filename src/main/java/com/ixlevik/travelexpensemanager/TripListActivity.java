/*
 * Lists all trips, grouped as upcoming, ongoing or past, and opens screens for adding or viewing
 * them. onCreate wires the click handlers, seeds the default expense categories once behind a
 * preference flag, and requests a banner ad for non-pro users who have a network. It also counts
 * launches to show a rating dialog now and then. onResume rebuilds the list from Trip_Table each
 * time the screen comes back, summing each trip's transaction amounts, computing a header group
 * per trip and installing a fresh adapter. The static helpers build delete and feedback dialogs
 * whose button actions live in listener classes that are handed this activity.
 */
package com.ixlevik.travelexpensemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.helpers.AppUtils;
import ads.AdRequestFactory;
import app.listeners.ButtonEnableTextWatcher;
import app.trip.view.TripListAdapter;
import app.model.Trip;
import app.export.TravelDatabaseHelper;
import app.listeners.TripListFeedbackListener;
import app.listeners.TripListDismissListener;
import app.listeners.TripListBannerAdListener;
import app.listeners.TripListDeleteListener;
import app.listeners.TripListCancelListener;
import app.listeners.TripListRateNeverListener;
import app.listeners.TripListRatingListener;
import app.listeners.TripListRateDialogListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TripListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced on every onResume; the grid handlers read it through this field, so they always see
     * the list that backs the current adapter.
     */
    public ArrayList<Trip> trips = new ArrayList<Trip>();
    public StickyGridHeadersGridView tripGridView;
    public TripListAdapter tripsAdapter;
    public AdView adView;
    public TravelDatabaseHelper dbHelper;
    public TextView noDataTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtils.applySavedLanguage(this);

        setContentView(R.layout.activity_trip_list);

        dbHelper = new TravelDatabaseHelper(TripListActivity.this);

        tripGridView = (StickyGridHeadersGridView) findViewById(R.id.listView1);
        noDataTextView = (TextView) findViewById(R.id.textViewNoDataFound);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabAddTrip);
        fab.setOnClickListener(this);

        Button btnAddTrip = (Button) findViewById(R.id.btnAddTrip);
        btnAddTrip.setOnClickListener(this);

        tripGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(TripListActivity.this, TripExpensesActivity.class);
                // The grid position is used directly as an index into trips, and the chosen trip's
                // id is passed on as the "TRIP_ID" extra.
                intent.putExtra("TRIP_ID", trips.get(position).id);
                startActivity(intent);
            }
        });
        tripGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returning true marks the long press as consumed, so it does not also count as a
                // normal item click.
                showDeleteTripDialog(TripListActivity.this, position);
                return true;
            }
        });

        SharedPreferences sharedpreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // The flag defaults to false, so the eight default categories are inserted on the first
        // launch; after that, the flag stored below makes later launches skip the inserts.
        boolean isCategoryInitialize = sharedpreferences.getBoolean("pref_category_initialize", false);
        if (!isCategoryInitialize) {
            // Insert initilize category
            dbHelper.insertCategory(getString(R.string.drink), "icn_drink", "#CDDC39", "0");
            dbHelper.insertCategory(getString(R.string.restaurant), "icn_restaurant", "#43A047", "0");
            dbHelper.insertCategory(getString(R.string.cultiral_visit), "icn_cultural_visit", "#3949AB", "0");
            dbHelper.insertCategory(getString(R.string.transport), "icn_transport", "#039BE5", "0");
            dbHelper.insertCategory(getString(R.string.hotel), "icn_hotel", "#673AB7", "0");
            dbHelper.insertCategory(getString(R.string.flight), "icn_flight", "#E53935", "0");
            dbHelper.insertCategory(getString(R.string.shopping), "icn_shopping", "#D81B60", "0");
            dbHelper.insertCategory(getString(R.string.other), "icn_other", "#795548", "0");

            SharedPreferences.Editor sharedPreferencesEditor = sharedpreferences.edit();
            sharedPreferencesEditor.putBoolean("pref_category_initialize", true);
            // apply() stores the flag asynchronously, without blocking onCreate.
            sharedPreferencesEditor.apply();
        }

        // Load ads only if we are in free version
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);

        SharedPreferences sharedpreferences1;
        sharedpreferences1 = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String isProAppPurchased = sharedpreferences1.getString("pref_pro_app_purchased", "false");

        // As on the receipts screen, ads load only when the network check passes and the stored
        // pro flag is exactly "false"; a missing key counts as "false".
        if (AppUtils.isNetworkConnected(TripListActivity.this) && isProAppPurchased.equals("false")) {
            AdRequest adRequest = AdRequestFactory.createAdRequest();
            adView.loadAd(adRequest);
            adView.setAdListener(new TripListBannerAdListener(TripListActivity.this));
        }

        // rate_app defaults to "LATER", and rate_app_count starts at 0.
        String rateApp = sharedpreferences1.getString("rate_app", "LATER");
        int countRateApp = sharedpreferences1.getInt("rate_app_count", 0);

        // The counter goes up on each onCreate while it is below 9. Starting from 0, the first
        // nine creates take it to 9, and the tenth create reaches the else branch. If rate_app is
        // still "LATER", the counter is reset to 0 and the dialog shown, so the prompt comes about
        // once every ten creates. With any other rate_app value, the counter stays at 9 and no
        // dialog appears.
        if (countRateApp < 9) {
            countRateApp++;
            AppUtils.saveIntPref(TripListActivity.this, "rate_app_count", countRateApp);
        } else {
            if (rateApp.equals("LATER")) {
                countRateApp = 0;
                AppUtils.saveIntPref(TripListActivity.this, "rate_app_count", countRateApp);
                final Dialog dialog = new Dialog(TripListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_rate_app);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
                TextView textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
                RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
                TextView textViewNever = (TextView) dialog.findViewById(R.id.textViewNever);
                Button btnRate = (Button) dialog.findViewById(R.id.btnRate);

                // The rate button is tinted in code with the app's primary color.
                btnRate.setBackgroundColor(ContextCompat.getColor(TripListActivity.this, R.color.colorPrimary));

                // Each listener is given the dialog and the views it needs; the actions for never,
                // rating changes and rate live in those classes.
                textViewNever.setOnClickListener(new TripListRateNeverListener(TripListActivity.this, dialog));

                ratingBar.setOnRatingBarChangeListener(new TripListRatingListener(TripListActivity.this, textViewTitle, textViewDescription));

                btnRate.setOnClickListener(new TripListRateDialogListener(TripListActivity.this, dialog, ratingBar));

                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Retrieve data from database
        trips = new ArrayList<Trip>();
        ArrayList<Long> tripHeaders = new ArrayList<Long>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows come ordered by the stored Trip_Start_Date text, descending, and trips and
        // tripHeaders keep that order.
        Cursor dbCursor = db.rawQuery("select * from Trip_Table ORDER BY Trip_Start_Date DESC", null);
        if (dbCursor != null) {
            if (dbCursor.moveToFirst()) {
                do {
                    // Retrieve data from database
                    String trpId = dbCursor.getString(dbCursor.getColumnIndex("Trip_Id"));
                    String tripName = dbCursor.getString(dbCursor.getColumnIndex("Trip_Name"));
                    String currencyName = dbCursor.getString(dbCursor.getColumnIndex("Trip_Currency_Name"));
                    String currencySymbol = dbCursor.getString(dbCursor.getColumnIndex("Trip_Currency_Symbol"));
                    String budget = dbCursor.getString(dbCursor.getColumnIndex("Trip_Budget"));
                    String startDate = dbCursor.getString(dbCursor.getColumnIndex("Trip_Start_Date"));
                    String endDate = dbCursor.getString(dbCursor.getColumnIndex("Trip_End_Date"));
                    String logo = dbCursor.getString(dbCursor.getColumnIndex("Trip_Logo"));
                    String reminderTime = dbCursor.getString(dbCursor.getColumnIndex("Trip_Show_Reminder"));

                    // Starts at zero, so a trip without transactions reports "0.0"; for example,
                    // amounts "12.5" and "7.5" add up to 20.0, stored as "20.0".
                    double totalSpentExpense = 0.0;

                    // Get total spent amount
                    Cursor cursor = dbHelper.getTransactionsByTripId(trpId);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String expenseAmt = cursor.getString(cursor.getColumnIndex("Transaction_Amount"));
                                totalSpentExpense = totalSpentExpense + Double.parseDouble(expenseAmt);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }


                    // The raw stored date strings are parsed here for grouping, while display uses
                    // the converted strings below.
                    long startTime = AppUtils.parseIsoDate(startDate).getTime();
                    long endTime = AppUtils.parseIsoDate(endDate).getTime();

                    // Today is cut to local midnight, so the comparisons below ignore the time of
                    // day on the device.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    Date today = calendar.getTime();
                    long headerGroup;

                    // Header group: 1 = upcoming, 0 = ongoing, -1 = past
                    if (today.getTime() < startTime) {
                        headerGroup = 1;
                    } else if ((today.getTime() >= startTime && today.getTime() <= endTime)) {
                        headerGroup = 0;
                    } else {
                        headerGroup = -1;
                    }

                    // tripHeaders runs parallel to trips: the entry at index i is the group of the
                    // trip at index i.
                    tripHeaders.add(headerGroup);

                    trips.add(new Trip(trpId, tripName, currencyName, currencySymbol, budget, AppUtils.convertFromIsoDate(startDate), AppUtils.convertFromIsoDate(endDate), logo, reminderTime, String.valueOf(totalSpentExpense)));
                } while (dbCursor.moveToNext());
            }
            dbCursor.close();
        }

        // A new adapter is built on each resume, so trips added or deleted in other screens show
        // up when the user returns.
        tripsAdapter = new TripListAdapter(TripListActivity.this, trips, tripHeaders);
        tripGridView.setAdapter(tripsAdapter);

        if (trips.size() == 0) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else {
            noDataTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // The floating button and the plain add button both open TripAddActivity.
        switch (view.getId()) {
            case R.id.fabAddTrip:
                startActivity(new Intent(TripListActivity.this, TripAddActivity.class));
                break;
            case R.id.btnAddTrip:
                startActivity(new Intent(TripListActivity.this, TripAddActivity.class));
                break;
        }
    }

    /**
     * Static, so listeners can call it with the activity they hold; the yes button hands the grid
     * position to TripListDeleteListener, which does the delete.
     */
    public static void showDeleteTripDialog(TripListActivity activity, final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_delete_this_receipt_with_all_if_its_transactions));
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new TripListDeleteListener(activity, position));

        alertDialogBuilder.setNegativeButton(android.R.string.no, new TripListCancelListener(activity));

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Builds a titleless, full-width feedback dialog; submitting and dismissing are handled by
     * listener classes given the dialog and this activity.
     */
    public static void showFeedbackDialog(TripListActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback_suggestions);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewSubmit = (TextView) dialog.findViewById(R.id.textViewSubmit);
        TextView textViewLater = (TextView) dialog.findViewById(R.id.textViewNotNow);
        final EditText editViewFeedback = (EditText) dialog.findViewById(R.id.editTextFeedback);

        int materialDesignColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        textViewSubmit.setTextColor(materialDesignColor);
        textViewLater.setTextColor(materialDesignColor);

        // The watcher gets the submit view and the primary color, so it can change the submit
        // control as the feedback text changes.
        editViewFeedback.addTextChangedListener(new ButtonEnableTextWatcher(activity, textViewSubmit, materialDesignColor));

        textViewSubmit.setOnClickListener(new TripListFeedbackListener(activity, editViewFeedback, dialog));

        textViewLater.setOnClickListener(new TripListDismissListener(activity, dialog));

        dialog.show();
    }
}
