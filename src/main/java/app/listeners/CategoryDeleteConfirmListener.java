/*
 * Runs when the delete confirmation is accepted: deletes the category at the stored list position
 * from Category_Table, deletes the rows of Transaction_Table whose category id matches, then
 * reloads the activity's category list.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixlevik.travelexpensemanager.CategoryManagementActivity;

public class CategoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CategoryManagementActivity activity;
    /**
     * Index into activity.categories, read at click time, so it must still point at the same entry
     * when the dialog is confirmed.
     */
    public final int position;

    public CategoryDeleteConfirmListener(CategoryManagementActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the category together with all of its transactions
        activity.dbHelper.getWritableDatabase().delete("Category_Table", "Category_Id = ? ", new String[]{activity.categories.get(position).id});
        activity.dbHelper.getWritableDatabase().delete("Transaction_Table", "Transaction_Category_Id = ? ", new String[]{activity.categories.get(position).id});
        activity.loadCategories();
    }
}
