/*
 * Lets the user enter one expense for a trip and insert it as a row in Transaction_Table. onCreate
 * reads the trip id from the launching intent, loads the trip's currency and the categories
 * through TravelDatabaseHelper, fills the payment-type spinner and sets up ads. The form fields
 * then hold the state until the save menu item validates them and calls saveTripExpense. A receipt
 * image and a different currency come back through onActivityResult under request codes 100, 101
 * and 102, started by pickImageFromGallery, captureImage and the currency view's click. The static
 * helpers take the activity as an argument and work on its public fields, such as photoUri and
 * iconNames.
 */
package com.ixlevik.travelexpensemanager;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import ads.AdRequestFactory;
import app.listeners.TripExpenseAddCategorySaveListener;
import app.listeners.TripExpenseAddClickListener;
import app.listeners.TripExpenseAddConfirmListener;
import app.listeners.TripExpenseAddDismissListener;
import app.listeners.TripExpenseAddIconPickListener;
import app.listeners.TripExpenseAddInterstitialAdListener;
import app.listeners.TripExpenseAddBannerAdListener;
import app.export.TravelDatabaseHelper;
import app.model.TripRecord;
import app.trip.view.CategorySpinnerAdapter;
import app.ads.helpers.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own click listener for the receipt, remove, date and currency views, and as the
 * DatePickerDialog callback.
 */
