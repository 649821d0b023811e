/*
 * Checks the trip checklist screen for a trip saved through the add form. Its tabs must match the
 * distinct group names stored for the trip, in descending order, and each tab's page must list
 * that group's items. Ticks must be written to Check_List_Table and read back by a freshly opened
 * screen. The page helper selects a tab, lets the ViewPager build it, and finds its list by the
 * position tag.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.helpers.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CheckListTest {
    @Test
    public void tabsShowGroupsAndTicksAreKept() {
        // The trip is saved through the form's menu item, so the checklist rows for it come from
        // the app's own save path; the later queries depend on those rows existing.
        TripAddActivity add = Robolectric.buildActivity(TripAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editTextTripName)).setText("Rome");
        ((EditText) add.findViewById(R.id.editTextTripBudget)).setText("500");
        shadowOf(add).clickMenuItem(R.id.actionTripSave);
        // A fresh database holds only this trip, so the first row is the one just saved.
        Cursor trip = TestData.db(add).rawQuery("select Trip_Id from Trip_Table", null);
        trip.moveToFirst();
        String tripId = trip.getString(0);
        trip.close();

        CheckListActivity screen = open(tripId);
        assertEquals(7, screen.tabLayout.getTabCount());
        List<String> groups = new ArrayList<>();
        // Group titles are expected in descending name order, matching the activity's groupTitles
        // list element by element.
        try (Cursor c = TestData.db(screen).rawQuery("select distinct Check_List_Item_Parent_Name from Check_List_Table"
                + " where Check_List_Trip_Id=? order by Check_List_Item_Parent_Name desc", new String[]{tripId})) {
            while (c.moveToNext()) {
                groups.add(c.getString(0));
            }
        }
        assertEquals(groups, screen.groupTitles);
        for (int i = 0; i < 7; i++) {
            String group = screen.groupTitles.get(i);
            // Tab text is the localized form of the stored group name.
            assertEquals(AppUtils.getLocalizedItemName(screen, group), screen.tabLayout.getTabAt(i).getText().toString());
            ListView list = page(screen, i);
            Cursor items = TestData.db(screen).rawQuery(
                    "select Check_List_Item_Name from Check_List_Table where Check_List_Trip_Id=? and Check_List_Item_Parent_Name=?",
                    new String[]{tripId, group});
            assertTrue(items.getCount() > 0);
            assertEquals(items.getCount(), list.getAdapter().getCount());
            items.moveToFirst();
            // Only the first row of each page is compared, after localizing the stored item name.
            assertEquals(AppUtils.getLocalizedItemName(screen, items.getString(0)), row(list, 0).getText().toString());
            items.close();
        }

        ListView list = page(screen, 2);
        // On the third page, row 0 is ticked once and row 1 is ticked and then unticked, so the
        // stored states should end up as 1 and 0.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(1);
        assertTrue(row(list, 0).isChecked());

        // A second activity instance reads the ticks back from the database, which shows they were
        // saved rather than kept only in views.
        CheckListActivity again = open(tripId);
        ListView reopened = page(again, 2);
        assertTrue(row(reopened, 0).isChecked());
        assertFalse(row(reopened, 1).isChecked());
        // The completed column is read directly, using each item's id from the first screen's
        // itemsByGroup.
        assertEquals("1", completed(again, screen.itemsByGroup.get(screen.groupTitles.get(2)).get(0).id));
        assertEquals("0", completed(again, screen.itemsByGroup.get(screen.groupTitles.get(2)).get(1).id));
    }

    private static CheckListActivity open(String tripId) {
        return TestData.openFromDrawer(tripId, R.id.layCheckList, CheckListActivity.class);
    }

    private static ListView page(CheckListActivity screen, int position) {
        // Selecting the tab and idling lets the ViewPager create that page.
        screen.tabLayout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.viewPager;
        // Pages are matched by the position stored as each list's tag, because a child's index in
        // the pager is not its page position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.listView1);
            if (Integer.valueOf(position).equals(list.getTag())) {
                return list;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static CheckBox row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return view.findViewById(R.id.checkBox1);
    }

    private static String completed(CheckListActivity screen, String id) {
        return TestData.firstValue(screen,
                "select Check_List_Completed_Field from Check_List_Table where Check_List_Column_Id=?", id);
    }
}
