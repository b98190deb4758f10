// Stand-in for the MPAndroidChart chart library's ScatterDataSet (not served by any registry
// here): a labelled list of entries and how their points look, written from what ActivityReport
// calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

/**
 * Points start as 8 dp grey circles. With several colours set, entry i uses colour i modulo the
 * number of colours.
 */
public class ScatterDataSet {

    private final List<Entry> entries;
    private final String label;
    private float shapeSize = 8f;
    private int[] colors = {0xFF888888};

    public ScatterDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    /** CIRCLE, the only shape, is the one the chart draws. */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }

    /** Sets the point size in dp. */
    public void setScatterShapeSize(float size) {
        this.shapeSize = size;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }

    /** Sets the point colours as ARGB ints. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** The colour for the entry at index. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
