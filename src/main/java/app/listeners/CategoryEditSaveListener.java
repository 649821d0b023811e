/*
 * Validates and saves edits to an existing category from the edit dialog. On click it checks, in
 * order, that the name is non-empty, that an icon is chosen in activity.selectedIcon, and that the
 * name is unchanged or not yet taken; the first failing check sets the toast text. On success it
 * updates the row matching the category's id, reloads the list and closes the dialog; otherwise
 * the dialog stays open and a long toast shows.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.TripRecord;
import com.ixlevik.travelexpensemanager.CategoryManagementActivity;
import com.ixlevik.travelexpensemanager.R;
import app.ads.helpers.AppUtils;

/**
 * Save handler for editing an existing category. categoryItem.name holds the current name and
 * categoryItem.id holds the row key.
 */
public class CategoryEditSaveListener implements View.OnClickListener {
    public final EditText nameInput;
    public final TripRecord categoryItem;
    public final Dialog dialog;
    public final CategoryManagementActivity activity;

    public CategoryEditSaveListener(
            CategoryManagementActivity activity,
            EditText inputView,
            TripRecord categoryItem,
            Dialog dialog
    ) {
        this.activity = activity;
        this.nameInput = inputView;
        this.categoryItem = categoryItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String toastMsg = null;

        if (nameInput.getText().toString().equals("")) {
            toastMsg = activity.getString(R.string.toast_cat_name);
        } else if (activity.selectedIcon.equals("")) {
            toastMsg = activity.getString(R.string.toast_cat_icon);
        } else if (this.categoryItem.name.equals(nameInput.getText().toString()) || !activity.dbHelper.categoryExists(nameInput.getText().toString())) {
            SQLiteOpenHelper databaseHelper = activity.dbHelper;
            String categoryId = this.categoryItem.id;
            String categoryName = nameInput.getText().toString();
            String categoryIconName = activity.selectedIcon;
            // The colour is derived from the icon name, so changing the icon also changes the
            // stored colour.
            String categoryColor = AppUtils.getCategoryColor(categoryIconName);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Category_Name", categoryName);
            values.put("Category_Icon_Name", categoryIconName);
            values.put("Category_Color", categoryColor);
            // Category_Count is written as "0" on every edit.
            values.put("Category_Count", "0");
            database.update("Category_Table", values, "Category_Id = ? ", new String[]{categoryId});
            activity.loadCategories();
            dialog.dismiss();
        } else {
            toastMsg = activity.getString(R.string.toast_cat_exists);
        }

        if (toastMsg != null) {
            Toast.makeText(activity, toastMsg, Toast.LENGTH_LONG).show();
        }
    }
}
