/*
 * Closes the category edit dialog when its button is clicked, writing nothing to the database and
 * leaving activity.selectedIcon as it is.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;

public class CategoryEditCancelListener implements View.OnClickListener {
    public final CategoryManagementActivity activity;
    public final Dialog dialog;

    public CategoryEditCancelListener(CategoryManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
