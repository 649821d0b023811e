/*
 * Routes the item picked in a choice dialog on the trip-adding screen to a static TripAddActivity
 * helper, either for the gallery or for the camera.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlevik.travelexpensemanager.TripAddActivity;

public class TripAddConfirmListener implements DialogInterface.OnClickListener {

    public final TripAddActivity activity;

    public TripAddConfirmListener(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 opens the gallery, and any other which value goes to the camera path.
        if (which == 0) {
            TripAddActivity.pickImageFromGallery(activity);
        } else {
            TripAddActivity.capturePhoto(activity);
        }
    }
}
