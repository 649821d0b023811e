/*
 * Shows one trip, identified by the TRIP_ID extra, inside a navigation drawer. onCreate wires each
 * drawer row it looks up to onClick and places a TripDetailFragment in the container; onResume
 * reloads the trip row to refresh the title, the budget line and the logo. Export is a chain of
 * three steps: the export dialog sets exportToPdf, openExportFilePicker builds exportFileName and
 * asks for a document, and onActivityResult with request code 12 starts PdfExportTask or
 * ExcelExportTask. Both tasks reload transactions, write a local file and copy its bytes to the
 * chosen URI. Upgrading binds the in-app billing service through launchPurchaseFlow;
 * billingConnection then restores owned purchases and re-enters launchPurchaseFlow when
 * billingRequested is set, and the buy intent returns through onActivityResult with request code
 * 1001.
 */
package com.ixlevik.travelexpensemanager;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.helpers.AppUtils;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.listeners.TripExpensesRateNeverListener;
import app.listeners.SupportEmailListener;
import app.listeners.TripExpensesInterstitialAdListener;
import app.listeners.TripExpensesDismissListener;
import app.listeners.TripExpensesInputWatcher;
import app.listeners.TripExpensesRateDialogListener;
import app.listeners.TripExpensesRatingListener;
import app.listeners.TripExpensesUpgradeListener;
import app.export.PdfReportBuilder;
import app.export.TravelDatabaseHelper;
import app.model.BudgetRecord;
import app.model.ExpenseItem;
import app.model.Trip;
import app.ui.TripDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TripExpensesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Receives the billing binder after launchPurchaseFlow binds the service. It is the only place
     * billingService becomes non-null, and this same object is passed to unbindService in
     * onDestroy.
     */
    public ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);

            Bundle ownedItems = new Bundle();
            ownedItems.putStringArrayList("ITEM_ID_LIST", purchaseItemIds);
            try {
                // Queries API version 3 for items of type inapp owned by this package. The null
                // continuation token requests the first page of results; the token that comes back
                // is only logged and is not passed back in another call.
                Bundle ownedItem = billingService.getPurchases(3, getPackageName(), "inapp", null);
                // A RESPONSE_CODE of 0 means success in this billing API. On any other code
                // nothing is restored, but the billingRequested check below still runs.
                if (ownedItem.getInt("RESPONSE_CODE") == 0) {
                    ArrayList<String> ownedSkus = ownedItem.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList = ownedItem.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = ownedItem.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    String continuationToken = ownedItem.getString("INAPP_CONTINUATION_TOKEN");
                    Log.d("travelexpensemanager", "continuationToken: " + continuationToken);

                    // A missing data list is treated as empty, so the loop simply does not run.
                    if (purchaseDataList == null) {
                        purchaseDataList = new ArrayList<>();
                    }

                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        // Stays empty when the JSON cannot be parsed, so the package comparison
                        // below fails and that purchase entry is skipped.
                        String strPurchasedId = "";

                        try {
                            JSONObject jo = new JSONObject(purchaseData);
                            strPurchasedId = jo.getString("packageName");

                            Log.d("travelexpensemanager", "Purchase Time: " + jo.getString("purchaseTime"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The signature list is indexed with the same i as the data list, so the
                        // two lists are read as parallel lists of equal length.
                        if (signatureList != null) {
                            Log.d("travelexpensemanager", "Signature: " + signatureList.get(i));
                        }

                        // For a purchase to be accepted, the SKU list must be non-null and the
                        // packageName in the purchase JSON must equal this app's package name.
                        if (ownedSkus != null) {
                            //valid purchase details
                            if (strPurchasedId.equals(getPackageName())) {
                                // Pro status is saved first. The row is then hidden and the
                                // activity recreated, so the new onCreate reads the flag as "true"
                                // and skips the interstitial ad setup.
                                AppUtils.saveStringPref(TripExpensesActivity.this, "pref_pro_app_purchased", "true");
                                hideUpgradeOption();
                                recreate();
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // launchPurchaseFlow sets this flag when it had to bind first. Calling it again here
            // finds billingService set and goes straight to the SKU lookup and the buy intent.
            if (billingRequested) {
                launchPurchaseFlow(TripExpensesActivity.this, "gsw_travel_expense_manager_pro_upgrade");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With billingService null again, the next launchPurchaseFlow call binds anew, and
            // onDestroy does not call unbindService.
            billingService = null;
        }
    };

    /**
     * Read from the TRIP_ID extra in onCreate and passed to the fragment, to each launched trip
     * screen, to the database queries and to the delete action. Stays null when the intent has no
     * extras.
     */
    public String tripId;
    /**
     * Created in onCreate, before onResume and any export can use it.
     */
    public TravelDatabaseHelper database;
    /**
     * Each loadTransactions call replaces it with a fresh list. The export tasks read it from
     * their background threads, and the Excel task reverses it in place.
     */
    public ArrayList<ExpenseItem> transactions = new ArrayList<>();
    /**
     * Reset to null and rebuilt on every onResume. It stays null when no row matches tripId, yet
     * the export tasks and the delete action read its fields directly.
     */
    public Trip trip = null;
    /**
     * Trip currency symbol captured in onResume. loadTransactions uses it for transactions whose
     * stored symbol is NA; before the first onResume it is the empty string.
     */
    public String currencySymbol = "";

    /**
     * Drawer rows. Each one found in onCreate gets this activity as its click listener and is
     * dispatched by view id in onClick.
     */
    public LinearLayout upgradeLayout, emailUsLayout, shareLayout, rateLayout, moreAppsLayout;
    public ImageView expenseListIcon;
    public ImageView addExpenseIcon;
    public ImageView receiptsGalleryIcon;
    public ImageView tripSettingsIcon;
    public ImageView checkListIcon;
    public ImageView tripDeleteIcon;
    public ImageView exportIcon;
    public ImageView tripsListIcon;
    public ImageView categoryManagementIcon;
    public ImageView settingsIcon;
    public ImageView emailUsIcon;
    public ImageView shareIcon;
    public ImageView rateIcon;
    public TextView expenseListText;
    public TextView addExpenseText;
    public TextView receiptsGalleryText;
    public TextView tripSettingsText;
    public TextView checkListText;
    public TextView tripDeleteText;
    public TextView exportText;
    public TextView tripsListText;
    public TextView categoryManagementText;
    public TextView settingsText;
    public TextView upgradeToProText;
    public TextView emailUsText;
    public TextView shareText;
    public TextView rateText;
    public TextView moreAppsText;

    public LinearLayout expenseListLayout;
    public LinearLayout addExpenseLayout;
    public LinearLayout receiptsGalleryLayout;
    public LinearLayout tripSettingsLayout;
    public LinearLayout checkListLayout;
    public LinearLayout tripDeleteLayout;
    public LinearLayout exportLayout;
    public LinearLayout tripsListLayout;
    public LinearLayout categoryManagementLayout;
    public LinearLayout settingsLayout;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. launchPurchaseFlow
     * checks it to decide between binding first and buying directly.
     */
    public IInAppBillingService billingService;
    /**
     * SKU list sent to getSkuDetails under ITEM_ID_LIST. launchPurchaseFlow appends the upgrade
     * SKU each time it has to bind.
     */
    public ArrayList<String> purchaseItemIds = new ArrayList<>();
    /**
     * Records that a purchase was requested before the service was bound, so onServiceConnected
     * goes on into the purchase flow.
     */
    public boolean billingRequested = false;

    /**
     * Set in the export dialog before openExportFilePicker runs. There it selects the MIME type
     * and file extension; in onActivityResult it selects which task runs.
     */
    public boolean exportToPdf = false;
    /**
     * Reset to false each time the export dialog opens and changed by its checkbox. Only the PDF
     * builder receives it; the Excel task does not read it.
     */
    public boolean includeImages = false;
    /**
     * Built by openExportFilePicker. Both export tasks reuse it as the name of the local file in
     * the first app-specific external files directory.
     */
    public String exportFileName = "";

    /**
     * Highlight colors for the selected drawer row. applyDrawerIconColors puts every row back to
     * the unselected grey look.
     */
    public int primaryColor, selectedBackgroundColor;
    public NavigationView navigationView;
    public CircleImageView profileImage;
    public TextView userNameText, emailAddressText;
    /**
     * Divider under the upgrade row; it is hidden together with that row.
     */
    public View upgradeToProDivider;

    /**
     * Only created when the open counter in onCreate reaches its threshold; otherwise it stays
     * null.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so any locale it applies is already in place when the layout
        // and its strings are inflated.
        AppUtils.applySavedLanguage(this);
        setContentView(com.ixlevik.travelexpensemanager.R.layout.activity_trip_expenses);

        Toolbar toolbar = (Toolbar) findViewById(com.ixlevik.travelexpensemanager.R.id.toolbar);
        setSupportActionBar(toolbar);

        database = new TravelDatabaseHelper(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(com.ixlevik.travelexpensemanager.R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState matches the icon to
        // the current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, com.ixlevik.travelexpensemanager.R.string.navigation_drawer_open, com.ixlevik.travelexpensemanager.R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(com.ixlevik.travelexpensemanager.R.id.nav_view);
        // The header views live inside the NavigationView, so they are looked up on it; onResume
        // fills them with the trip name, the budget and the logo.
        profileImage = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageView);
        userNameText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewUserName);
        emailAddressText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewEmailAddress);

        // Resolved once here and reused each time onClick highlights the expense list row.
        primaryColor = ContextCompat.getColor(this, com.ixlevik.travelexpensemanager.R.color.colorPrimary);
        selectedBackgroundColor = ContextCompat.getColor(this, com.ixlevik.travelexpensemanager.R.color.backgroundColorSelectedLight);

        expenseListIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewExpenseList);
        addExpenseIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewAddExpense);
        receiptsGalleryIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewReceiptsGallery);
        tripSettingsIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewTripSettings);
        checkListIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewCheckList);
        tripDeleteIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewTripDelete);
        exportIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewExport);
        tripsListIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewTripsList);
        categoryManagementIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewCategoryManagement);
        settingsIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewSettings);
        emailUsIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewEmailUs);
        shareIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewShare);
        rateIcon = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.imageViewRate);

        expenseListText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewExpenseList);
        addExpenseText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewAddExpense);
        receiptsGalleryText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewReceiptsGallery);
        tripSettingsText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewTripSettings);
        checkListText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewCheckList);
        tripDeleteText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewTripDelete);
        exportText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewExport);
        tripsListText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewTripsList);
        categoryManagementText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewCategoryManagement);
        settingsText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewSettings);
        upgradeToProText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewUpgradeToPro);
        emailUsText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewEmailUs);
        shareText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewShare);
        rateText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewRate);
        moreAppsText = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewMoreApps);

        expenseListLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layExpenseList);
        addExpenseLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layAddExpense);
        receiptsGalleryLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layReceiptsGallery);
        tripSettingsLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layTripSettings);
        checkListLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layCheckList);
        tripDeleteLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layTripDelete);
        exportLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layExport);
        tripsListLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layTripsList);
        categoryManagementLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layCategoryManagement);
        settingsLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.laySettings);
        upgradeLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layUpgradeToPro);
        emailUsLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layEmailUs);
        shareLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layShare);
        rateLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layRate);
        moreAppsLayout = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.layMoreApps);

        // Each row routes to onClick, which switches on the clicked view's id.
        expenseListLayout.setOnClickListener(this);
        addExpenseLayout.setOnClickListener(this);
        receiptsGalleryLayout.setOnClickListener(this);
        tripSettingsLayout.setOnClickListener(this);
        checkListLayout.setOnClickListener(this);
        tripDeleteLayout.setOnClickListener(this);
        exportLayout.setOnClickListener(this);
        tripsListLayout.setOnClickListener(this);
        categoryManagementLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        emailUsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);

        // Looked up here so that hideUpgradeOption, which can run a few lines below, finds it
        // already bound.
        upgradeToProDivider = navigationView.findViewById(com.ixlevik.travelexpensemanager.R.id.viewUpgradeToPro);

        // Puts every row in the unselected look first. The expense list row is highlighted after
        // the fragment transaction, since this screen is the expense list.
        applyDrawerIconColors();

        Bundle bundle = getIntent().getExtras();
        // Without extras, tripId stays null and is still passed to the fragment as TRIP_ID.
        if (bundle != null) {
            tripId = bundle.getString("TRIP_ID");
        }

        Bundle newbundle = new Bundle();
        // The fragment receives the trip id through its arguments bundle rather than through a
        // constructor.
        newbundle.putString("TRIP_ID", tripId);
        TripDetailFragment fragment = new TripDetailFragment();
        fragment.setArguments(newbundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // replace puts the fragment into the container in place of whatever fragment is already
        // there; commit schedules the transaction rather than running it at once.
        fragmentTransaction.replace(com.ixlevik.travelexpensemanager.R.id.container, fragment);
        fragmentTransaction.commit();

        expenseListLayout.setBackgroundColor(selectedBackgroundColor);
        expenseListIcon.setColorFilter(primaryColor);
        expenseListText.setTextColor(primaryColor);

        SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // The pro flag is stored as the string "true" or "false" and defaults to "false" when
        // absent. Only an exact "true" hides the upgrade row.
        String isProApp = sharedPreferences.getString("pref_pro_app_purchased", "false");
        if(isProApp.equals("true")) {
            hideUpgradeOption();
        }

        // Ads are considered only when there is a network connection and the flag reads "false".
        // Openings while offline or as a pro user leave the counter unchanged.
        if (AppUtils.isNetworkConnected(this)) {
            if (isProApp.equals("false")) {
                SharedPreferences pref = this.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                // Counter of screen openings. Starting from 0, openings one to four raise it to 1,
                // 2, 3 and 4; on the fifth it reads 4, so it is reset to 0 and an ad is requested.
                int activityCount = pref.getInt("pref_ads_trip_expense_activity", 0);

                // An interstitial ad is loaded on every fifth opening of this screen
                if (activityCount >= 4) {
                    AppUtils.saveIntPref(this, "pref_ads_trip_expense_activity", 0);
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(com.ixlevik.travelexpensemanager.R.string.ads_id_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    // The listener is attached after loadAd is called and receives this activity,
                    // so it can act on it once loading ends.
                    interstitialAd.setAdListener(new TripExpensesInterstitialAdListener(this));
                } else {
                    AppUtils.saveIntPref(this, "pref_ads_trip_expense_activity", activityCount + 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so that a missing row leaves trip null; the header update below is then
        // skipped.
        trip = null;
        Cursor resultTrip = database.getTripById(tripId);
        if (resultTrip != null) {
            if (resultTrip.moveToFirst()) {
                // If several rows matched, the last one wins. currencySymbol is set as a side
                // effect and is later used by loadTransactions.
                do {
                    String tripId = resultTrip.getString(resultTrip.getColumnIndex("Trip_Id"));
                    String tripName = resultTrip.getString(resultTrip.getColumnIndex("Trip_Name"));
                    String currencyName = resultTrip.getString(resultTrip.getColumnIndex("Trip_Currency_Name"));
                    currencySymbol = resultTrip.getString(resultTrip.getColumnIndex("Trip_Currency_Symbol"));
                    String budget = resultTrip.getString(resultTrip.getColumnIndex("Trip_Budget"));
                    String startDate = resultTrip.getString(resultTrip.getColumnIndex("Trip_Start_Date"));
                    String endDate = resultTrip.getString(resultTrip.getColumnIndex("Trip_End_Date"));
                    String trip_logo = resultTrip.getString(resultTrip.getColumnIndex("Trip_Logo"));
                    String trip_show_reminder = resultTrip.getString(resultTrip.getColumnIndex("Trip_Show_Reminder"));
                    trip = new Trip(tripId, tripName, currencyName, currencySymbol, budget, startDate, endDate, trip_logo, trip_show_reminder, "");
                } while (resultTrip.moveToNext());
            }
            resultTrip.close();
        }

        if (trip != null) {
            setTitle(trip.name);
            userNameText.setText(trip.name);
            // Produces "<budget label>: <symbol><amount>" with two decimals; for example, symbol $
            // and budget "1500" give "…: $1500.00". String.format uses the default locale, so the
            // decimal separator can be a comma. Double.parseDouble throws on a budget that is not
            // numeric.
            emailAddressText.setText(getString(com.ixlevik.travelexpensemanager.R.string.budget).concat(": ".concat(trip.currencySymbol.concat(String.format("%.2f", Double.parseDouble(trip.budget))))));

            if (trip.logo != null && !trip.logo.equals("")) {
                // Picasso loads the logo URI asynchronously and shows the default travel image if
                // loading fails; a null or empty logo shows that image directly.
                RequestCreator imageTripLogo = Picasso.get().load(Uri.parse(trip.logo));
                imageTripLogo.error(com.ixlevik.travelexpensemanager.R.drawable.default_travel_image);
                imageTripLogo.into(profileImage, null);
            } else {
                profileImage.setImageResource(com.ixlevik.travelexpensemanager.R.drawable.default_travel_image);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(com.ixlevik.travelexpensemanager.R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a PDF report of the trip and writes it to the document URI chosen in the picker.
     * onPreExecute loads transactions on the main thread; doInBackground totals them per category,
     * has PdfReportBuilder produce the report for exportFileName, then copies the local file byte
     * for byte to the URI.
     */
    public class PdfExportTask extends AsyncTask<Uri, Void, String> {
        /**
         * Not cancelable, so the user cannot leave the wait dialog while the export runs.
         */
        public ProgressDialog progressDialog;
        /**
         * Set only when transactions existed and a URI was given. onPostExecute shows the
         * saved-file dialog only when it is non-null.
         */
        public File generatedFile = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(TripExpensesActivity.this);
            progressDialog.setMessage(getString(com.ixlevik.travelexpensemanager.R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Loading happens here on the main thread before doInBackground starts, so the worker
            // thread reads a list that is already complete.
            loadTransactions(TripExpensesActivity.this);
        }

        @Override
        public String doInBackground(Uri... params) {
            // With no transactions nothing is written, and onPostExecute shows the no-record error
            // instead.
            if (transactions.size() > 0) {
                HashMap<String, BudgetRecord> categoryBudgets = new HashMap<>();

                // Groups by category name. For example, Food 12.50 then Food 7.50 creates a record
                // for the first and, for the second, adds 7.50 to that record's amount and 1 to
                // its count. Transactions whose category row was missing share the empty name. An
                // exception from parseDouble is not caught here.
                for (ExpenseItem transaction : transactions) {
                    String categoryName = transaction.categoryName;

                    if (categoryBudgets.containsKey(categoryName)) {
                        double amount = Double.parseDouble(transaction.amount);
                        BudgetRecord categoryModelObj = categoryBudgets.get(categoryName);
                        categoryModelObj.amount += amount;
                        categoryModelObj.count++;
                        categoryBudgets.put(categoryName, categoryModelObj);
                    } else {
                        // The first transaction in a category starts a new record with a count of
                        // 1 and its own amount.
                        BudgetRecord categoryModelObj = new BudgetRecord(1, Double.parseDouble(transaction.amount));
                        categoryBudgets.put(categoryName, categoryModelObj);
                    }
                }

                // The URI of the document picked in the file picker, passed from onActivityResult.
                Uri uri = params[0];

                if (uri != null) {
                    // The builder receives the full list, the trip header values and the category
                    // totals. trip must already have been filled by onResume, since its fields are
                    // read directly.
                    PdfReportBuilder.generateReport(TripExpensesActivity.this, transactions, trip.name, trip.currencySymbol, trip.startDate, trip.endDate, trip.budget, categoryBudgets, includeImages, exportFileName);
                    ParcelFileDescriptor pfd;

                    // Index 0 of getExternalFilesDirs is the primary app-specific external files
                    // directory; the copy step reads the report from there by exportFileName.
                    File[] downloadDirectories = ContextCompat.getExternalFilesDirs(TripExpensesActivity.this, null);
                    File file = new File(downloadDirectories[0].getPath() + "/" + exportFileName);
                    // Copy the generated file into the document picked by the user
                    try {
                        // Mode "w" opens the picked document for writing. A null descriptor skips
                        // the copy, but generatedFile is still set below.
                        pfd = getContentResolver().openFileDescriptor(uri, "w");

                        if (pfd != null) {
                            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());

                            // The whole file is buffered in memory; its long length is cast to int
                            // to size both arrays.
                            int size = (int) file.length();
                            byte[] bytes = new byte[size];
                            byte[] tmpBuff = new byte[size];

                            try (FileInputStream fis = new FileInputStream(file)) {
                                // A single read may return fewer bytes than requested. The loop
                                // reads the rest into tmpBuff and copies each chunk to offset size
                                // - remain. For example, size 10000 with a first read of 8192
                                // leaves remain 1808, which the next read fills starting at offset
                                // 8192.
                                int read = fis.read(bytes, 0, size);
                                if (read < size) {
                                    int remain = size - read;
                                    while (remain > 0) {
                                        read = fis.read(tmpBuff, 0, remain);
                                        System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                                        remain -= read;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The output stream and the descriptor are closed only on this path;
                            // any exception jumps to the outer catch, which just logs it.
                            fileOutputStream.write(bytes);
                            fileOutputStream.close();
                            pfd.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when the copy threw, so the dialog still refers to the local file
                    // in app storage.
                    generatedFile = file;
                }
            }
            return "";
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String result) {
            // Dismisses only a dialog that is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // In this case generatedFile is null, so only the error dialog appears.
            if (transactions.size() == 0) {
                AppUtils.showErrorDialog(TripExpensesActivity.this, getString(com.ixlevik.travelexpensemanager.R.string.no_record_found));
            }

            if (generatedFile != null) {
                // The boolean argument is true here and false in the Excel task.
                AppUtils.showSavedFileDialog(TripExpensesActivity.this, generatedFile, true);
            }
        }
    }

    /**
     * Writes the trip's transactions to an .xls workbook with the jxl library and copies it to the
     * chosen document URI. It follows the same load, write and copy steps as PdfExportTask,
     * without category totals or images.
     */
    public class ExcelExportTask extends AsyncTask<Uri, Void, String> {
        public ProgressDialog progressDialog;
        public File generatedFile = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(TripExpensesActivity.this);
            progressDialog.setMessage(getString(com.ixlevik.travelexpensemanager.R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadTransactions(TripExpensesActivity.this);
        }

        @Override
        public String doInBackground(Uri... params) {
            // Read before the empty check; it is the URI passed from onActivityResult.
            Uri uri = params[0];

            if (transactions.size() > 0) {
                if (uri != null) {
                    ParcelFileDescriptor pfd;

                    // This assignment aliases the shared transactions list instead of copying it,
                    // so the reverse below also reorders the activity's list.
                    ArrayList<ExpenseItem> expenseList = transactions;
                    String tripName = trip.name;
                    String currencySymbol = trip.currencySymbol;
                    String tripStartDate = trip.startDate;
                    String tripEndDate = trip.endDate;

                    File[] downloadDirectories = ContextCompat.getExternalFilesDirs(TripExpensesActivity.this, null);
                    File file = new File(downloadDirectories[0].getPath() + "/" + exportFileName);

                    // Reverses the order in which the database returned the rows. Each export
                    // reloads the list in onPreExecute, so reversals do not add up across exports.
                    Collections.reverse(expenseList);

                    try {
                        WorkbookSettings ws = new WorkbookSettings();
                        SharedPreferences languagePrefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                        String languageCode = languagePrefs.getString("pref_selected_language_code", "en");

                        // The workbook locale combines the saved language code, default "en", with
                        // country EN; for example, a code of "fr" gives fr_EN.
                        ws.setLocale(new Locale(languageCode, "EN"));
                        // jxl builds the workbook in memory; the file receives the content when
                        // workbook.write() is called below.
                        WritableWorkbook workbook = Workbook.createWorkbook(file, ws);
                        WritableSheet expenseSheet = workbook.createSheet(tripName.concat(" " + getString(com.ixlevik.travelexpensemanager.R.string.expense_record)), 0);

                        try {
                            Label label;
                            // jxl addresses cells as column, then row. The title goes in A1, the
                            // date range in A4, the five headers across row index 5 in columns A
                            // to E, and expense rows start at row index 7.
                            label = new Label(0, 0, tripName.concat(" " + getString(com.ixlevik.travelexpensemanager.R.string.expense_record)));
                            expenseSheet.addCell(label);

                            // " to " is a literal English word, not a string resource, so it is
                            // not translated.
                            label = new Label(0, 3, tripStartDate.concat(" to " + tripEndDate));
                            expenseSheet.addCell(label);

                            label = new Label(0, 5, getString(com.ixlevik.travelexpensemanager.R.string.category));
                            expenseSheet.addCell(label);

                            label = new Label(1, 5, getString(com.ixlevik.travelexpensemanager.R.string.description));
                            expenseSheet.addCell(label);

                            label = new Label(2, 5, getString(com.ixlevik.travelexpensemanager.R.string.payment_type));
                            expenseSheet.addCell(label);

                            label = new Label(3, 5, getString(com.ixlevik.travelexpensemanager.R.string.date));
                            expenseSheet.addCell(label);

                            label = new Label(4, 5, getString(com.ixlevik.travelexpensemanager.R.string.amount));
                            expenseSheet.addCell(label);

                            // i is the sheet row. Starting at 7 leaves row index 6 blank between
                            // the headers and the data; three items fill rows 7, 8 and 9.
                            int i = 7;
                            for (int x = 0; x < expenseList.size(); x++) {
                                ExpenseItem itemObj = expenseList.get(x);
                                // Filling the row's cells is left to AppUtils, which receives the
                                // trip currency symbol captured above.
                                AppUtils.writeExpenseRow(expenseSheet, i, itemObj, currencySymbol);
                                i++;
                            }
                        } catch (WriteException e) {
                            e.printStackTrace();
                        }

                        // An IOException here skips close and goes to the outer catch, but the
                        // copy step below still runs.
                        workbook.write();

                        try {
                            workbook.close();
                        } catch (WriteException e) {
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //end of xl code

                    // Copy the generated file into the document picked by the user
                    try {
                        // The same copy step as in PdfExportTask: open the picked document for
                        // writing and stream the local file into it.
                        pfd = getContentResolver().openFileDescriptor(uri, "w");

                        if (pfd != null) {
                            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());

                            int size = (int) file.length();
                            byte[] bytes = new byte[size];
                            byte[] tmpBuff = new byte[size];

                            try (FileInputStream fis = new FileInputStream(file)) {
                                // A short first read is handled the same way as in PdfExportTask,
                                // by filling the remaining bytes chunk by chunk.
                                int read = fis.read(bytes, 0, size);
                                if (read < size) {
                                    int remain = size - read;
                                    while (remain > 0) {
                                        read = fis.read(tmpBuff, 0, remain);
                                        System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                                        remain -= read;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            fileOutputStream.write(bytes);
                            fileOutputStream.close();
                            pfd.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when writing or copying failed, so the saved-file dialog still
                    // appears.
                    generatedFile = file;
                }
            }
            return "";
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (transactions.size() == 0) {
                AppUtils.showErrorDialog(TripExpensesActivity.this, getString(com.ixlevik.travelexpensemanager.R.string.no_record_found));
            }

            if (generatedFile != null) {
                // false marks this as the spreadsheet export for the saved-file dialog.
                AppUtils.showSavedFileDialog(TripExpensesActivity.this, generatedFile, false);
            }
        }
    }

    /**
     * Rebuilds activity.transactions from the database for activity.tripId and looks up each
     * transaction's category. It replaces the list object, so any code still holding the old
     * reference keeps the old contents. The export tasks call it in onPreExecute, on the main
     * thread.
     */
    public static void loadTransactions(TripExpensesActivity activity) {
        activity.transactions = new ArrayList<>();

        // Rows come in the order of the helper's query; the Excel export reverses them before
        // writing.
        Cursor resultTransactions = activity.database.getTransactionsByTripId(activity.tripId);
        if (resultTransactions != null) {
            if (resultTransactions.moveToFirst()) {
                do {
                    String transaction_id = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Id"));
                    String transaction_trip_id = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Trip_Id"));
                    String transaction_amount = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Amount"));
                    String transaction_payment_type = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Payment_Type"));
                    String transaction_description = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Description"));
                    String transaction_date = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Date"));

                    String transaction_local_currency_symbol = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Currency_Symbol"));
                    String transaction_local_currency_text = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Currency_Text"));

                    // The stored value NA is replaced with the trip's currencySymbol. For example,
                    // NA with trip symbol € becomes €, while a stored £ stays £.
                    transaction_local_currency_symbol = (transaction_local_currency_symbol.equals("NA")) ? activity.currencySymbol : transaction_local_currency_symbol;
                    transaction_date = AppUtils.convertFromIsoDate(transaction_date);

                    String transaction_category_id = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Category_Id"));

                    // These stay empty strings when the category id has no row, so such
                    // transactions fall under the empty name in the PDF category totals.
                    String category_name = "", category_icon_name = "", category_color = "";

                    // One extra query per transaction; when several rows match, the last one wins.
                    Cursor resultCategory = activity.database.getCategoryById(transaction_category_id);
                    if (resultCategory != null) {
                        if (resultCategory.moveToFirst()) {
                            do {
                                category_name = resultCategory.getString(resultCategory.getColumnIndex("Category_Name"));
                                category_icon_name = resultCategory.getString(resultCategory.getColumnIndex("Category_Icon_Name"));
                                category_color = resultCategory.getString(resultCategory.getColumnIndex("Category_Color"));
                            } while (resultCategory.moveToNext());
                        }
                        resultCategory.close();
                    }

                    String receipt = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Receipt"));
                    ExpenseItem item = new ExpenseItem(transaction_id, transaction_trip_id, transaction_amount, transaction_payment_type, transaction_description, transaction_date, transaction_category_id, category_name, category_icon_name, category_color, receipt, transaction_local_currency_symbol, transaction_local_currency_text);
                    activity.transactions.add(item);
                } while (resultTransactions.moveToNext());
            }
            resultTransactions.close();
        }
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = null;

        // Switching on resource ids needs them to be constant expressions, which the R fields of
        // an application module are.
        switch (v.getId()) {
            case com.ixlevik.travelexpensemanager.R.id.layExpenseList:
                // Already on this screen, so it only moves the highlight back to this row.
                applyDrawerIconColors();
                expenseListLayout.setBackgroundColor(selectedBackgroundColor);
                expenseListIcon.setColorFilter(primaryColor);
                expenseListText.setTextColor(primaryColor);
                break;

            case com.ixlevik.travelexpensemanager.R.id.layAddExpense:
                // Launched trip screens receive the same TRIP_ID. This activity stays on the back
                // stack and refreshes in onResume when they close.
                newIntent = new Intent(this, TripExpenseAddActivity.class);
                newIntent.putExtra("TRIP_ID", tripId);
                startActivity(newIntent);
                break;

            case com.ixlevik.travelexpensemanager.R.id.layReceiptsGallery:
                newIntent = new Intent(this, TripExpenseReceiptsGalleryActivity.class);
                newIntent.putExtra("TRIP_ID", tripId);
                startActivity(newIntent);
                break;

            case com.ixlevik.travelexpensemanager.R.id.layTripSettings: {
                newIntent = new Intent(this, TripEditActivity.class);
                newIntent.putExtra("TRIP_ID", tripId);
                startActivity(newIntent);
                break;
            }

            case com.ixlevik.travelexpensemanager.R.id.layCheckList:
                newIntent = new Intent(this, CheckListActivity.class);
                newIntent.putExtra("TRIP_ID", tripId);
                startActivity(newIntent);
                break;

            case com.ixlevik.travelexpensemanager.R.id.layTripDelete:
                AlertDialog.Builder tripDeleteDialog = new AlertDialog.Builder(this);

                tripDeleteDialog.setMessage(getString(com.ixlevik.travelexpensemanager.R.string.are_you_sure_you_want_to_delete_this_receipt_with_all_if_its_transactions));
                tripDeleteDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Receipt files are deleted first, while the transaction rows still exist
                        // to supply their paths; the rows themselves are removed afterwards.
                        Cursor resultTransactions = database.getTransactionsByTripId(tripId);
                        if (resultTransactions != null) {
                            if (resultTransactions.moveToFirst()) {
                                do {
                                    String transaction_receipt = resultTransactions.getString(resultTransactions.getColumnIndex("Transaction_Receipt"));
                                    // Only the path part of the stored URI is used. File.delete
                                    // returns false, rather than throwing, when the file is
                                    // missing, and the result is only logged.
                                    File receiptFile = new File(Uri.parse(transaction_receipt).getPath());
                                    boolean deleted = receiptFile.delete();
                                    Log.d("RECEIPT", String.valueOf(deleted));
                                } while (resultTransactions.moveToNext());
                            }
                            resultTransactions.close();
                        }

                        // The trip logo file is removed the same way, using trip as loaded by
                        // onResume.
                        File logoFile = new File(Uri.parse(trip.logo).getPath());
                        boolean deleted = logoFile.delete();
                        Log.d("TRIP_LOGO", String.valueOf(deleted));

                        // Transactions go before the trip row; finish then closes this screen for
                        // the deleted trip.
                        database.deleteTransactionsByTripId(tripId);
                        database.deleteTripById(tripId);
                        finish();
                    }
                });
                tripDeleteDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                tripDeleteDialog.create().show();
                // return skips the trailing onBackPressed, so the drawer is left as it is behind
                // the dialog.
                return;

            case com.ixlevik.travelexpensemanager.R.id.layExport:
                // Closes the drawer before the export dialog is built.
                onBackPressed();
                // Reset so that a checked box from an earlier export dialog does not carry over to
                // this one.
                includeImages = false;
                View view = View.inflate(this, com.ixlevik.travelexpensemanager.R.layout.checkbox, null);
                CheckBox checkbox = view.findViewById(com.ixlevik.travelexpensemanager.R.id.checkbox);
                checkbox.setText(getString(com.ixlevik.travelexpensemanager.R.string.strIncludeTransactionImagesInPDF));
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        includeImages = isChecked;
                    }
                });

                // Index 0 is Excel and index 1 is PDF. The switch below turns which into
                // exportToPdf before opening the picker, so the flag is set by the time
                // onActivityResult picks the task.
                final String[] choices = {getString(com.ixlevik.travelexpensemanager.R.string.exportToExcel), getString(com.ixlevik.travelexpensemanager.R.string.exportToPDF)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setTitle(getString(com.ixlevik.travelexpensemanager.R.string.pickExportOptions));

                builder.setItems(choices, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                exportToPdf = false;
                                openExportFilePicker();
                                break;

                            case 1:
                                exportToPdf = true;
                                openExportFilePicker();
                                break;
                        }
                    }
                });
                builder.show();

                return;

            case com.ixlevik.travelexpensemanager.R.id.layTripsList:
                // Closes this trip screen and returns to the previous one on the back stack.
                finish();
                return;

            case com.ixlevik.travelexpensemanager.R.id.layCategoryManagement:
                newIntent = new Intent(this, CategoryManagementActivity.class);
                startActivity(newIntent);
                return;

            case com.ixlevik.travelexpensemanager.R.id.laySettings: {
                newIntent = new Intent(this, SettingsActivity.class);
                startActivity(newIntent);
                return;
            }

            case com.ixlevik.travelexpensemanager.R.id.layUpgradeToPro:
                onBackPressed();
                // Purchase starts from TripExpensesUpgradeListener, which receives this activity
                // and the dialog.
                final Dialog upgradeToProDialog = new Dialog(this);
                upgradeToProDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                upgradeToProDialog.setContentView(com.ixlevik.travelexpensemanager.R.layout.dialog_upgrade_to_pro);

                if (upgradeToProDialog.getWindow() != null) {
                    // Widens the dialog window to the screen width; the height follows the
                    // content.
                    upgradeToProDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                TextView upgradeButton = (TextView) upgradeToProDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.buttonUpgrade);
                upgradeButton.setOnClickListener(new TripExpensesUpgradeListener(this, upgradeToProDialog));
                upgradeToProDialog.show();
                return;

            case com.ixlevik.travelexpensemanager.R.id.layEmailUs:
                onBackPressed();
                // A mailto URI limits the chooser to email apps. The subject names the app and its
                // package, and the body starts empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(com.ixlevik.travelexpensemanager.R.string.support_email_id), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mail to " + getString(com.ixlevik.travelexpensemanager.R.string.app_name) + " (" + getPackageName() + ")");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                return;

            case com.ixlevik.travelexpensemanager.R.id.layShare:
                // The share text embeds this app's package name in a store link. Unlike most other
                // rows, this case does not close the drawer first.
                String link = "Hey, I am using " + getString(com.ixlevik.travelexpensemanager.R.string.app_name) + ". It is a simple trip expense management app. Try it out at https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.ixlevik.travelexpensemanager.R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                return;

            case com.ixlevik.travelexpensemanager.R.id.layRate:
                onBackPressed();
                // Rate dialog with three listeners: the never link gets the dialog, the rating
                // listener gets the title and description views, and the rate button gets the
                // dialog and the rating bar.
                final Dialog rateDialog = new Dialog(this);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(com.ixlevik.travelexpensemanager.R.layout.dialog_rate_app);
                if (rateDialog.getWindow() != null) {
                    rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                TextView textViewTitle = (TextView) rateDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewTitle);
                TextView textViewDescription = (TextView) rateDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewDescription);
                RatingBar ratingBar = (RatingBar) rateDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.ratingBar1);
                Button rateButton = rateDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.btnRate);

                rateButton.setBackgroundColor(ContextCompat.getColor(this, com.ixlevik.travelexpensemanager.R.color.colorPrimary));
                TextView textViewNever = rateDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewNever);

                textViewNever.setOnClickListener(new TripExpensesRateNeverListener(this, rateDialog));
                ratingBar.setOnRatingBarChangeListener(new TripExpensesRatingListener(this, textViewTitle, textViewDescription));
                rateButton.setOnClickListener(new TripExpensesRateDialogListener(this, rateDialog, ratingBar));
                rateDialog.show();
                return;

            case com.ixlevik.travelexpensemanager.R.id.layMoreApps:
                onBackPressed();
                Intent marketIntent;
                try {
                    // Tries the store app's market scheme first. If no activity handles it, the
                    // ActivityNotFoundException path opens the web page for the same publisher
                    // account.
                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(com.ixlevik.travelexpensemanager.R.string.dev_pub_account)));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException anfe) {
                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(com.ixlevik.travelexpensemanager.R.string.dev_pub_account)));
                    startActivity(marketIntent);
                }
                return;

            default:
                return;
        }

        // Reached only by cases that break; closes the drawer after a navigation.
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            Log.d("travelexpensemanager", "Signature Data: " + dataSignature);

            // On an OK result, the product id from the purchase JSON is logged. If parsing fails,
            // the failed-purchase dialog is shown and pro status is not saved.
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    Log.d("travelexpensemanager", "Purchased product ID" + sku);

                    // Same steps as the restore path in billingConnection: save the flag, hide the
                    // row, then recreate.
                    AppUtils.saveStringPref(TripExpensesActivity.this, "pref_pro_app_purchased", "true");
                    hideUpgradeOption();
                    recreate();
                } catch (JSONException e) {
                    AppUtils.showInfoDialog(this, getString(com.ixlevik.travelexpensemanager.R.string.failed_to_purchase_data));
                    e.printStackTrace();
                }
            } else {
                AppUtils.showInfoDialog(this, getString(com.ixlevik.travelexpensemanager.R.string.purchase_cancelled));
            }
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            if (data != null) {
                Uri currentUri = data.getData();

                if (currentUri != null) {
                    // exportToPdf is read from this instance's field. If the activity was
                    // recreated while the picker was open, the field reads false and the Excel
                    // task runs.
                    if (exportToPdf) {
                        new PdfExportTask().execute(currentUri);
                    } else {
                        new ExcelExportTask().execute(currentUri);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    /**
     * Asks the system document picker to create a file; the chosen URI returns in onActivityResult
     * under request code 12.
     */
    public void openExportFilePicker() {
        Intent filePickerIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        filePickerIntent.setType(exportToPdf ? "application/pdf" : "application/excel");

        // The pattern gives 17 digits (day, month, year, hour, minute, second, millisecond).
        // Locale.ENGLISH keeps them as ASCII digits whatever the app language.
        String currentDateandTime = new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.ENGLISH).format(new Date());
        String name = getString(com.ixlevik.travelexpensemanager.R.string.app_name);
        // Only spaces in the app name become underscores; for example, "My App" gives My_App_
        // followed by the 17 digits and .pdf or .xls.
        exportFileName = name.replace(" ", "_") + "_" + currentDateandTime + (exportToPdf ? ".pdf" : ".xls");

        // EXTRA_TITLE only suggests a name. The user may rename the document, but the local file
        // the tasks read still uses exportFileName.
        filePickerIntent.putExtra(Intent.EXTRA_TITLE, exportFileName);
        startActivityForResult(filePickerIntent, 12);
    }

    /**
     * Works in two phases. If billing is not bound yet, it records the request and binds, and
     * billingConnection calls back into this method once connected. When bound, it fetches SKU
     * details, requests a buy intent for SKU and starts it with request code 1001.
     */
    public static void launchPurchaseFlow(TripExpensesActivity activity, String SKU) {
        Bundle buyIntentBundle;
        PendingIntent pendingIntent = null;

        Bundle ownedItems = new Bundle();
        ownedItems.putStringArrayList("ITEM_ID_LIST", activity.purchaseItemIds);

        try {
            if (activity.billingService == null) {
                activity.billingRequested = true;
                // setPackage makes the bind intent explicit, which binding to a service by action
                // requires on current Android versions.
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                activity.bindService(serviceIntent, activity.billingConnection, Context.BIND_AUTO_CREATE);
                // Added right after bindService. The connection callback arrives later on the main
                // thread, so the list already holds the SKU when getSkuDetails reads it.
                activity.purchaseItemIds.add("gsw_travel_expense_manager_pro_upgrade");
            } else {
                // The bundle sent under ITEM_ID_LIST names the SKUs whose details are requested.
                Bundle skuDetails = activity.billingService.getSkuDetails(3, activity.getPackageName(), "inapp", ownedItems);
                if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                    // A missing DETAILS_LIST is treated as empty, so the loop is skipped and the
                    // buy intent is still requested.
                    if (responseList == null) {
                        responseList = new ArrayList<>();
                    }

                    Iterator<String> iterator = responseList.iterator();
                    String thisResponse = "";
                    String price = "";

                    // price stays empty until the entry whose productId equals SKU is seen, and
                    // then keeps that value for the rest of the loop.
                    while (iterator.hasNext()) {
                        thisResponse = iterator.next();
                        try {
                            //inspect each SKU and log the price of the requested one
                            JSONObject object = new JSONObject(thisResponse);
                            String sku = object.getString("productId");

                            if (sku.equals(SKU)) {
                                price = object.getString("price");
                            }

                            Log.d("PRICE", price);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //request a buy intent for the SKU from the InAppBillingService
                    buyIntentBundle = activity.billingService.getBuyIntent(3, activity.getPackageName(), SKU, "inapp", "");
                    // When BUY_INTENT is absent, pendingIntent is null and nothing is started or
                    // shown to the user.
                    pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                    //now we setup our purchase for this pendingIntent.
                    if (pendingIntent != null) {
                        try {
                            // The result arrives in onActivityResult with request code 1001. The
                            // empty fill-in Intent and zero flags add nothing to the sender's own
                            // intent.
                            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the feedback dialog. The submit view hands the typed text and the dialog to
     * SupportEmailListener, the not-now view dismisses through its own listener, and
     * TripExpensesInputWatcher receives the submit view and the primary color as the text changes.
     */
    public static void showFeedbackDialog(final TripExpensesActivity activity) {
        Dialog feedbackDialog = new Dialog(activity);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(com.ixlevik.travelexpensemanager.R.layout.dialog_feedback_suggestions);

        if (feedbackDialog.getWindow() != null) {
            // Full width with content height, matching the other custom dialogs on this screen.
            feedbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView buttonSubmit = feedbackDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewSubmit);
        TextView buttonNotNow = feedbackDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.textViewNotNow);
        EditText editTextFeedback = feedbackDialog.findViewById(com.ixlevik.travelexpensemanager.R.id.editTextFeedback);
        int primaryColor = ContextCompat.getColor(activity, com.ixlevik.travelexpensemanager.R.color.colorPrimary);

        buttonSubmit.setTextColor(primaryColor);
        buttonNotNow.setTextColor(primaryColor);

        editTextFeedback.addTextChangedListener(new TripExpensesInputWatcher(activity, buttonSubmit, primaryColor));

        buttonSubmit.setOnClickListener(new SupportEmailListener(activity, editTextFeedback, feedbackDialog));
        buttonNotNow.setOnClickListener(new TripExpensesDismissListener(activity, feedbackDialog));
        feedbackDialog.show();
    }

    /**
     * Called from onCreate when the stored flag is "true" and after a purchase, before recreate().
     * It needs the views already bound in onCreate.
     */
    public final void hideUpgradeOption() {
        upgradeLayout.setVisibility(View.GONE);
        upgradeToProDivider.setVisibility(View.GONE);
    }

    /**
     * Puts the rows back to the unselected look. Icons exist for thirteen rows; all fifteen rows
     * reset their text and background. Callers then recolor the selected row, and this must run
     * after the view lookups in onCreate.
     */
    public final void applyDrawerIconColors() {
        int greyColor = ContextCompat.getColor(this, com.ixlevik.travelexpensemanager.R.color.textColorGrey);
        int semiDarkColor = ContextCompat.getColor(this, com.ixlevik.travelexpensemanager.R.color.textColorSemiDark);

        expenseListIcon.setColorFilter(greyColor);
        addExpenseIcon.setColorFilter(greyColor);
        receiptsGalleryIcon.setColorFilter(greyColor);
        tripSettingsIcon.setColorFilter(greyColor);
        checkListIcon.setColorFilter(greyColor);
        tripDeleteIcon.setColorFilter(greyColor);
        exportIcon.setColorFilter(greyColor);
        tripsListIcon.setColorFilter(greyColor);
        categoryManagementIcon.setColorFilter(greyColor);
        settingsIcon.setColorFilter(greyColor);
        emailUsIcon.setColorFilter(greyColor);
        shareIcon.setColorFilter(greyColor);
        rateIcon.setColorFilter(greyColor);

        expenseListText.setTextColor(semiDarkColor);
        addExpenseText.setTextColor(semiDarkColor);
        receiptsGalleryText.setTextColor(semiDarkColor);
        tripSettingsText.setTextColor(semiDarkColor);
        checkListText.setTextColor(semiDarkColor);
        tripDeleteText.setTextColor(semiDarkColor);
        exportText.setTextColor(semiDarkColor);
        tripsListText.setTextColor(semiDarkColor);
        categoryManagementText.setTextColor(semiDarkColor);
        settingsText.setTextColor(semiDarkColor);
        upgradeToProText.setTextColor(semiDarkColor);
        emailUsText.setTextColor(semiDarkColor);
        shareText.setTextColor(semiDarkColor);
        rateText.setTextColor(semiDarkColor);
        moreAppsText.setTextColor(semiDarkColor);

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectable item background so rows get their touch feedback back
        // after a solid highlight color replaced it. resolveRefs true yields a resource id that
        // setBackgroundResource accepts.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        expenseListLayout.setBackgroundResource(typedValue.resourceId);
        addExpenseLayout.setBackgroundResource(typedValue.resourceId);
        receiptsGalleryLayout.setBackgroundResource(typedValue.resourceId);
        tripSettingsLayout.setBackgroundResource(typedValue.resourceId);
        checkListLayout.setBackgroundResource(typedValue.resourceId);
        tripDeleteLayout.setBackgroundResource(typedValue.resourceId);
        exportLayout.setBackgroundResource(typedValue.resourceId);
        tripsListLayout.setBackgroundResource(typedValue.resourceId);
        categoryManagementLayout.setBackgroundResource(typedValue.resourceId);
        settingsLayout.setBackgroundResource(typedValue.resourceId);
        emailUsLayout.setBackgroundResource(typedValue.resourceId);
        upgradeLayout.setBackgroundResource(typedValue.resourceId);
        shareLayout.setBackgroundResource(typedValue.resourceId);
        rateLayout.setBackgroundResource(typedValue.resourceId);
        moreAppsLayout.setBackgroundResource(typedValue.resourceId);
    }
}
