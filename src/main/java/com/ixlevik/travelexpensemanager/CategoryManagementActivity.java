/*
 * Lists the expense categories stored in the database and lets the user add, edit or delete them
 * through dialogs. loadCategories fills the categories list from a cursor and binds
 * categoryAdapter to the list view. Tapping a row opens an edit dialog, the add button opens an
 * empty one, and a long press asks before deleting. Both dialogs put their icon preview in
 * categoryIconView and the current icon name in selectedIcon, fields the listener classes get
 * through the activity. showIconPicker fills iconNames and shows them in a grid whose clicks go to
 * CategoryIconPickListener.
 */
package com.ixlevik.travelexpensemanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ads.AdRequestFactory;
import app.ads.helpers.AppUtils;

import app.export.TravelDatabaseHelper;
import app.listeners.CategoryDeleteConfirmListener;
import app.listeners.CategoryEditCancelListener;
import app.listeners.CategoryEditSaveListener;
import app.listeners.CategoryIconPickListener;
import app.listeners.CategoryEditIconClickListener;
import app.listeners.CategoryManagementCancelListener;
import app.listeners.CategoryManagementSaveListener;
import app.listeners.CategoryManagementIconClickListener;
import app.listeners.CategoryManagementBannerAdListener;
import app.model.TripRecord;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Handles the add button itself through onClick; row taps and long presses use anonymous listeners
 * set in onCreate.
 */
public class CategoryManagementActivity extends AppCompatActivity implements View.OnClickListener {
    public TravelDatabaseHelper dbHelper;
    public ListView listView;
    public AdView adView;
    /**
     * Icon preview of the add or edit dialog opened most recently; each dialog overwrites it
     * before showing, so it points at a view inside the dialog now open.
     */
    public ImageView categoryIconView;
    /**
     * Replaced with a new list by every loadCategories call; the adapter reads this field on each
     * call, so it sees the new contents without being rebuilt.
     */
    public ArrayList<TripRecord> categories = new ArrayList<>();
    public ArrayList<String> iconNames = new ArrayList<>();
    /**
     * Icon name of the category being edited, or empty for a new one; both dialogs reset it before
     * they show.
     */
    public String selectedIcon = "";

