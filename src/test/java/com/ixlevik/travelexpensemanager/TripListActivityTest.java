package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripListActivityTest {
    @Test
    public void firstStartShowsNoData() {
        TripListActivity activity = Robolectric.buildActivity(TripListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoDataFound).getVisibility());
    }
}
