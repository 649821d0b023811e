/*
 * Makes the category screen's banner AdView visible once an ad has loaded; no other ad event is
 * handled, so a failed load leaves its visibility unchanged.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;
import com.google.android.gms.ads.AdListener;

public class CategoryManagementBannerAdListener extends AdListener {

    public final CategoryManagementActivity activity;

    public CategoryManagementBannerAdListener(CategoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
