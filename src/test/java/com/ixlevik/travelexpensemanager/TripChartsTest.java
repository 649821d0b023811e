/*
 * Tests that the trip charts page builds a line chart of daily totals with a flat budget line, a
 * bar chart of the same daily totals, a per-category pie and a spent-versus-remaining pie, and
 * that a trip with no expenses shows only the empty message. Each test writes its categories, trip
 * and expenses to the database first. It then calls openCharts, which opens the trip screen,
 * switches to the charts page and waits for the fragment's background load to finish. Only after
 * that do the assertions read chart data straight from the fragment's views.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.export.TravelDatabaseHelper;
import app.ui.TripChartsFragment;

@RunWith(RobolectricTestRunner.class)
public class TripChartsTest {

    /**
     * Builds the trip screen from an intent carrying the trip id, taps the charts button and
     * fetches the charts fragment from the detail fragment's child fragments. findFirst().get()
     * throws if the pager has not created that fragment yet.
     */
    private static TripChartsFragment openCharts(String tripId) throws InterruptedException {
        TripExpensesActivity activity = Robolectric.buildActivity(TripExpensesActivity.class,
                new Intent().putExtra("TRIP_ID", tripId)).setup().get();
        activity.findViewById(R.id.buttonCharts).performClick();
        // The charts page is pager index 1; the expenses page is index 0.
        assertEquals(1, TestData.detail(activity).viewPager.getCurrentItem());
        TripChartsFragment charts = (TripChartsFragment) TestData.detail(activity).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof TripChartsFragment).findFirst().get();
        // Keeps polling until the progress bar exists and is GONE, and either the list has an
        // adapter (data case) or the no-data text is VISIBLE (empty case). The cap is 600 rounds
        // of 50 ms, about 30 seconds. After the cap the method returns anyway, and the assertions
        // that follow report the failure.
        for (int i = 0; i < 600 && (charts.progressBar == null || charts.progressBar.getVisibility() != View.GONE
                || (charts.listView.getAdapter() == null && charts.noDataText.getVisibility() != View.VISIBLE)); i++) {
            // The sleep gives the background load time to run, and idling the main looper delivers
            // any results it has posted to the UI thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return charts;
    }

    /**
     * Both charts in the data test span the same two expense days, so the x labels are fixed here.
     * Only the first data set is compared against the expected values, each within 0.001.
     */
    private static void assertValues(ChartData<?> data, float... expected) {
        assertEquals(Arrays.asList("2024-06-01", "2024-06-02"), data.getXVals());
        List<?> entries = ((DataSet<?>) data.getDataSets().get(0)).getYVals();
        assertEquals(expected.length, entries.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((Entry) entries.get(i)).getVal(), 0.001f);
        }
    }

    /**
     * The slice label is stored as a char array, so it is rebuilt as a String before comparing.
     */
    private static void assertSlice(SliceValue slice, String label, float value) {
        assertEquals(label, new String(slice.getLabelAsChars()));
        assertEquals(value, slice.getValue(), 0.001f);
    }

    @Test
    public void chartsShowDailyTotalsBudgetCategoriesAndBalance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The expenses below refer to categories 1 and 2, and the pie assertions expect those ids
        // to be Food and Taxi in that order.
        new TravelDatabaseHelper(context).insertCategory("Food", "icn_restaurant", "#43A047", "0");
        new TravelDatabaseHelper(context).insertCategory("Taxi", "icn_transport", "#039BE5", "0");
        String tripId = TestData.addTrip(context, "Rome", "300", "2024-06-01", "2024-06-04");
        TestData.addExpense(context, tripId, "40", "2024-06-01", "1", "Pizza");
        TestData.addExpense(context, tripId, "15", "2024-06-01", "2", "Bus");
        TestData.addExpense(context, tripId, "30", "2024-06-02", "2", "Airport ride");

        TripChartsFragment charts = openCharts(tripId);
        assertEquals(View.VISIBLE, charts.listView.getVisibility());
        assertEquals(View.GONE, charts.noDataText.getVisibility());
        // The list holds one row, and that row carries the line, bar and category pie charts.
        ListAdapter rows = charts.listView.getAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, charts.listView);

        LineData line = ((LineChart) row.findViewById(R.id.chartLine)).getData();
        // Daily totals: 40 + 15 = 55 on the first day and 30 on the second.
        assertValues(line, 55f, 30f);
        assertEquals("Budget", line.getDataSets().get(1).getLabel());
        // The budget line is flat: 300 spread over the trip's four days gives 75 per point.
        assertEquals(75f, line.getDataSets().get(1).getYVals().get(0).getVal(), 0.001f);
        assertEquals(75f, line.getDataSets().get(1).getYVals().get(1).getVal(), 0.001f);
        BarData bar = ((BarChart) row.findViewById(R.id.chartBar)).getData();
        assertValues(bar, 55f, 30f);

        List<SliceValue> categories = ((PieChartView) row.findViewById(R.id.chartPie)).getPieChartData().getValues();
        assertEquals(2, categories.size());
        // Per category: Food is 40; Taxi is 15 + 30 = 45.
        assertSlice(categories.get(0), "Food", 40f);
        assertSlice(categories.get(1), "Taxi", 45f);

        List<SliceValue> balance = charts.balancePieChart.getPieChartData().getValues();
        assertEquals(2, balance.size());
        // Spent is 40 + 15 + 30 = 85, and the remaining balance is 300 - 85 = 215.
        assertSlice(balance.get(0), "Expenses", 85f);
        assertSlice(balance.get(1), "Balance", 215f);
    }

    /**
     * With no expenses, the list and the balance pie are both hidden and only the no-data text
     * shows.
     */
    @Test
    public void tripWithoutExpensesShowsNoData() throws Exception {
        String tripId = TestData.addTrip(RuntimeEnvironment.getApplication(), "Empty", "300",
                "2024-06-01", "2024-06-04");
        TripChartsFragment charts = openCharts(tripId);
        assertEquals(View.VISIBLE, charts.noDataText.getVisibility());
        assertEquals(View.GONE, charts.listView.getVisibility());
        assertEquals(View.GONE, charts.balancePieChart.getVisibility());
    }
}
