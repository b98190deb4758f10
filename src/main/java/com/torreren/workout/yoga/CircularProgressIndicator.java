/*
 * Custom View that draws a ring as large as the smaller side of its padded area and centres it.
 * The constructor builds three paints once: a grey track, an accent arc and the centred text.
 * Their stroke widths are scaled by screen density. Both setters store their values and call
 * invalidate(), so onDraw runs again with the new sweep and number.
 */
package com.torreren.workout.yoga;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wh.workout.yoga.R;

/**
 * The rest ring of the workout screens: a grey track with an arc for progress out of the maximum
 * and the progress value, the seconds left, written in the middle.
 */
public class CircularProgressIndicator extends View {

    /**
     * Default maximum until a setter replaces it.
     */
    private int maxProgress = 100;
    private int progress = 0;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressIndicator(Context context) {
        // Delegates with null attributes, so code and XML creation set up the paints the same way.
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // 8 dp turned into pixels, e.g. 16 px at density 2.
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.colorAccent));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        // progress is kept, so the sweep changes relative to the new maximum.
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int current, int max) {
        // Setting both values before one invalidate() avoids drawing a frame with a mismatched
        // pair.
        this.progress = current;
        this.maxProgress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The ring is a square of the smaller content side.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square and insets it by half the stroke so the stroke stays inside. For a
        // 200x300 view with no padding and a 16 px stroke: size 200, left 8, top 58, oval 8..192
        // by 58..242.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, trackPaint);
        // Float division gives the arc's degrees, e.g. 15 of 30 gives 180.
        float sweep = 360f * progress / maxProgress;
        // -90 starts the arc at twelve o'clock; positive sweeps go clockwise.
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        // The text height scales with the ring, one third of its side.
        textPaint.setTextSize(size / 3);
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // vertical centre on the ring's centre.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(progress), oval.centerX(), y, textPaint);
    }
}
