// Stand-in for the MPAndroidChart chart library's ScatterData (not served by any registry here):
// the x labels of a scatter chart together with its one data set, written from what
// ActivityReport calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Holds the x labels, one per x index, and the single data set drawn against them. */
public class ScatterData {

    private final List<String> xVals;
    private final ScatterDataSet dataSet;

    public ScatterData(List<String> xVals, ScatterDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    /** The one data set, at index 0. */
    public ScatterDataSet getDataSetByIndex(int index) {
        return dataSet;
    }
}
