package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;

/**
 * Opens the icon picker from the add-category dialog on the category management screen.
 */
public class CategoryManagementIconClickListener implements View.OnClickListener {

    /**
     * Only the activity is used, so the clicked view is ignored and any view can carry this
     * listener.
     */
    public final CategoryManagementActivity activity;

    public CategoryManagementIconClickListener(CategoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker is opened through a static helper that takes the activity.
        CategoryManagementActivity.showIconPicker(activity);
    }
}
