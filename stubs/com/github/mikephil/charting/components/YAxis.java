// Stand-in for the MPAndroidChart chart library's YAxis (not served by any registry here):
// whether one side of the chart shows value labels, written from what ActivityReport calls.
package com.github.mikephil.charting.components;

/** Labels are drawn by default. */
public class YAxis {

    private boolean drawLabels = true;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
