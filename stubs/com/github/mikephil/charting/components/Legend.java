// Stand-in for the MPAndroidChart chart library's Legend (not served by any registry here):
// whether the chart shows the key for its data set, written from what ActivityReport calls.
package com.github.mikephil.charting.components;

/** Shown by default. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
