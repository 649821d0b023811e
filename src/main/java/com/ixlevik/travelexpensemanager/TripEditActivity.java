/*
 * Edits an existing trip record. onCreate reads the row for the TRIP_ID extra through
 * TravelDatabaseHelper, builds a Trip and fills the form from it. The save menu action writes the
 * form back to Trip_Table with an update keyed on the same id. Dates, logo and currency are
 * changed through dialogs and child screens whose answers come back through onDateSet and
 * onActivityResult, which update the shared fields tripLogoUri, currencyText and currencySymbol
 * that the save step later reads. Request codes 100, 101 and 102 tie the gallery, camera and
 * currency screens to their result branches, and openCamera must set tripLogoFile before the
 * camera result arrives.
 */
package com.ixlevik.travelexpensemanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdRequestFactory;
import app.ads.helpers.AppUtils;
import app.model.Trip;
import app.export.TravelDatabaseHelper;
import app.listeners.TripEditConfirmListener;
import app.listeners.TripEditInterstitialAdListener;
import app.listeners.TripEditBannerAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class TripEditActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public EditText nameEdit, budgetEdit;
    public TextView currencyView, startDateView, endDateView;
    /**
     * Set by onClick before a date dialog opens, so onDateSet, which both dialogs share, knows
     * which TextView receives the picked date.
     */
    public boolean startDateSelected = true;
    /**
     * These defaults show only until the trip row loads. currencyText and currencySymbol are then
     * overwritten from the database and again by the currency picker, and the save step writes
     * whatever they hold at that moment.
     */
    public String tripId = "", currencyText = "USD - United States Dollar - $", currencySymbol = "$";
    public SwitchCompat reminderSwitch;
    public CircleImageView logoView;
    public TravelDatabaseHelper dbHelper;
    /**
     * Holds either the stored logo URI or the URI of a newly saved image. Saving writes its string
     * form, or an empty string when it is null.
     */
    public Uri tripLogoUri;
    /**
     * The camera's output file, created by openCamera and read back in the 101 result branch, so
     * it must be set before that branch runs.
     */
    public File tripLogoFile;
    public Trip trip;
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applySavedLanguage(this);
        setContentView(R.layout.activity_trip_edit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // TRIP_ID picks the row to edit. With no extras, tripId stays the empty string and is used
        // as the lookup key as it is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tripId = bundle.getString("TRIP_ID");
        }

        nameEdit = (EditText) findViewById(R.id.editTextTripName);
        budgetEdit = (EditText) findViewById(R.id.editTextTripBudget);
        currencyView = (TextView) findViewById(R.id.textViewCurrency);
        currencyView.setText(currencyText);
        startDateView = (TextView) findViewById(R.id.textViewStartDate);
        endDateView = (TextView) findViewById(R.id.textViewEndDate);
        reminderSwitch = (SwitchCompat) findViewById(R.id.switchReminder);
        logoView = (CircleImageView) findViewById(R.id.imageViewTripLogo);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        logoView.setOnClickListener(this);

        dbHelper = new TravelDatabaseHelper(this);

        // Each row read builds a new Trip, so if several rows come back only the last one fills
        // the form.
        Cursor cursor = dbHelper.getTripById(tripId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String Trip_Id = cursor.getString(cursor.getColumnIndex("Trip_Id"));
                    String Trip_Name = cursor.getString(cursor.getColumnIndex("Trip_Name"));
                    // Written straight into the fields so that a save without opening the currency
                    // picker keeps the stored currency.
                    currencyText = cursor.getString(cursor.getColumnIndex("Trip_Currency_Name"));
                    currencySymbol = cursor.getString(cursor.getColumnIndex("Trip_Currency_Symbol"));
                    String Trip_Budget = cursor.getString(cursor.getColumnIndex("Trip_Budget"));
                    String Trip_Start_Date = cursor.getString(cursor.getColumnIndex("Trip_Start_Date"));
                    String Trip_End_Date = cursor.getString(cursor.getColumnIndex("Trip_End_Date"));
                    String Trip_Logo = cursor.getString(cursor.getColumnIndex("Trip_Logo"));
                    String Trip_Show_Reminder = cursor.getString(cursor.getColumnIndex("Trip_Show_Reminder"));

                    // Stored dates are turned into the display form used by the TextViews. The
                    // save step turns them back with convertToIsoDate.
                    Trip_Start_Date = AppUtils.convertFromIsoDate(Trip_Start_Date);
                    Trip_End_Date = AppUtils.convertFromIsoDate(Trip_End_Date);

                    trip = new Trip(Trip_Id, Trip_Name, currencyText, currencySymbol, Trip_Budget, Trip_Start_Date,
                            Trip_End_Date, Trip_Logo, Trip_Show_Reminder, "");

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        nameEdit.setText(trip.name);
        budgetEdit.setText(trip.budget);
        startDateView.setText(trip.startDate);
        endDateView.setText(trip.endDate);

        // A null or empty logo shows the default drawable. Otherwise the URI is kept in
        // tripLogoUri, so saving without picking a new image keeps the old logo, and Picasso shows
        // the default drawable on a load error.
        if (trip.logo == null || trip.logo.equals("")) {
            logoView.setImageResource(R.drawable.default_travel_image);
        } else {
            tripLogoUri = Uri.parse(trip.logo);
            RequestCreator requestCreator = Picasso.get().load(tripLogoUri);
            requestCreator.error(R.drawable.default_travel_image);
            requestCreator.into(logoView, null);
        }

        // The reminder is stored as the string "1" or "0". Any other stored value shows as
        // unchecked.
        reminderSwitch.setChecked(trip.showReminder.equals("1"));

        currencyView.setText(trip.currencyName);
        ((ImageView) findViewById(R.id.imageViewDropDown)).setColorFilter(ContextCompat.getColor(this, R.color.textColorGrey));
        ((LinearLayout) findViewById(R.id.layCurrency)).setOnClickListener(this);

        ImageView logoAddView = (ImageView) findViewById(R.id.imageViewTripLogoAdd);
        logoAddView.setColorFilter(ContextCompat.getColor(this, R.color.textColorRed));
        logoAddView.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        // Ads are requested only when online and when the pro preference is still the string
        // "false". A missing preference also reads as "false".
        if (AppUtils.isNetworkConnected(this)) {
            String proAppStatus = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "false");
            if (proAppStatus.equals("false")) {
                //Banner Ad
                AdRequest adRequest = AdRequestFactory.createAdRequest();
                adView.loadAd(adRequest);
                adView.setAdListener(new TripEditBannerAdListener(this));

                //Interstitial Ad
                int adsCount = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_ads_trip_edit_activity", 0);
                if (adsCount >= 4) {
                    AppUtils.saveIntPref(this, "pref_ads_trip_edit_activity", 0);
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.ads_id_interstitial));
                    AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(interstitialAdRequest);
                    interstitialAd.setAdListener(new TripEditInterstitialAdListener(this));
                } else {
                    adsCount++;
                    AppUtils.saveIntPref(this, "pref_ads_trip_edit_activity", adsCount);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the add-trip menu; its actionTripSave item triggers the update below.
        getMenuInflater().inflate(R.menu.menu_trip_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.actionTripSave:
                String name = nameEdit.getText().toString();
                String budget = budgetEdit.getText().toString();

                String logoUri = "";

                String reminder = "0";

                // An empty field or a lone "." becomes "0", which then fails the budget check
                // below. Both cases therefore count as a missing budget instead of reaching
                // Double.parseDouble as unparsable text.
                if (budget.equals("") || budget.equals(".")) {
                    budget = "0";
                }

                if (tripLogoUri != null) {
                    logoUri = tripLogoUri.toString();
                }

                if (reminderSwitch.isChecked()) {
                    reminder = "1";
                }

                // Checks run in the order name, budget, currency. The first failure shows its
                // toast and returns true, so the screen stays open and nothing is written.
                if (name.equals("")) {
                    Toast.makeText(this, getString(R.string.trip_name_can_no_be_blank), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Zero and negative budgets are rejected; for example, "0" from the blank case
                // gives 0.0 <= 0.0.
                if (Double.parseDouble(budget) <= 0.0) {
                    Toast.makeText(this, getString(R.string.trip_budget_can_not_be_less_then_zero), Toast.LENGTH_SHORT).show();
                    return true;
                }

                if (currencyText.equals("")) {
                    Toast.makeText(this, getString(R.string.please_select_currency), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Display dates are converted back to ISO form, the form onCreate reads with
                // convertFromIsoDate.
                String startDate = AppUtils.convertToIsoDate(startDateView.getText().toString());
                String endDate = AppUtils.convertToIsoDate(endDateView.getText().toString());

                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Trip_Name", name);
                values.put("Trip_Currency_Name", currencyText);
                values.put("Trip_Currency_Symbol", currencySymbol);
                values.put("Trip_Budget", budget);
                values.put("Trip_Start_Date", startDate);
                values.put("Trip_End_Date", endDate);
                values.put("Trip_Logo", logoUri);
                values.put("Trip_Show_Reminder", reminder);
                // Updates only the row whose Trip_Id equals tripId. Every listed column is
                // overwritten, including Trip_Logo, which becomes empty when no logo URI is held.
                writableDatabase.update("Trip_Table", values, "Trip_Id = ? ", new String[]{tripId});

                Toast.makeText(this, getString(R.string.trip_details_successfully_updated), Toast.LENGTH_SHORT).show();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: handled whenever data is present, without checking the result code. The
        // picked image is read, scaled to a maximum dimension of 500, written to a new file from
        // createImageFile, and the returned URI replaces tripLogoUri.
        if (requestCode == 100) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    int maxDimensionValue = 500;

                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    //resize bitmap
                    bitmap = AppUtils.scaleBitmap(bitmap, maxDimensionValue);

                    File logoFile = AppUtils.createImageFile(this);

                    tripLogoUri = AppUtils.saveBitmapToFile(this, bitmap, logoFile);

                    // Invalidating first drops any cached image for that URI, so Picasso loads the
                    // new bitmap instead of a stale cached one.
                    Picasso.get().invalidate(tripLogoUri);
                    Picasso.get().load(tripLogoUri)
                            .into(logoView, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                int maxDimensionValue = 500;

                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(tripLogoFile));

                //resize bitmap
                bmp = AppUtils.scaleBitmap(bmp, maxDimensionValue);

                Bitmap newBitmap = AppUtils.rotateBitmapByExif(tripLogoFile.getPath(), bmp);

                tripLogoUri = AppUtils.saveBitmapToFile(this, newBitmap, tripLogoFile);

                // The camera branch reuses the same file and likely the same URI each time, so
                // clearing the cache here matters for the new photo to appear.
                Picasso.get().invalidate(tripLogoUri);
                Picasso.get().load(tripLogoUri)
                        .into(logoView, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                currencySymbol = data.getStringExtra("SEL_CURR_SYMBOL");
                currencyText = data.getStringExtra("SEL_CURR_TEXT");
                currencyView.setText(currencyText);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textViewStartDate:
                // Must be set before the dialog shows, because onDateSet reads it only when the
                // user confirms a date.
                startDateSelected = true;

                // The dialog opens on the date currently shown, with year, month and day parsed
                // from the display text.
                DatePickerDialog datePickerStartDate = new DatePickerDialog(TripEditActivity.this,
                        TripEditActivity.this,
                        AppUtils.getYear(startDateView.getText().toString()),
                        AppUtils.getMonth(startDateView.getText().toString()),
                        AppUtils.getDayOfMonth(startDateView.getText().toString()));
                datePickerStartDate.show();
                break;

            case R.id.textViewEndDate:
                startDateSelected = false;

                DatePickerDialog datePickerEndDate = new DatePickerDialog(TripEditActivity.this,
                        TripEditActivity.this,
                        AppUtils.getYear(endDateView.getText().toString()),
                        AppUtils.getMonth(endDateView.getText().toString()),
                        AppUtils.getDayOfMonth(endDateView.getText().toString()));
                DatePicker endDatePicker = datePickerEndDate.getDatePicker();

                // The end picker cannot go before the start date. The shown start date is parsed
                // with the display format, and if parsing fails convertedDate stays at the current
                // time, which makes today the minimum.
                String selectedStartDate = startDateView.getText().toString();
                Date convertedDate = new Date();
                try {
                    convertedDate = AppUtils.newDisplayDateFormat().parse(selectedStartDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endDatePicker.setMinDate(convertedDate.getTime());

                datePickerEndDate.show();

                break;

            case R.id.imageViewTripLogo:
            case R.id.imageViewTripLogoAdd:
                // The order matters: AlertDialog passes the tapped position to the listener, so
                // index 0 means gallery and index 1 means camera.
                String[] items = {getString(R.string.gallery), getString(R.string.camera)};
                AlertDialog.Builder imageMenuBuilder = new AlertDialog.Builder(this);
                imageMenuBuilder.setTitle(getString(R.string.pick_image_using));
                imageMenuBuilder.setItems(items, new TripEditConfirmListener(this));
                imageMenuBuilder.show();
                break;

            case R.id.layCurrency:
                // The current selection is passed so the picker can show it; the answer returns
                // under request code 102.
                Intent intent = new Intent(this, CurrencyActivity.class);
                intent.putExtra("SEL_CURR_TEXT", currencyText);
                intent.putExtra("SEL_CURR_SYMBOL", currencySymbol);
                startActivityForResult(intent, 102);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // DatePicker gives monthOfYear zero-based, and it is passed unchanged to formatDate.
        String dateSet = AppUtils.formatDate(dayOfMonth, monthOfYear, year);

        if (startDateSelected) {
            startDateView.setText(dateSet);
        } else {
            endDateView.setText(dateSet);
        }
    }

    /**
     * Opens a chooser for any image content. The result arrives in onActivityResult under request
     * code 100.
     */
    public static void openGallery(TripEditActivity act) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        act.startActivityForResult(Intent.createChooser(intent, act.getString(R.string.select_picture)), 100);
    }

    /**
     * Creates the output file first and stores it on the activity. It then passes a FileProvider
     * URI for that file, whose authority is the package name plus ".provider", as EXTRA_OUTPUT, so
     * the camera writes the full image there for the 101 branch to read back.
     */
    public static void openCamera(TripEditActivity act) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        act.tripLogoFile = AppUtils.createImageFile(act);

        Uri photoURI = FileProvider.getUriForFile(act, act.getPackageName() + ".provider", act.tripLogoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        act.startActivityForResult(intent, 101);
    }
}
