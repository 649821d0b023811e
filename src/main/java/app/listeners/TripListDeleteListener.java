/*
 * Deletes one trip when its confirm button is pressed. Using the list position, it deletes each
 * transaction's receipt file found through a database cursor and then the trip's logo file. After
 * that it removes the transaction rows and the trip row, drops the item from the in-memory list,
 * and refreshes the adapter and the empty-state label.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ixlevik.travelexpensemanager.TripListActivity;

import java.io.File;

public class TripListDeleteListener implements DialogInterface.OnClickListener {

    public final TripListActivity activity;
    public final int position;

    public TripListDeleteListener(TripListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The id is read first, because after the removal at the end the position no longer points
        // at this trip.
        String tripId = activity.trips.get(position).id;

        // Remove the receipt files of every transaction of the trip
        Cursor cursor = activity.dbHelper.getTransactionsByTripId(tripId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Receipts are stored as URI strings, so only the path part becomes a File,
                    // and the boolean from delete() is only logged.
                    String Receipt_str = cursor.getString(cursor.getColumnIndex("Transaction_Receipt"));
                    Uri Receipt_uri = Uri.parse(Receipt_str);
                    File f = new File(Receipt_uri.getPath());
                    Log.d("RECEIPT", String.valueOf(f.delete()));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        File file = new File(Uri.parse(activity.trips.get(position).logo).getPath());
        Log.d("TRIP_LOGO", String.valueOf(file.delete()));

        // Transaction rows go before the trip row they belong to.
        activity.dbHelper.deleteTransactionsByTripId(tripId);
        activity.dbHelper.deleteTripById(tripId);

        activity.trips.remove(position);
        activity.tripsAdapter.notifyDataSetChanged();

        // Removing the last trip leaves size 0, which shows the no-data text.
        activity.noDataTextView.setVisibility(activity.trips.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
