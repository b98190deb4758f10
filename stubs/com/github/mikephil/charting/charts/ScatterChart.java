// Stand-in for the MPAndroidChart chart library's ScatterChart (not served by any registry
// here): a view that plots one data set as points against a list of x labels, written from what
// ActivityReport calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;
import java.util.Locale;

/**
 * Each entry is drawn at its x index along the labels, from the left edge of the plot to the
 * right, and at its value between the lowest and highest plotted values. Entries whose index is
 * outside the label list are not drawn. X labels are thinned so they never overlap; value labels
 * are drawn on the left side, and on the right side unless getAxisRight() turns them off.
 */
public class ScatterChart extends View {

    /** The form of each point. */
    public enum ScatterShape {
        CIRCLE
    }

    private static final int Y_LABEL_COUNT = 5;

    private ScatterData data;
    private String description = "";
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();

    private final float density;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public ScatterChart(Context context) {
        this(context, null);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10 * density);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1);
    }

    /** Replaces the data and redraws. */
    public void setData(ScatterData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data until the next setData. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Sets the text drawn in the bottom right corner; empty shows none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = labelPaint.descent() - labelPaint.ascent();
        float margin = 4 * density;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;

        if (description.length() > 0) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, bottom - labelPaint.descent(), labelPaint);
            bottom -= textHeight;
        }

        ScatterDataSet set = data.getDataSetByIndex(0);

        if (legend.isEnabled() && set.getLabel().length() > 0) {
            float dot = textHeight / 3f;
            pointPaint.setColor(set.getColor(0));
            canvas.drawCircle(left + dot, bottom - textHeight / 2f, dot, pointPaint);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), left + 3 * dot, bottom - labelPaint.descent(), labelPaint);
            bottom -= textHeight;
        }

        List<String> xLabels = data.getXVals();
        int xCount = xLabels.size();

        // The value range covers the entries that can be placed; a flat range is widened by one.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() >= 0 && e.getXIndex() < xCount) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        } else if (min == max) {
            min -= 1;
            max += 1;
        }

        float yLabelWidth = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            yLabelWidth = Math.max(yLabelWidth, labelPaint.measureText(yLabel(i, min, max)));
        }
        yLabelWidth += margin;
        left += yLabelWidth;
        if (axisRight.isDrawLabelsEnabled()) {
            right -= yLabelWidth;
        }
        // XAxisPosition has BOTTOM only, so the x labels always take the bottom row.
        bottom -= textHeight + margin;
        float pointRadius = set.getScatterShapeSize() * density / 2f;
        // Half a point of room inside each edge so edge points are not cut.
        float plotLeft = left + pointRadius;
        float plotRight = right - pointRadius;
        float plotTop = top + pointRadius;
        float plotBottom = bottom - pointRadius;
        if (plotRight <= plotLeft || plotBottom <= plotTop) {
            return;
        }

        // Horizontal grid lines with their values.
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float fraction = i / (float) (Y_LABEL_COUNT - 1);
            float y = plotBottom - fraction * (plotBottom - plotTop);
            canvas.drawLine(left, y, right, y, gridPaint);
            String text = yLabel(i, min, max);
            float baseline = y - (labelPaint.descent() + labelPaint.ascent()) / 2f;
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, left - margin, baseline, labelPaint);
            if (axisRight.isDrawLabelsEnabled()) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, right + margin, baseline, labelPaint);
            }
        }

        // X labels, every step-th one so that neighbours keep a gap between them.
        float widest = 0;
        for (String label : xLabels) {
            widest = Math.max(widest, labelPaint.measureText(label));
        }
        float slot = (plotRight - plotLeft) / (xCount - 1);
        int step = Math.max(1, (int) Math.ceil((widest + 2 * margin) / slot));
        float baseline = bottom + margin - labelPaint.ascent();
        labelPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < xCount; i += step) {
            String label = xLabels.get(i);
            // Centred under its point, but pushed inside the view at either end.
            float textWidth = labelPaint.measureText(label);
            float x = xFor(i, xCount, plotLeft, plotRight) - textWidth / 2f;
            x = Math.max(getPaddingLeft(), Math.min(getWidth() - getPaddingRight() - textWidth, x));
            canvas.drawText(label, x, baseline, labelPaint);
        }

        // The points; CIRCLE is the only shape.
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() < 0 || e.getXIndex() >= xCount) {
                continue;
            }
            float x = xFor(e.getXIndex(), xCount, plotLeft, plotRight);
            float y = plotBottom - (e.getVal() - min) / (max - min) * (plotBottom - plotTop);
            pointPaint.setColor(set.getColor(i));
            canvas.drawCircle(x, y, pointRadius, pointPaint);
        }
    }

    private static float xFor(int index, int count, float plotLeft, float plotRight) {
        return plotLeft + index * (plotRight - plotLeft) / (count - 1);
    }

    /** The value label of grid line i, counted from the bottom. */
    private static String yLabel(int i, float min, float max) {
        return formatValue(min + i * (max - min) / (Y_LABEL_COUNT - 1));
    }

    private static String formatValue(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
