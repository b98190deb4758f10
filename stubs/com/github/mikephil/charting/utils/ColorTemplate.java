// Stand-in for the MPAndroidChart chart library's ColorTemplate (not served by any registry
// here): a ready-made set of colours for chart points, written from what ActivityReport uses.
package com.github.mikephil.charting.utils;

/** Colour sets as ARGB ints. */
public final class ColorTemplate {

    /** Five bright colours: red, orange, yellow, green, blue. */
    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5
    };

    private ColorTemplate() {
    }
}
