/*
 * Handles a tap in the icon picker list: stores the icon name at the tapped position in
 * activity.selectedIcon, tints the activity's preview icon black, shows the drawable for that name
 * and closes the picker dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;
import com.ixlevik.travelexpensemanager.R;
import app.ads.helpers.AppUtils;

public class CategoryIconPickListener implements AdapterView.OnItemClickListener {
    public final CategoryManagementActivity activity;
    public final Dialog dialog;

    public CategoryIconPickListener(CategoryManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.iconNames, so the picker's adapter must list icons in the same
        // order.
        activity.selectedIcon = activity.iconNames.get(position);
        activity.categoryIconView.setColorFilter(ContextCompat.getColor(activity, R.color.colorBlack));
        activity.categoryIconView.setImageResource(AppUtils.getDrawableId(activity, activity.selectedIcon));
        dialog.dismiss();
    }
}
