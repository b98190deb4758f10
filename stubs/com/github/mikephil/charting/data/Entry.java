// Stand-in for the MPAndroidChart chart library's Entry (not served by any registry here): one
// point of a chart, a value at a position in the x label list, written from what ActivityReport
// calls.
package com.github.mikephil.charting.data;

/** A y value placed at an index into the chart's x labels. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
