// Stand-in for the circle-progress library's ArcProgress widget (not served by any registry
// here): an open arc filled in proportion to progress/max, with the percentage in the middle and
// a caption under it, written from what ActivityExerciseList and ActivityPlanExerciseList call.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arc opens at the bottom and spans 270 degrees; max starts at 100.
 */
public class ArcProgress extends View {

    private static final float SWEEP = 270f;
    private static final float START_ANGLE = 135f;

    private int max = 100;
    private int progress = 0;
    private String bottomText = "";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setColor(Color.WHITE);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(28 * density);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setTextAlign(Paint.Align.CENTER);
        bottomPaint.setTextSize(14 * density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Sets the caption drawn in the arc's open bottom. */
    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2f;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        arcBounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);

        canvas.drawArc(arcBounds, START_ANGLE, SWEEP, false, trackPaint);
        float sweep = SWEEP * progress / (float) max;
        if (sweep > 0) {
            canvas.drawArc(arcBounds, START_ANGLE, sweep, false, progressPaint);
        }

        // Shows progress as a percentage of max, so 3 of 4 reads 75%. The library widget instead
        // draws the progress number itself, followed by a suffix.
        String value = progress * 100 / max + "%";
        float valueBaseline = cy - (valuePaint.descent() + valuePaint.ascent()) / 2f;
        canvas.drawText(value, cx, valueBaseline, valuePaint);

        if (bottomText.length() > 0) {
            // The caption sits in the gap the open arc leaves at the bottom.
            float gapCenter = cy + size / 2f * 0.8f;
            float bottomBaseline = gapCenter - (bottomPaint.descent() + bottomPaint.ascent()) / 2f;
            canvas.drawText(bottomText, cx, bottomBaseline, bottomPaint);
        }
    }
}
