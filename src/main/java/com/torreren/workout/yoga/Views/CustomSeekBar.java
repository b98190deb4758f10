/*
 * Draws a segmented track beneath the normal SeekBar drawing. onDraw lays the ProgressItem
 * segments end to end across the padded width, each taking its percentage of that width. It then
 * centres each label at its numeric value's fraction of getMax(). Nothing extra is drawn until
 * initData supplies segments.
 */
package com.torreren.workout.yoga.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A seek bar whose track is drawn as coloured segments, one per ProgressItem, with the labels
 * written under the track at their value's position (a label's value over getMax()). The thumb
 * marks the progress.
 */
public class CustomSeekBar extends SeekBar {

    private ArrayList<ProgressItem> mProgressItemsList;
    private String[] mLabels;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the references; the new segments appear on the next onDraw.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList, String[] labels) {
        mProgressItemsList = progressItemsList;
        mLabels = labels;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mProgressItemsList != null) {
            float density = getResources().getDisplayMetrics().density;
            int left = getPaddingLeft();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The track is 8 dp tall and centred vertically, starting 4 dp above the middle.
            float top = getHeight() / 2f - 4 * density;
            float start = left;
            for (ProgressItem item : mProgressItemsList) {
                // With 400 px of width, items of 25 and 75 percent span 0 to 100 px and 100 to 400
                // px past the left padding.
                float end = start + width * item.progressItemPercentage / 100;
                paint.setColor(ContextCompat.getColor(getContext(), item.color));
                canvas.drawRect(start, top, end, top + 8 * density, paint);
                start = end;
            }
            if (mLabels != null) {
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
                for (String label : mLabels) {
                    // With width 400, left padding 20 and getMax() 40, label "10" is centred at 20
                    // + 400 × 10 / 40 = 120.
                    float x = left + width * Float.parseFloat(label) / getMax();
                    canvas.drawText(label, x, getHeight() - 2 * density, paint);
                }
            }
        }
        // Runs last so the stock drawing, thumb included, lands on top of the segments.
        super.onDraw(canvas);
    }
}
