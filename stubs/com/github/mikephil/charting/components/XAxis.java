// Stand-in for the MPAndroidChart chart library's XAxis (not served by any registry here): where
// the chart draws its x labels, written from what ActivityReport calls.
package com.github.mikephil.charting.components;

/** The x labels are drawn under the plot. */
public class XAxis {

    /** Where the x labels go. */
    public enum XAxisPosition {
        BOTTOM
    }

    /** BOTTOM, the only position, is where the chart always draws its labels. */
    public void setPosition(XAxisPosition position) {
    }
}
