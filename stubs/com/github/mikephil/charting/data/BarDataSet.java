package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart 2.x class BarDataSet: a bar series.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
