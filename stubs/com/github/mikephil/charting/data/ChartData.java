package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart 2.x class ChartData: keeps the x labels and the series of a
 * chart.
 */
public abstract class ChartData<T extends DataSet<?>> {

    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
