/*
 * Routes the item picked in a choice dialog on the expense-adding screen to a static
 * TripExpenseAddActivity helper that either picks an image from the gallery or captures one.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlevik.travelexpensemanager.TripExpenseAddActivity;

public class TripExpenseAddConfirmListener implements DialogInterface.OnClickListener {

    public final TripExpenseAddActivity activity;

    public TripExpenseAddConfirmListener(TripExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 selects the gallery, and any other which value, negative button constants
        // included, goes to image capture.
        if (which == 0) {
            TripExpenseAddActivity.pickImageFromGallery(activity);
        } else {
            TripExpenseAddActivity.captureImage(activity);
        }
    }
}
