/*
 * Collects a new trip's name, budget, currency, date range and optional logo image, checks them,
 * then inserts one Trip_Table row and a fixed set of default checklist items tied to that trip's
 * id. Clicks go through onClick, which opens the currency screen (request 102), an image source
 * dialog handled by TripAddConfirmListener, or a date picker. pickImageFromGallery and
 * capturePhoto start requests 100 and 101, and onActivityResult stores each result into logoUri or
 * the currency fields. The shared fromDateSelected flag is set by onClick before a picker opens
 * and read in onDateSet to choose which date view to fill.
 */
package com.ixlevik.travelexpensemanager;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import ads.AdRequestFactory;
import app.ads.helpers.AppUtils;
import app.export.TravelDatabaseHelper;
import app.listeners.TripAddBannerAdListener;
import app.listeners.TripAddConfirmListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own click and date-set listener, and its fields are public because the
 * static pickImageFromGallery and capturePhoto helpers take the activity as a parameter and write
 * to its fields directly.
 */
public class TripAddActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public EditText tripNameInput;
    public EditText tripBudgetInput;
    public TextView fromDateView;
    public TextView toDateView;
    public CircleImageView logoImage;
    /**
     * Tells onDateSet which view to write. onClick sets it just before showing either picker, so
     * it always matches the dialog currently open.
     */
    public boolean fromDateSelected = true;
    /**
     * Stays null until an image result is saved; at save time null becomes an empty Trip_Logo
     * value, so a trip with no picked image stores "".
     */
    public Uri logoUri;
    /**
     * The file the camera app writes into. capturePhoto sets it before launching, and the request
     * 101 result reads the photo back from this file.
     */
    public File photoFile;

    /**
     * Created in onCreate and used both for the trip insert and for the checklist inserts that
     * follow it.
     */
    public TravelDatabaseHelper dbHelper;
    public AdView adView;
    public TextView currencyLabel;
    /**
     * Shown in currencyLabel and saved as Trip_Currency_Name. A request 102 result replaces it;
     * the save path rejects it only when it is the empty string.
     */
    public String currencyName = "USD - United States Dollar - $";
    /**
     * Kept in step with currencyName: both are sent to CurrencyActivity and both are replaced from
     * the same 102 result.
     */
    public String currencySymbol = "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the title string below are loaded after
        // the saved language has been applied.
        AppUtils.applySavedLanguage(TripAddActivity.this);
        setContentView(R.layout.activity_trip_add);
        // The action bar can be absent depending on the theme; when present, its Up arrow arrives
        // in onOptionsItemSelected as android.R.id.home and closes the screen without saving.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.add_trip));

        // One helper per activity instance; the save path opens both a writable and a readable
        // database from it.
        this.dbHelper = new TravelDatabaseHelper(this);
        tripNameInput = (EditText) findViewById(R.id.editTextTripName);
        tripBudgetInput = (EditText) findViewById(R.id.editTextTripBudget);


        currencyLabel = (TextView) findViewById(R.id.textViewCurrency);
        // Shows the default currency until a selection comes back from CurrencyActivity.
        currencyLabel.setText(currencyName);

        logoImage = (CircleImageView) findViewById(R.id.imageViewTripLogo);
        // Placeholder image only; logoUri is not set here, so saving without picking an image
        // still stores an empty logo.
        logoImage.setImageResource(R.drawable.default_travel_image);

        fromDateView = (TextView) findViewById(R.id.textViewFrom);
        toDateView = (TextView) findViewById(R.id.textViewTo);
        // All three click sources, and the two registered below, are dispatched by view id in the
        // onClick switch.
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        logoImage.setOnClickListener(this);

        // Both dates are filled with AppUtils.getFormattedDateOffset for offsets 0 and 15, so a trip starts with a default
        // range and the save path never sees empty date text.
        fromDateView.setText(AppUtils.getFormattedDateOffset(0));
        toDateView.setText(AppUtils.getFormattedDateOffset(15));

        ImageView imageViewCurrencyDropDown = (ImageView) findViewById(R.id.imageViewDropDown);
        imageViewCurrencyDropDown.setColorFilter(ContextCompat.getColor(this, R.color.textColorGrey));

        LinearLayout layoutCurrency = (LinearLayout) findViewById(R.id.layCurrency);
        // The whole currency row is clickable, not just the label or the drop-down arrow.
        layoutCurrency.setOnClickListener(this);

        ImageView imageViewAddLogo = (ImageView) findViewById(R.id.imageViewTripLogoAdd);
        imageViewAddLogo.setColorFilter(ContextCompat.getColor(this, R.color.textColorRed));
        // The small add icon and the logo itself open the same gallery or camera chooser.
        imageViewAddLogo.setOnClickListener(this);


        adView = (AdView) findViewById(R.id.adView);
        // The banner ad is requested only when AppUtils.isNetworkConnected allows it and the "pref_pro_app_purchased"
        // preference is still the string "false". A missing preference counts as "false".
        if (AppUtils.isNetworkConnected(this)) {
            SharedPreferences sp = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            String uid = sp.getString("pref_pro_app_purchased", "false");
            if (uid.equals("false")) {
                // The request comes from AdRequestFactory, and the listener is attached after
                // loadAd with this activity passed in.
                AdRequest adRequest = AdRequestFactory.createAdRequest();
                adView.loadAd(adRequest);
                adView.setAdListener(new TripAddBannerAdListener(this));
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the actionTripSave item that the save branch of onOptionsItemSelected checks
        // for.
        getMenuInflater().inflate(R.menu.menu_trip_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three outcomes: Up closes without saving, actionTripSave validates and saves, and any
        // other id goes to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.actionTripSave) {
            // Text is used exactly as typed with no trimming, so a name of only spaces passes the
            // empty-name check.
            String tripName = tripNameInput.getText().toString();
            String tripBudget = tripBudgetInput.getText().toString();
            // An empty budget or a lone decimal point becomes "0" only so that parsing succeeds.
            // The <= 0 check below still rejects it.
            if (tripBudget.equals("") || tripBudget.equals("."))
                tripBudget = "0";
            // Stored as the URI's string form, such as a FileProvider or file URI from the image
            // results.
            String tripLogo = "";
            if (this.logoUri != null)
                tripLogo = this.logoUri.toString();

            // The checks run in order name, budget, currency, and only the first failure shows a
            // toast; any failure falls through to the final return true, leaving the screen open
            // with its input.
            if (tripName.equals("")) {
                Toast.makeText(this, getString(R.string.trip_name_can_no_be_blank), Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(tripBudget) <= 0) {
                Toast.makeText(this, getString(R.string.trip_budget_can_not_be_less_then_zero), Toast.LENGTH_SHORT).show();
            } else if (currencyName.equals("")) {
                Toast.makeText(this, getString(R.string.please_select_currency), Toast.LENGTH_SHORT).show();
            } else {
                // Both date texts come from AppUtils.getFormattedDateOffset or from onDateSet, and
                // are converted to the stored form here, not when picked.
                String startDate = AppUtils.convertToIsoDate(fromDateView.getText().toString());
                String endDate = AppUtils.convertToIsoDate(toDateView.getText().toString());
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Trip_Name", tripName);
                values.put("Trip_Currency_Name", currencyName);
                values.put("Trip_Currency_Symbol", currencySymbol);
                // The budget is stored as the entered text, so "12.50" is saved as "12.50" rather
                // than as a parsed number.
                values.put("Trip_Budget", tripBudget);
                values.put("Trip_Start_Date", startDate);
                values.put("Trip_End_Date", endDate);
                values.put("Trip_Logo", tripLogo);
                // Every new trip starts with the flag set to "1".
                values.put("Trip_Show_Reminder", "1");
                // The row id returned by insert is not kept; the new trip's id is read back by the
                // query below.
                writableDatabase.insert("Trip_Table", null, values);

                // The last row of the table is the trip just inserted
                Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from Trip_Table", null);
                // Stays empty when the query returns no rows, which skips every checklist insert.
                String tripId;
                if (cursor != null && cursor.moveToLast()) {
                    tripId = cursor.getString(cursor.getColumnIndex("Trip_Id"));
                } else {
                    tripId = "";
                }
                // Closed before the checklist inserts start, so the cursor is not held open while
                // the other rows are written.
                if (cursor != null)
                    cursor.close();
                // Checklist rows are written only when a trip id was found.
                if (!tripId.equals("")) {


                    // conf.locale is set to English and then, before any string is read, set back
                    // to savedLocale; both changes go through updateConfiguration on this
                    // activity's Resources.
                    Resources resources = getResources();
                    Configuration conf = resources.getConfiguration();
                    Locale savedLocale = conf.locale;
                    conf.locale = new Locale("en");
                    resources.updateConfiguration(conf, null);

                    //Insert Default Check List Category and CheckList
                    conf.locale = savedLocale;
                    resources.updateConfiguration(conf, null);


                    // First category, clp_1, gets 18 items; every call passes that category
                    // string, one item string, the new trip id and "0".
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n11),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n12),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n13),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n14),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n15),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n16),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n17),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_1),resources.getString(R.string.clp_1_n18),tripId,"0");

                    // Second category, clp_2, gets 26 items with the same trip id and "0".
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n11),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n12),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n13),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n14),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n15),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n16),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n17),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n18),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n19),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n20),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n21),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n22),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n23),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n24),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n25),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_2),resources.getString(R.string.clp_2_n26),tripId,"0");

                    // Third category, clp_3, gets 15 items.
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n11),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n12),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n13),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n14),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_3),resources.getString(R.string.clp_3_n15),tripId,"0");

                    // Fourth category, clp_4, gets 11 items.
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_4),resources.getString(R.string.clp_4_n11),tripId,"0");

                    // Fifth category, clp_5, gets 21 items.
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n11),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n12),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n13),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n14),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n15),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n16),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n17),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n18),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n19),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n20),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_5),resources.getString(R.string.clp_5_n21),tripId,"0");

                    // Sixth category, clp_6, gets 11 items.
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_6),resources.getString(R.string.clp_6_n11),tripId,"0");

                    // Seventh and last category, clp_7, gets 14 items, making 116 default
                    // checklist rows across the seven categories.
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n1),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n2),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n3),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n4),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n5),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n6),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n7),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n8),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n9),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n10),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n11),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n12),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n13),tripId,"0");
                    dbHelper.insertCheckListItem(resources.getString(R.string.clp_7),resources.getString(R.string.clp_7_n14),tripId,"0");

                }
                // The screen closes after any successful insert attempt, whether or not a trip id
                // was found for the checklist.
                this.finish();
                return true;
            }


            // Reached only when a validation toast was shown; the item is reported as handled
            // while the activity stays open.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layCurrency:
                // The current choice is sent under SEL_CURR_TEXT and SEL_CURR_SYMBOL, the same
                // keys onActivityResult reads back for request 102.
                Intent intent = new Intent(this, CurrencyActivity.class);
                intent.putExtra("SEL_CURR_TEXT",currencyName);
                intent.putExtra("SEL_CURR_SYMBOL",currencySymbol);
                // Request code 102 routes the reply to the currency branch of onActivityResult.
                startActivityForResult(intent, 102);
                break;
            case R.id.imageViewTripLogo:
            case R.id.imageViewTripLogoAdd:
                // The chooser lists gallery first and camera second; TripAddConfirmListener
                // receives the tapped index.
                String[] items = {getString(R.string.gallery), getString(R.string.camera)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.pick_image_using));
                builder.setItems(items, new TripAddConfirmListener(this));
                builder.show();
                break;

            case R.id.textViewFrom:
                // Set before the dialog is shown so onDateSet writes the result into fromDateView.
                fromDateSelected = true;
                // The picker opens on the date currently shown, read back from the display text
                // through AppUtils.getYear, getMonth and getDayOfMonth.
                DatePickerDialog dpd = new DatePickerDialog(TripAddActivity.this,
                        TripAddActivity.this,
                        AppUtils.getYear(fromDateView.getText().toString()),
                        AppUtils.getMonth(fromDateView.getText().toString()),
                        AppUtils.getDayOfMonth(fromDateView.getText().toString()));
                dpd.show();
                break;
            case R.id.textViewTo:
                // Set before the dialog is shown so onDateSet writes the result into toDateView.
                fromDateSelected = false;
                DatePickerDialog toDatePickerDialog = new DatePickerDialog(TripAddActivity.this,
                        TripAddActivity.this,
                        AppUtils.getYear(toDateView.getText().toString()),
                        AppUtils.getMonth(toDateView.getText().toString()),
                        AppUtils.getDayOfMonth(toDateView.getText().toString()));
                // The to picker is limited so no day before the current from date can be chosen;
                // the from picker has no matching bound.
                DatePicker datePicker = toDatePickerDialog.getDatePicker();
                Date tripFromDate;
                try {
                    // Parsed with the same display format the date views hold; if parsing fails,
                    // the current moment is used as the lower bound instead.
                    tripFromDate = AppUtils.newDisplayDateFormat().parse(fromDateView.getText().toString());
                }catch (ParseException e){
                    e.printStackTrace();
                    tripFromDate = new Date();
                }
                datePicker.setMinDate(tripFromDate.getTime());
                toDatePickerDialog.show();

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored, so the logo and currency keep their earlier values.
        if (resultCode == RESULT_OK) {
            // Request 100 is the gallery: the picked content URI is decoded, scaled with
            // AppUtils.scaleBitmap using 500, and saved into a new file from
            // AppUtils.createImageFile, so logoUri points at that copy, not at the picked source.
            if (requestCode == 100) {
                if (intent != null) {
                    Uri uri = intent.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        bitmap = AppUtils.scaleBitmap(bitmap, 500);
                        this.logoUri = AppUtils.saveBitmapToFile(this,bitmap,AppUtils.createImageFile(this));
                        // The URI is passed to invalidate before loading, so the same URI is not served
                        // from an older cached image when a new image reuses the path.
                        Picasso.get().invalidate(logoUri);
                        Picasso.get().load(logoUri).into(this.logoImage, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 101) {
                try {
                    // Uri.fromFile reads the photo by its file path, while the camera wrote it
                    // through the FileProvider URI made in capturePhoto.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(this.photoFile));
                    bitmap = AppUtils.scaleBitmap(bitmap, 500);
                    // AppUtils.rotateBitmapByExif receives the photo file's path as well as the bitmap, and its result
                    // replaces the bitmap before saving. The photo is then written back over the
                    // same photoFile.
                    bitmap = AppUtils.rotateBitmapByExif(this.photoFile.getAbsolutePath(),bitmap);
                    logoUri = AppUtils.saveBitmapToFile(this,bitmap,this.photoFile);
                    Picasso.get().invalidate(logoUri);
                    Picasso.get().load(logoUri).into(this.logoImage, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (requestCode == 102) {
                this.currencySymbol = intent.getStringExtra("SEL_CURR_SYMBOL");
                this.currencyName = intent.getStringExtra("SEL_CURR_TEXT");
                this.currencyLabel.setText(this.currencyName);
            }

        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based as DatePicker supplies it. It is formatted by AppUtils.formatDate into the
        // same text form that AppUtils.getYear, getMonth, getDayOfMonth and convertToIsoDate read back.
        String date = AppUtils.formatDate(dayOfMonth,monthOfYear,year);
        // The flag set in onClick picks the view, so each picker result lands in the view that
        // opened it.
        TextView dateEditText;
        if (this.fromDateSelected) {
            dateEditText = this.fromDateView;
        } else {
            dateEditText = this.toDateView;
        }
        dateEditText.setText(date);
    }

    /**
     * Opens a chooser over apps that return image content; the picked URI comes back as request
     * 100 in onActivityResult. It is static and takes the activity as a parameter.
     */
    public static void pickImageFromGallery(TripAddActivity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_picture)), 100);
    }

    /**
     * Starts a camera capture whose full-size output goes into a fresh file, handled later as
     * request 101.
     */
    public static void capturePhoto(TripAddActivity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // photoFile is set before the camera starts, because the 101 result is read from it and
        // not from the returned intent. logoUri changes only once the photo is saved.
        activity.photoFile = AppUtils.createImageFile(activity);
        // FileProvider builds the URI from an authority of the package name plus ".provider";
        // getUriForFile throws IllegalArgumentException when no provider with that authority
        // covers the file.
        Uri cameraPhotoURI = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider", activity.photoFile);
        // With EXTRA_OUTPUT set, the camera app writes the image to this URI, so the result intent
        // carries no image data to read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoURI);
        // Request code 101 routes the result to the camera branch, which reads activity.photoFile.
        activity.startActivityForResult(intent, 101);
    }
}
