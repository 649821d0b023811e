/*
 * Shows the receipt images attached to one trip's transactions in a swipeable pager, and lets the
 * user delete the receipt currently on screen. onCreate reads the trip id from the launching
 * intent and adds each transaction with a non-empty receipt reference to the receipts list. It
 * then hands that same list to the pager adapter and shows or hides the empty-state text. The
 * delete action asks for confirmation, removes the file, blanks the transaction's receipt column
 * and drops the entry from the list the adapter reads.
 */
package com.ixlevik.travelexpensemanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdRequestFactory;
import app.ads.helpers.AppUtils;
import app.trip.view.ReceiptPagerAdapter;
import app.model.ColorRecord;
import app.export.TravelDatabaseHelper;
import app.listeners.ReceiptsGalleryBannerAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class TripExpenseReceiptsGalleryActivity extends AppCompatActivity {

    public AdView adView;
    /**
     * Each entry pairs a transaction id (transactionId) with its receipt URI (receiptUri). The list is
     * shared with the adapter, so removals must be followed by notifyDataSetChanged.
     */
    public ArrayList<ColorRecord> receipts = new ArrayList<ColorRecord>();
    public ReceiptPagerAdapter receiptsAdapter;
    public TravelDatabaseHelper dbHelper;
    /**
     * Set from the "TRIP_ID" extra; it stays null when the intent carries no extras, and is then
     * passed to getTransactionsByTripId as it is.
     */
    public String tripId;
    public TextView noDataTextView;

    /**
     * Its current item index doubles as the index into receipts when a receipt is deleted.
     */
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before the layout is inflated and before any getString call below.
        AppUtils.applySavedLanguage(this);

        setContentView(R.layout.activity_trip_expense_receipts_gallery);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.receipts_gallry));

        dbHelper = new TravelDatabaseHelper(TripExpenseReceiptsGalleryActivity.this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        noDataTextView = (TextView) findViewById(R.id.textViewNoDataFound);

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            tripId = extras.getString("TRIP_ID");
        }

        receipts = new ArrayList<ColorRecord>();
        Cursor dbCursor = dbHelper.getTransactionsByTripId(tripId);
        if (dbCursor != null) {
            if (dbCursor.moveToFirst()) {
                do {
                    // Retrieve data from database
                    String tranId = dbCursor.getString(dbCursor.getColumnIndex("Transaction_Id"));
                    String receipt = dbCursor.getString(dbCursor.getColumnIndex("Transaction_Receipt"));
                    // An empty string marks a transaction with no receipt, and the delete handler
                    // writes exactly that value, so deleted receipts are skipped on the next load.
                    if (!receipt.equals("")) {
                        receipts.add(new ColorRecord(tranId, receipt));
                    }
                } while (dbCursor.moveToNext());
            }
            dbCursor.close();
        }

        // The adapter holds this same list object, so later removals from receipts change what the
        // pager shows once it is notified.
        receiptsAdapter = new ReceiptPagerAdapter(this, receipts);
        viewPager.setAdapter(receiptsAdapter);

        // The empty-state text is shown only when no transaction of the trip has a receipt.
        if (receipts.size() == 0) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else {
            noDataTextView.setVisibility(View.GONE);
        }

        // Load ads only if we are in free version
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);

        SharedPreferences sharedpreferences;
        sharedpreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String isProAppPurchased = sharedpreferences.getString("pref_pro_app_purchased", "false");

        // Ads load only when AppUtils.isNetworkConnected passes and the stored pro flag is exactly the string "false". A
        // missing key defaults to "false".
        if (AppUtils.isNetworkConnected(TripExpenseReceiptsGalleryActivity.this) && isProAppPurchased.equals("false")) {
            AdRequest adRequest = AdRequestFactory.createAdRequest();
            adView.loadAd(adRequest);
            adView.setAdListener(new ReceiptsGalleryBannerAdListener(TripExpenseReceiptsGalleryActivity.this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.actionDelete && receipts.size() > 0) {

            // Reached only when at least one receipt is listed; with an empty list the delete item
            // falls through to the superclass handler.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getString(R.string.are_you_sure_you_want_to_delete_this_receipt));
            alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    File file = new File(Uri.parse(receipts.get(viewPager.getCurrentItem()).receiptUri).getPath());
                    // The database and list are changed only after the file is really gone; on
                    // failure a toast is shown and nothing else changes.
                    if (file.delete()) {
                        // Clear the receipt reference of the transaction
                        String transId = receipts.get(viewPager.getCurrentItem()).transactionId;
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("Transaction_Receipt", "");
                        // Blanking the column, rather than deleting the row, keeps the transaction
                        // and makes the filter in onCreate skip it.
                        db.update("Transaction_Table", values, "Transaction_Id = ? ", new String[]{transId});
                        // getCurrentItem returns an int, so ArrayList.remove(int) removes by
                        // index; this must follow the id lookup above, which reads the same index.
                        receipts.remove(viewPager.getCurrentItem());
                        // Without this call the pager would still show the removed page.
                        receiptsAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(TripExpenseReceiptsGalleryActivity.this, getString(R.string.error_please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // This menu supplies the actionDelete item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_delete, menu);
        return true;
    }
}
