// Stand-in for the MPAndroidChart chart library's ScatterData (not served by any registry here):
// the x labels of a scatter chart together with its one data set, written from what
// ActivityReport calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Holds the x labels, one per x index, and the single data set drawn against them. */
public class ScatterData {

    private final List<String> xVals;
    private final ScatterDataSet dataSet;

    /** Keeps its own copy of the labels; a null list gives no labels. */
    public ScatterData(List<String> xVals, ScatterDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<>(xVals);
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    /** The data set at index, or null when there is none there. */
    public ScatterDataSet getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }
}