    /**
     * Grid adapter over iconNames for the picker. getItem returns null and getItemId returns 0, so
     * a click handler can only use the clicked position, which indexes iconNames.
     */
    public BaseAdapter iconAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return iconNames.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A fresh cell is inflated on every call and the recycled view is ignored, which is
            // what the ViewHolder lint warning is suppressed for; each icon is tinted black.
            view = LayoutInflater.from(CategoryManagementActivity.this)
                    .inflate(R.layout.dialog_activity_category_manage_category_icon_list_items, viewGroup, false);
            ImageView iconImageView = view.findViewById(R.id.imageViewCatIcon);
            iconImageView.setColorFilter(ContextCompat.getColor(CategoryManagementActivity.this, R.color.colorBlack));
            iconImageView.setImageResource(AppUtils.getDrawableId(CategoryManagementActivity.this, iconNames.get(i)));
            return view;
        }
    };

    /**
     * List adapter over categories. As with the icon grid, only the position carries meaning, and
     * click handlers read categories.get(i) directly.
     */
    public BaseAdapter categoryAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            view = LayoutInflater.from(CategoryManagementActivity.this)
                    .inflate(R.layout.activity_trip_expense_add_category_spinner_list_items, viewGroup, false);
            ImageView iconImageView = view.findViewById(R.id.imageViewIcon);
            TextView nameTextView = view.findViewById(R.id.textViewName);

            nameTextView.setText(categories.get(i).name);
            // Unlike the picker and dialog previews, list icons get no black tint.
            iconImageView.setImageResource(AppUtils.getDrawableId(CategoryManagementActivity.this, categories.get(i).iconName));
            return view;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_management);
        // show the up button in the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.category_management));

        dbHelper = new TravelDatabaseHelper(this);
        listView = findViewById(R.id.listView1);

        Button buttonAddNewCategory = findViewById(R.id.buttonAddNewCategory);
        buttonAddNewCategory.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes categories directly, since the adapter shows that list
                // in order.
                final TripRecord cat = categories.get(i);
                selectedIcon = "";
                final Dialog dialog = new Dialog(CategoryManagementActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_category);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                TextView title = dialog.findViewById(R.id.textViewTitle);
                title.setText(getString(R.string.edit_category));
                TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
                TextView textViewSave = dialog.findViewById(R.id.textViewSave);
                final EditText editTextCatName = dialog.findViewById(R.id.editTextCatName);
                editTextCatName.setText(cat.name);
                // Puts the text cursor after the last character of the prefilled name.
                editTextCatName.setSelection(editTextCatName.getText().toString().length());
                // This overwrites the reset to empty made above, so selectedIcon holds the
                // category's existing icon if the picker is never opened.
                selectedIcon = cat.iconName;
                final TripRecord categoryRecord = cat;
                textViewCancel.setOnClickListener(new CategoryEditCancelListener(CategoryManagementActivity.this,dialog));

                // The save listener gets the same TripRecord shown in the row, along with the
                // field holding the edited name and the dialog.
                textViewSave.setOnClickListener(new CategoryEditSaveListener(CategoryManagementActivity.this,editTextCatName,categoryRecord,dialog));

                // Stored on the activity so the icon pick path can reach this dialog's preview.
                categoryIconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                categoryIconView.setColorFilter(ContextCompat.getColor(CategoryManagementActivity.this, R.color.colorBlack));
                categoryIconView.setImageResource(AppUtils.getDrawableId(CategoryManagementActivity.this, cat.iconName));
                categoryIconView.setOnClickListener(new CategoryEditIconClickListener(CategoryManagementActivity.this));
                dialog.show();

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                final int pos = i;
                // The last remaining category is never deleted: the user only gets an info dialog.
                if (categories.size() == 1) {
                    AppUtils.showInfoDialog(CategoryManagementActivity.this, CategoryManagementActivity.this.getString(R.string.you_can_not_delete_this_category));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CategoryManagementActivity.this);
                    String msg = CategoryManagementActivity.this.getString(R.string.are_you_sure_you_want_to_delete_this_category);
                    // dialog message
                    builder.setMessage(msg);
                    // The confirm listener receives the row position, which indexes categories as
                    // loaded at the time of the press.
                    builder.setPositiveButton(android.R.string.yes, new CategoryDeleteConfirmListener(CategoryManagementActivity.this,pos));

                    builder.setNegativeButton(android.R.string.no, null);
                    // dialog icon
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                }
                // Returning true consumes the long press, so the item click that opens the edit
                // dialog does not also fire.
                return true;
            }
        });


        // Categories load before the ad setup, so the list fills even when no ad is requested.
        loadCategories();
        adView = findViewById(R.id.adView);
        // Ads load only when AppUtils.isNetworkConnected passes and the stored purchase flag equals "false". A missing key
        // defaults to "false", so ads show until some other string is stored.
        if(AppUtils.isNetworkConnected(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if(sharedPreferences.getString("pref_pro_app_purchased","false").equals("false")) {
                AdRequest adRequest = AdRequestFactory.createAdRequest();
                adView.loadAd(adRequest);
                adView.setAdListener(new CategoryManagementBannerAdListener(this));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up button closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every row of getAllCategories into a TripRecord in cursor order, then rebinds the
     * adapter. A null cursor or one with no rows leaves categories empty; three rows give three
     * entries and getCount returns 3.
     */
    public final void loadCategories() {
        categories = new ArrayList<>();
        Cursor cursor = dbHelper.getAllCategories();
        TripRecord category;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // All five columns are read as strings, the id and count included.
                    String id = cursor.getString(cursor.getColumnIndex("Category_Id"));
                    String cat_desc = cursor.getString(cursor.getColumnIndex("Category_Name"));
                    String iconName = cursor.getString(cursor.getColumnIndex("Category_Icon_Name"));
                    String color = cursor.getString(cursor.getColumnIndex("Category_Color"));
                    String count = cursor.getString(cursor.getColumnIndex("Category_Count"));
                    category = new TripRecord(id, cat_desc, iconName, color, count);
                    categories.add(category);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Setting the adapter again, rather than notifying it, makes the list rebuild its rows
        // from the new categories list.
        listView.setAdapter(categoryAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buttonAddNewCategory) {

            // A new category starts with no icon name, and its preview is tinted here but given no
            // image.
            selectedIcon = "";
            final Dialog dialog = new Dialog(CategoryManagementActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_category);
            Window window = dialog.getWindow();

            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
            TextView textViewSave = dialog.findViewById(R.id.textViewSave);
            final EditText editTextCatName = dialog.findViewById(R.id.editTextCatName);
            textViewCancel.setOnClickListener(new CategoryManagementCancelListener(CategoryManagementActivity.this,dialog));
            // Unlike the edit dialog, the save listener receives no TripRecord, only the name
            // field and the dialog.
            textViewSave.setOnClickListener(new CategoryManagementSaveListener(CategoryManagementActivity.this,editTextCatName,dialog));

            // Reassigned here as well, so the pick path reaches this dialog's preview rather than
            // one from an earlier dialog.
            categoryIconView = dialog.findViewById(R.id.imageViewCategoryIcon);
            categoryIconView.setColorFilter(ContextCompat.getColor(CategoryManagementActivity.this, R.color.colorBlack));
            categoryIconView.setOnClickListener(new CategoryManagementIconClickListener(CategoryManagementActivity.this));
            dialog.show();
        }
    }

    /**
     * Static helper that opens the icon grid for the given activity. It rebuilds iconNames on
     * every call so the grid order is fixed, and CategoryIconPickListener receives grid positions
     * that index into this list. The names are passed as they stand to AppUtils.getDrawableId in the adapter.
     */
    public static void showIconPicker(final CategoryManagementActivity ctx) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_activity_category_manage_category_icon);
        if(dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        GridView gridView = dialog.findViewById(R.id.gridView1);
        ctx.iconNames = new ArrayList<>();
        ctx.iconNames.add("icn_category_baseball");
        ctx.iconNames.add("icn_category_basketball");
        ctx.iconNames.add("icn_category_bed");
        ctx.iconNames.add("icn_category_beer");
        ctx.iconNames.add("icn_category_bicycle");
        ctx.iconNames.add("icn_category_book");
        ctx.iconNames.add("icn_category_bus");
        ctx.iconNames.add("icn_category_cake1");
        ctx.iconNames.add("icn_category_cake2");
        ctx.iconNames.add("icn_category_call_center");
        ctx.iconNames.add("icn_category_car");
        ctx.iconNames.add("icn_category_cloths");
        ctx.iconNames.add("icn_category_cricket");
        ctx.iconNames.add("icn_category_dress");
        ctx.iconNames.add("icn_category_drinks");
        ctx.iconNames.add("icn_category_dumbell");
        ctx.iconNames.add("icn_category_education");
        ctx.iconNames.add("icn_category_factory");
        ctx.iconNames.add("icn_category_flight");
        ctx.iconNames.add("icn_category_food");
        ctx.iconNames.add("icn_category_football");
        ctx.iconNames.add("icn_category_fuel");
        ctx.iconNames.add("icn_category_fun");
        ctx.iconNames.add("icn_category_gift");
        ctx.iconNames.add("icn_category_glass");
        ctx.iconNames.add("icn_category_health");
        ctx.iconNames.add("icn_category_home");
        ctx.iconNames.add("icn_category_hotel");
        ctx.iconNames.add("icn_category_label");
        ctx.iconNames.add("icn_category_merchandise");
        ctx.iconNames.add("icn_category_personal");
        ctx.iconNames.add("icn_category_pets");
        ctx.iconNames.add("icn_category_pizza");
        ctx.iconNames.add("icn_category_plumber");
        ctx.iconNames.add("icn_category_question");
        ctx.iconNames.add("icn_category_restaurent");
        ctx.iconNames.add("icn_category_restaurent2");
        ctx.iconNames.add("icn_category_bank");
        ctx.iconNames.add("icn_category_road");
        ctx.iconNames.add("icn_category_rugby");
        ctx.iconNames.add("icn_category_sandle");
        ctx.iconNames.add("icn_category_school");
        ctx.iconNames.add("icn_category_computer");
        ctx.iconNames.add("icn_category_scooter");
        ctx.iconNames.add("icn_category_shoes");
        ctx.iconNames.add("icn_category_taxi");
        ctx.iconNames.add("icn_category_telephone");
        ctx.iconNames.add("icn_category_tickets");
        ctx.iconNames.add("icn_category_tip");
        ctx.iconNames.add("icn_category_train");
        ctx.iconNames.add("icn_category_transport");
        ctx.iconNames.add("icn_category_tshirt");
        ctx.iconNames.add("icn_category_boat");
        ctx.iconNames.add("icn_category_headphone");
        ctx.iconNames.add("icn_category_mechanic");
        ctx.iconNames.add("icn_category_mechanic_tools");
        ctx.iconNames.add("icn_category_laptop");
        // The adapter belongs to ctx, so it reads the list just built; the grid shows all 57 names
        // in the order added.
        gridView.setAdapter(ctx.iconAdapter);
        // The pick listener is handed ctx, whose iconNames the clicked grid positions index, and
        // the dialog.
        gridView.setOnItemClickListener(new CategoryIconPickListener(ctx,dialog));
        dialog.show();
    }


}
