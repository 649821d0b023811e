/*
 * Shows the check list of one trip as swipeable pages, one per group of items, with a tab for each
 * group. onCreate reads the trip's rows from the database, groups them by parent name into
 * itemsByGroup and copies the group names into groupTitles. It then binds CheckPagerAdapter to the
 * ViewPager and the tabs to the pager. Each page lists its group with CheckItemAdapter, and
 * tapping an item flips its completed value between "0" and "1" in the database and in the record
 * held in memory.
 */
package com.ixlevik.travelexpensemanager;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.helpers.AppUtils;

import app.export.TravelDatabaseHelper;
import app.model.CurrencyRecord;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CheckListActivity extends AppCompatActivity {

    public TravelDatabaseHelper dbHelper;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Keyed by group name; onCreate replaces it with a LinkedHashMap, which keeps groups in
     * first-seen order.
     */
    public HashMap<String, ArrayList<CurrencyRecord>> itemsByGroup = new HashMap<>();
    public ArrayList<String> groupTitles = new ArrayList<>();
    /**
     * Note text per page position; an empty string hides that page's note view.
     */
    public ArrayList<String> groupNotes = new ArrayList<>();
    /**
     * Stays empty when the activity starts without extras.
     */
    public String tripId = "";

    /**
     * Builds one page per group: page p shows the items of groupTitles.get(p) and the note
     * groupNotes.get(p).
     */
    public class CheckPagerAdapter extends PagerAdapter {

        public Context context;
        public TravelDatabaseHelper dbHelper;

        public CheckPagerAdapter(Context context) {
            this.context = context;
            // Its own database helper, separate from the activity's, used for the completion
            // updates.
            this.dbHelper = new TravelDatabaseHelper(context);
        }

        // page count
        @Override
        public int getCount() {
            return itemsByGroup.size();
        }

        // whether the page view belongs to the given object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // builds the page for the given position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_check_list_list_view, container, false);
            final ListView listView = (ListView) view.findViewById(R.id.listView1);
            TextView textViewNote = view.findViewById(R.id.textViewNote);
            // groupNotes needs an entry for every page position; onCreate adds seven.
            textViewNote.setVisibility(groupNotes.get(position).equals("")? View.GONE:View.VISIBLE);
            textViewNote.setText(groupNotes.get(position));

            final CheckItemAdapter caAdapter = new CheckItemAdapter(context, itemsByGroup.get(groupTitles.get(position)));
            listView.setAdapter(caAdapter);
            // The page position is stored on the list so the click handler finds its group from
            // the clicked list.
            listView.setTag(position);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // For example, a tap on row 2 of page 1 reads the group groupTitles.get(1) and
                    // flips items.get(2).
                    ArrayList<CurrencyRecord> items = itemsByGroup.get(groupTitles.get((int) adapterView.getTag()));
                    if(items != null) {
                        String checkListId = items.get(i).id;
                        CurrencyRecord item = items.get(i);
                        // Only "0" becomes "1"; any other value, "1" included, becomes "0". The
                        // database row is written first, then the same record object is changed.
                        if(items.get(i).value.equals("0")) {
                            dbHelper.updateCheckListCompleted("1", checkListId);
                            item.value = "1";
                            // set and put store the same objects back, so the map already held the
                            // change; notifyDataSetChanged redraws the box, since the adapter
                            // shares this list.
                            items.set(i, item);
                            itemsByGroup.put(groupTitles.get((int)adapterView.getTag()), items);
                            caAdapter.notifyDataSetChanged();
                        } else {
                            dbHelper.updateCheckListCompleted("0", checkListId);
                            item.value = "0";
                            items.set(i, item);
                            itemsByGroup.put(groupTitles.get((int)adapterView.getTag()), items);
                            caAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            container.addView(view);
            return view;
        }

        // removes the page for the given position
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page root returned by instantiateItem must be a LinearLayout, or this cast fails.
            container.removeView((LinearLayout) object);
        }

        // page width
        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return AppUtils.getLocalizedItemName(CheckListActivity.this, groupTitles.get(position));
        }
    }

    /**
     * Holds one group's list by reference, so changes made by the click handler show once it is
     * notified.
     */
    public class CheckItemAdapter extends BaseAdapter {
        public ArrayList<CurrencyRecord> items;
        public LayoutInflater inflater;

        public CheckItemAdapter(Context context, ArrayList<CurrencyRecord> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ItemViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.activity_check_list_list_view_list_items, viewGroup, false);
                holder = new ItemViewHolder();
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            // The checkbox is looked up on every call, even when the holder was reused.
            holder.checkBox = view.findViewById(R.id.checkBox1);
            holder.checkBox.setText(AppUtils.getLocalizedItemName(CheckListActivity.this, items.get(i).label));
            // Only "1" shows as checked; setting both states each time stops a reused row from
            // keeping an earlier row's state.
            if(items.get(i).value.equals("1")) {
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
            return view;
        }

        public class ItemViewHolder {
            public CheckBox checkBox;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_list);
		// show the up button in the action bar
		if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.travel_check_list));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString gives null if the extras lack TRIP_ID.
            tripId = extras.getString("TRIP_ID");
        }
        
        dbHelper = new TravelDatabaseHelper(this);
        
		viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        itemsByGroup = new LinkedHashMap<>();
        Cursor cursor = dbHelper.getCheckListByTripId(tripId);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String checkListId = cursor.getString(cursor.getColumnIndex("Check_List_Column_Id"));
                String label = cursor.getString(cursor.getColumnIndex("Check_List_Item_Name"));
                String parentName = cursor.getString(cursor.getColumnIndex("Check_List_Item_Parent_Name"));
                String value = cursor.getString(cursor.getColumnIndex("Check_List_Completed_Field"));
                CurrencyRecord item = new CurrencyRecord(
                        checkListId, parentName, label, value
                );
                
                // Rows are appended to their group's list in cursor order, and put on an existing
                // key keeps its first position. Rows in groups A, B, A give A with two items on
                // page 0 and B with one item on page 1.
                ArrayList<CurrencyRecord> entries = itemsByGroup.get(parentName);
                if(entries == null) {
                    entries = new ArrayList<>();
                }
                entries.add(item);
                itemsByGroup.put(parentName, entries);
            }while(cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        groupTitles = new ArrayList<>();
        // Page and tab order follows the cursor order, kept by the LinkedHashMap. The notes in
        // groupNotes pair with groups by this position.
        groupTitles.addAll(itemsByGroup.keySet());
        groupNotes = new ArrayList<>();
        // Positions 2 to 4 get notes; the others stay empty, so those pages hide the note.
        groupNotes.add("");
        groupNotes.add("");
        groupNotes.add(getString(R.string.cln_3));
        groupNotes.add(getString(R.string.cln_4));
        groupNotes.add(getString(R.string.cln_5));
        groupNotes.add("");
        groupNotes.add("");

        CheckPagerAdapter pagerAdapter = new CheckPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so one tab is created per page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
		if (id == android.R.id.home) {
            finish();
            return true;
        }
		return super.onOptionsItemSelected(item);
    }
}
