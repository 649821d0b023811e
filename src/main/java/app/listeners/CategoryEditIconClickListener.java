/*
 * Forwards a click to the static CategoryManagementActivity.showIconPicker with the stored
 * activity, ignoring the clicked view.
 */
package app.listeners;

import android.view.View;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;

/**
 * Opens the icon picker from the category edit dialog.
 */
public class CategoryEditIconClickListener implements View.OnClickListener {

    /**
     * Passed to showIconPicker as its only argument.
     */
    public final CategoryManagementActivity activity;

    public CategoryEditIconClickListener(CategoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategoryManagementActivity.showIconPicker(activity);
    }
}
