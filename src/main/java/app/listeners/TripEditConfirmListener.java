/*
 * Routes the item picked in a choice dialog on the trip-editing screen to a static
 * TripEditActivity helper for the gallery or for the camera.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlevik.travelexpensemanager.TripEditActivity;

public class TripEditConfirmListener implements DialogInterface.OnClickListener {

    public final TripEditActivity activity;

    public TripEditConfirmListener(TripEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 opens the gallery, and any other which value goes to the camera path.
        if (which == 0) {
            TripEditActivity.openGallery(activity);
        } else {
            TripEditActivity.openCamera(activity);
        }
    }
}
