/*
 * Adds a category from the add-category dialog on the expense-edit screen after three checks in
 * order: the name is non-empty, an icon is set in activity.selectedIcon, and categoryExists does
 * not already know the name. The first failed check picks the toast text, shown long, and the
 * dialog stays open. When all pass, the category is inserted with a colour from
 * AppUtils.getCategoryColor and a count of "0", the list reloads and the dialog closes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.export.TravelDatabaseHelper;
import com.ixlevik.travelexpensemanager.R;
import com.ixlevik.travelexpensemanager.TripExpenseEditActivity;
import app.ads.helpers.AppUtils;

public class TripExpenseEditCategorySaveListener implements View.OnClickListener {

    public final EditText nameInput;
    public final Dialog dialog;
    public final TripExpenseEditActivity activity;

    public TripExpenseEditCategorySaveListener(
            TripExpenseEditActivity activity,
            EditText inputView,
            Dialog dialog
    ) {
        this.activity = activity;
        this.nameInput = inputView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String toastMsg = null;

        if (nameInput.getText().toString().equals("")) {
            toastMsg = activity.getString(R.string.toast_cat_name);
        } else if (activity.selectedIcon.equals("")) {
            toastMsg = activity.getString(R.string.toast_cat_icon);
        } else if (!activity.dbHelper.categoryExists(nameInput.getText().toString())) {
            TravelDatabaseHelper helper = activity.dbHelper;
            String categoryName = nameInput.getText().toString();
            String iconName = activity.selectedIcon;
            String categoryColor = AppUtils.getCategoryColor(iconName);
            helper.insertCategory(categoryName, iconName, categoryColor, "0");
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
