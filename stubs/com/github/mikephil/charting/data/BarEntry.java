package com.github.mikephil.charting.data;

/**
 * Stand-in for the MPAndroidChart 2.x class BarEntry: one bar value at one x index.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