public class TripExpenseAddActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public EditText amountInput;
    public EditText descriptionInput;
    public TextView dateView;
    public TextView currencyView;
    public ImageView receiptView;
    public ImageView removeReceiptView;
    public Spinner categorySpinner;
    public Spinner paymentTypeSpinner;

    public TravelDatabaseHelper dbHelper;
    /**
     * Filled by loadCategories with the database rows plus a final entry whose id is "-1", which
     * stands for adding a new category. Spinner positions index straight into this list.
     */
    public ArrayList<TripRecord> categories = new ArrayList<>();
    /**
     * Spinner positions index into this list, and save stores the chosen string itself, so the
     * stored value is the label in the current language.
     */
    public ArrayList<String> paymentTypes = new ArrayList<>();
    /**
     * Uri of the receipt copy to attach; null means no receipt, and save then writes an empty
     * string. Set by the gallery and camera results and cleared by the remove view.
     */
    public Uri receiptUri;
    /**
     * The file the camera writes to. It becomes the receipt only when the camera reports success,
     * so cancelling keeps the current receipt.
     */
    public Uri photoUri;
    /**
     * Start as the trip's currency and are replaced by the CurrencyActivity result; save copies
     * both into the row, so an expense keeps the currency chosen on this screen.
     */
    public String currencyName;
    public String currencySymbol;

    //AdMob
    public AdView adView;
    /**
     * Created only on the openings where the counter in onCreate reaches its threshold; otherwise
     * it stays null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Points at the icon view of the most recently opened add-category dialog, so code outside
     * that dialog setup can reach it.
     */
    public ImageView categoryIconView;
    /**
     * Refilled by showIconPicker each time it runs; iconAdapter reads it for both count and
     * images, so it must be filled before the grid gets the adapter.
     */
    public ArrayList<String> iconNames = new ArrayList<>();
    /**
     * Taken from the TRIP_ID extra; stays null when the activity starts without extras. It is used
     * both to load the currency and as Transaction_Trip_Id.
     */
    public String tripId;
    /**
     * Empty until an icon is picked, and reset to empty whenever the add-category dialog opens, so
     * an earlier pick does not carry over.
     */
    public String selectedIcon = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and the getString calls below, so whatever it changes is in
        // place when they run.
        AppUtils.applySavedLanguage(this);
        setContentView(R.layout.activity_trip_expense_add);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.add_expense));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tripId = extras.getString("TRIP_ID");
        }

        dbHelper = new TravelDatabaseHelper(this);

        amountInput = (EditText) findViewById(R.id.editTextExpenseAmount);
        descriptionInput = (EditText) findViewById(R.id.editTextExpenseDescription);
        dateView = (TextView) findViewById(R.id.textViewTransactionDate);
        currencyView = (TextView) findViewById(R.id.textViewCurrency);
        categorySpinner = (Spinner) findViewById(R.id.spinnerCategory);
        paymentTypeSpinner = (Spinner) findViewById(R.id.spinnerPaymentType);
        receiptView = (ImageView) findViewById(R.id.imageViewReceipt);
        removeReceiptView = (ImageView) findViewById(R.id.imageViewRemove);

        removeReceiptView.setColorFilter(ContextCompat.getColor(TripExpenseAddActivity.this, R.color.colorWhite));

        receiptView.setOnClickListener(this);
        removeReceiptView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        currencyView.setOnClickListener(this);
        // The text shown here is the only store of the chosen date. onClick parses it back for the
        // picker, and save passes it to AppUtils.convertToIsoDate before writing.
        dateView.setText(AppUtils.getFormattedDateOffset(0));

        // Must run after the spinners are found above, since it installs the category adapter on
        // categorySpinner.
        loadCategories();

        // The order here sets the spinner positions: position 0, cash, is what the spinner selects
        // by default.
        paymentTypes = new ArrayList<>();
        paymentTypes.add(getString(R.string.pay_type_cash));
        paymentTypes.add(getString(R.string.pay_type_cheque));
        paymentTypes.add(getString(R.string.pay_type_bank_transfer));
        paymentTypes.add(getString(R.string.pay_type_credit_card));
        paymentTypes.add(getString(R.string.pay_type_debit_card));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_trip_add_currency_spinner_list_items, R.id.textViewName, paymentTypes);
        paymentTypeSpinner.setAdapter(adapter);

        //set currency
        Cursor cursor = dbHelper.getTripById(tripId);
        // If several rows come back the loop keeps the last row's values, and if none come back
        // both currency fields stay null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    currencyName = cursor.getString(cursor.getColumnIndex("Trip_Currency_Name"));
                    currencySymbol = cursor.getString(cursor.getColumnIndex("Trip_Currency_Symbol"));
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        currencyView.setText(currencyName);


        adView = (AdView) findViewById(R.id.adView);
        // Ads are set up only when AppUtils.isNetworkConnected passes and no pro purchase is recorded. The preference is a
        // string, and anything other than "false" skips ads.
        if(AppUtils.isNetworkConnected(this)){
            SharedPreferences sharedpreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            String isProAppPurchased = sharedpreferences.getString("pref_pro_app_purchased", "false");
            if(isProAppPurchased.equals("false")) {
                AdRequest request = AdRequestFactory.createAdRequest();
                adView.loadAd(request);
                adView.setAdListener(new TripExpenseAddBannerAdListener(this));

                //CUSTOM INVERTSTITIAL ADS
                if (sharedpreferences.getInt("pref_ads_add_expense_activity", 0) >= 4) {
                    // The counter counts online, non-pro openings. Starting from 0, openings one
                    // to four raise it to 1, 2, 3 and 4; the fifth sees 4, resets it to 0 and
                    // loads an interstitial. So one loads on every fifth such opening.
                    AppUtils.saveIntPref(this, "pref_ads_add_expense_activity", 0);

                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.ads_id_interstitial));
                    AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(interstitialAdRequest);

                    // Nothing here shows the ad; loading starts before the listener is attached,
                    // and what happens after loading is left to that listener.
                    interstitialAd.setAdListener(new TripExpenseAddInterstitialAdListener(this));
                } else {
                    int counter = sharedpreferences.getInt("pref_ads_add_expense_activity", 0);
                    AppUtils.saveIntPref(this, "pref_ads_add_expense_activity", ++counter);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_expense_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow just finishes, so nothing typed is saved.
        if(id==android.R.id.home){
            finish();
            return true;
        } else if(id==R.id.actionExpenseSave){
            String amount = amountInput.getText().toString();
            String description = descriptionInput.getText().toString();
            // categories always ends with the add entry, so the list is never empty and the
            // default selection at position 0 always resolves to an entry.
            String category_id = categories.get(categorySpinner.getSelectedItemPosition()).id;
            String payment_type = paymentTypes.get(paymentTypeSpinner.getSelectedItemPosition());
            // Still in display format here; saveTripExpense converts it.
            String date = dateView.getText().toString();
            String receipt = "";
            if(receiptUri!=null){
                receipt = receiptUri.toString();
            }

            // An empty field or a lone decimal point becomes "0", so it fails the greater-than-zero
            // check below instead of reaching parseDouble as text that is no number.
            if(amount.equals("") || amount.equals(".")){
                amount = "0";
            }

            // Example: "12.50" parses to 12.5 and goes on to the category check, while "0" or ""
            // shows the amount toast and the screen stays open.
            if(Double.parseDouble(amount) <= 0) {
                Toast.makeText(this, getString(R.string.amount_should_be_greater_than_zero), Toast.LENGTH_SHORT).show();
            } else {
                // The "-1" id belongs to the add-new-category entry, which is not a real category,
                // so saving is refused until a real one is chosen.
                if (category_id.equals("-1")) {
                    Toast.makeText(this, getString(R.string.toast_sel_cat), Toast.LENGTH_SHORT).show();
                } else {
                    // finish follows the insert, so the screen closes only after a valid save;
                    // both failed checks still return true and keep it open.
                    saveTripExpense(tripId, amount, payment_type, description, date, category_id, receipt);
                    finish();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Inserts one row and checks nothing, so callers validate first. The amount is stored as the
     * text typed, after the empty-field rule, not as the parsed number, and the date is converted
     * to ISO form before writing.
     */
    private void saveTripExpense(String tripId, String amount, String payment_type, String description, String date, String category_id, String receipt){
        String dbDate = AppUtils.convertToIsoDate(date);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Transaction_Trip_Id", tripId);
        values.put("Transaction_Amount", amount);
        values.put("Transaction_Payment_Type", payment_type);
        values.put("Transaction_Description", description);
        values.put("Transaction_Date", dbDate);
        values.put("Transaction_Category_Id", category_id);
        values.put("Transaction_Receipt", receipt);
        values.put("Transaction_Currency_Symbol", currencySymbol);
        values.put("Transaction_Currency_Text", currencyName);
        db.insert("Transaction_Table", null, values);
    }


    @Override
    public void onClick(View view) {
        // Each case matches one of the four views registered in onCreate.
        switch (view.getId()){
            case R.id.imageViewReceipt:
                // Item order matters: index 0 is gallery and index 1 is camera for the listener
                // that receives the choice.
                String[] items_manual = new String[]{getString(R.string.gallery), getString(R.string.camera)};
                new AlertDialog.Builder(TripExpenseAddActivity.this)
                        .setTitle(getString(R.string.pick_image_using))
                        .setItems(items_manual, new TripExpenseAddConfirmListener(TripExpenseAddActivity.this)).show();
                break;
            case R.id.imageViewRemove:
                // Nothing happens when there is no receipt; otherwise the view returns to the
                // camera placeholder and the remove button hides until a new image arrives.
                if(receiptUri!=null) {
                    receiptUri = null;
                    receiptView.setImageResource(R.drawable.ic_camera);
                    removeReceiptView.setVisibility(View.GONE);
                }
                break;
            case R.id.textViewTransactionDate:
                // The picker starts on the date currently shown, parsed back out of the text by
                // AppUtils; onDateSet receives the choice.
                DatePickerDialog dialog=new DatePickerDialog(TripExpenseAddActivity.this, this, AppUtils.getYear(dateView.getText().toString()), AppUtils.getMonth(dateView.getText().toString()), AppUtils.getDayOfMonth(dateView.getText().toString()));
                dialog.show();
                break;
            case R.id.textViewCurrency:
                // The current currency is passed so CurrencyActivity can show it; its reply comes
                // back to onActivityResult under 102 with the same two extra keys.
                Intent in = new Intent(TripExpenseAddActivity.this, CurrencyActivity.class);
                in.putExtra("SEL_CURR_TEXT", currencyName);
                in.putExtra("SEL_CURR_SYMBOL", currencySymbol);

                startActivityForResult(in, 102);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month given by DatePicker is zero-based. AppUtils.formatDate receives it unchanged.
        String date = AppUtils.formatDate(dayOfMonth, month, year);
        dateView.setText(date);
    }

    public final void loadCategories(){
        // Builds a fresh list on each call and installs a new adapter and listener, so calling it
        // again rebuilds the spinner from the database.
        categories = new ArrayList<>();

        Cursor cursor = dbHelper.getAllCategories();
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do {
                    String id = cursor.getString(cursor.getColumnIndex("Category_Id"));
                    String name = cursor.getString(cursor.getColumnIndex("Category_Name"));
                    String icon_name = cursor.getString(cursor.getColumnIndex("Category_Icon_Name"));
                    String color = cursor.getString(cursor.getColumnIndex("Category_Color"));
                    String count = cursor.getString(cursor.getColumnIndex("Category_Count"));

                    // All columns are read as strings, Category_Count included, and passed in the
                    // order id, name, icon, color, count.
                    TripRecord cat = new TripRecord(id,name,icon_name,color,count);
                    categories.add(cat);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        //create an additional category
        TripRecord cat = new TripRecord("-1", getString(R.string.add_new_categoty), "ic_add", "#000000", "0");
        // Added after the database rows so it is always the last entry; its "-1" id is what
        // onItemSelected and the save check look for.
        categories.add(cat);

        CategorySpinnerAdapter adapter = new CategorySpinnerAdapter(this,R.id.textViewName, R.layout.activity_trip_expense_add_category_spinner_list_items, categories);
        categorySpinner.setAdapter(adapter);

        //set listener
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a real category does nothing here; only the "-1" entry opens the
                // dialog. If the table is empty, that entry sits at position 0, which the spinner
                // selects on its own, so the dialog can open as soon as the screen loads.
                TripRecord category = categories.get(i);
                if (category.id.equals("-1")) {
                    selectedIcon = "";
                    // A plain Dialog with no title, stretched to full width, holding the name
                    // field, the icon and the two buttons.
                    Dialog dialog = new Dialog(TripExpenseAddActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_add_category);

                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    TextView tvCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
                    TextView tvSave = (TextView) dialog.findViewById(R.id.textViewSave);
                    EditText editCatName = (EditText) dialog.findViewById(R.id.editTextCatName);


                    tvCancel.setOnClickListener(new TripExpenseAddDismissListener(TripExpenseAddActivity.this, dialog));
                    // The save listener receives the name field and the dialog but not the icon,
                    // which lives in the activity's selectedIcon field.
                    tvSave.setOnClickListener(new TripExpenseAddCategorySaveListener(TripExpenseAddActivity.this, editCatName,dialog));
                    // Assigned before its click listener is set, so the field already points at
                    // this dialog's icon by the time it can be tapped.
                    categoryIconView  = (ImageView) dialog.findViewById(R.id.imageViewCategoryIcon);
                    categoryIconView.setColorFilter(ContextCompat.getColor(TripExpenseAddActivity.this, R.color.colorBlack));
                    categoryIconView.setOnClickListener(new TripExpenseAddClickListener(TripExpenseAddActivity.this));

                    dialog.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the gallery request from pickImageFromGallery; a null intent, as on cancel,
        // leaves the receipt unchanged.
        if(requestCode==100){
            if(data!=null) {
                // The gallery result is decoded, passed through AppUtils.scaleBitmap with 500, and written to a new
                // file from AppUtils.createImageFile. receiptUri then points at that copy, not at the gallery item.
                Uri selectedImageUri = data.getData();
                Bitmap bitmap = null;
                // If decoding or writing throws an IOException, the stack trace is printed and
                // receiptUri keeps its earlier value.
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    Log.d("ERROR", "ERROR Creating Bitmap");
                    bitmap = AppUtils.scaleBitmap(bitmap, 500);

                    File file = AppUtils.createImageFile(TripExpenseAddActivity.this);
                    receiptUri = AppUtils.saveBitmapToFile(TripExpenseAddActivity.this, bitmap, file);

                    // The preview loads from the new copy, and the remove button appears so the
                    // receipt can be cleared.
                    Picasso.get().load(receiptUri).into(receiptView, null);
                    removeReceiptView.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if(requestCode==101){
            // photoUri was set by captureImage before the camera launched. It becomes the receipt
            // only when the camera reports success.
            if(resultCode==RESULT_OK) {
                // AppUtils.saveResizedImage receives the camera file, and its result becomes
                // receiptUri.
                receiptUri = AppUtils.saveResizedImage(TripExpenseAddActivity.this, photoUri);
                Picasso.get().load(receiptUri).into(receiptView, null);
                removeReceiptView.setVisibility(View.VISIBLE);
            }
        } else if(requestCode==102){
            // 102 is the currency request; on cancel both currency fields keep their values.
            if(resultCode==RESULT_OK) {
                currencySymbol = data.getStringExtra("SEL_CURR_SYMBOL");
                currencyName = data.getStringExtra("SEL_CURR_TEXT");
                currencyView.setText(currencyName);
            }
        }
    }

    public static void pickImageFromGallery(TripExpenseAddActivity activity) {
        //create an intent to fetch image from gallery
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //start the gallery
        activity.startActivityForResult(Intent.createChooser(intent,activity.getString(R.string.select_picture)),100);
    }

    /**
     * photoUri is set to a plain file Uri before launch, because the camera returns no data for
     * EXTRA_OUTPUT. The camera itself gets a content Uri.
     */
    public static void captureImage(TripExpenseAddActivity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = AppUtils.createImageFile(activity);
        activity.photoUri = Uri.fromFile(photoFile);
        // The authority is the package name plus ".provider", which has to match a FileProvider
        // declared for the app, or getUriForFile throws.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile));
        activity.startActivityForResult(takePictureIntent, 101);
    }

    /**
     * Rebuilds iconNames, then shows the names in a full-width grid; list order is grid order, so
     * a tapped position is an index into iconNames.
     */
    public static void showIconPicker(final TripExpenseAddActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_activity_category_manage_category_icon);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        GridView gridView1 = (GridView) dialog.findViewById(R.id.gridView1);
        // A new list on each call, so opening the picker again does not append duplicates.
        activity.iconNames = new ArrayList<>();
        activity.iconNames.add("icn_category_baseball");
        activity.iconNames.add("icn_category_basketball");
        activity.iconNames.add("icn_category_bed");
        activity.iconNames.add("icn_category_beer");
        activity.iconNames.add("icn_category_bicycle");
        activity.iconNames.add("icn_category_book");
        activity.iconNames.add("icn_category_bus");
        activity.iconNames.add("icn_category_cake1");
        activity.iconNames.add("icn_category_cake2");
        activity.iconNames.add("icn_category_call_center");
        activity.iconNames.add("icn_category_car");
        activity.iconNames.add("icn_category_cloths");
        activity.iconNames.add("icn_category_cricket");
        activity.iconNames.add("icn_category_dress");
        activity.iconNames.add("icn_category_drinks");
        activity.iconNames.add("icn_category_dumbell");
        activity.iconNames.add("icn_category_education");
        activity.iconNames.add("icn_category_factory");
        activity.iconNames.add("icn_category_flight");
        activity.iconNames.add("icn_category_food");
        activity.iconNames.add("icn_category_football");
        activity.iconNames.add("icn_category_fuel");
        activity.iconNames.add("icn_category_fun");
        activity.iconNames.add("icn_category_gift");
        activity.iconNames.add("icn_category_glass");
        activity.iconNames.add("icn_category_health");
        activity.iconNames.add("icn_category_home");
        activity.iconNames.add("icn_category_hotel");
        activity.iconNames.add("icn_category_label");
        activity.iconNames.add("icn_category_merchandise");
        activity.iconNames.add("icn_category_personal");
        activity.iconNames.add("icn_category_pets");
        activity.iconNames.add("icn_category_pizza");
        activity.iconNames.add("icn_category_plumber");
        activity.iconNames.add("icn_category_question");
        activity.iconNames.add("icn_category_restaurent");
        activity.iconNames.add("icn_category_restaurent2");
        activity.iconNames.add("icn_category_bank");
        activity.iconNames.add("icn_category_road");
        activity.iconNames.add("icn_category_rugby");
        activity.iconNames.add("icn_category_sandle");
        activity.iconNames.add("icn_category_school");
        activity.iconNames.add("icn_category_computer");
        activity.iconNames.add("icn_category_scooter");
        activity.iconNames.add("icn_category_shoes");
        activity.iconNames.add("icn_category_taxi");
        activity.iconNames.add("icn_category_telephone");
        activity.iconNames.add("icn_category_tickets");
        activity.iconNames.add("icn_category_tip");
        activity.iconNames.add("icn_category_train");
        activity.iconNames.add("icn_category_transport");
        activity.iconNames.add("icn_category_tshirt");
        activity.iconNames.add("icn_category_boat");
        activity.iconNames.add("icn_category_headphone");
        activity.iconNames.add("icn_category_mechanic");
        activity.iconNames.add("icn_category_mechanic_tools");
        activity.iconNames.add("icn_category_laptop");

        // iconAdapter is the same instance each time and reads activity.iconNames whenever the
        // grid asks, so the refilled list is what it shows.
        gridView1.setAdapter(activity.iconAdapter);
        // The pick listener gets the activity and the dialog; getItem returns null, so a position,
        // not an item, is what identifies the pick.
        gridView1.setOnItemClickListener(new TripExpenseAddIconPickListener(activity, dialog));
        dialog.show();
    }

    /**
     * Built as a field initializer, so it exists as soon as the activity does and reads the
     * activity's current iconNames field on each call rather than a copy.
     */
    public BaseAdapter iconAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return iconNames.size();
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(TripExpenseAddActivity.this);
            // A fresh row is inflated on every call and the recycled view is not reused, which is
            // what the ViewHolder lint suppression above covers.
            view = inflater.inflate(R.layout.dialog_activity_category_manage_category_icon_list_items, viewGroup, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewCatIcon);
            // Tinted black, the same as the icon in the add-category dialog.
            imageView.setColorFilter(ContextCompat.getColor(TripExpenseAddActivity.this, R.color.colorBlack));
            // AppUtils.getDrawableId receives the icon name for this position, and its result is used as a drawable
            // resource id.
            imageView.setImageResource(AppUtils.getDrawableId(TripExpenseAddActivity.this, iconNames.get(i)));

            return view;
        }


        @Override
        public Object getItem(int i) {
            // Returns null here and 0 from getItemId for every position; nothing in this adapter
            // identifies rows by item or id.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    };
}
