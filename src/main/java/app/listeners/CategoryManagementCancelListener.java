/*
 * Dismisses the dialog passed at construction on click; nothing is saved and the activity's
 * selectedIcon keeps any icon already picked.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;

public class CategoryManagementCancelListener implements View.OnClickListener {

    public final Dialog dialog;
    public final CategoryManagementActivity activity;

    public CategoryManagementCancelListener(CategoryManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
