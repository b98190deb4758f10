// Stand-in for the SegmentedProgressBar library widget (not served by any registry here): a row
// of equal segments, one per exercise, with the completed ones filled, written from what
// ActivityWorkout, ActivityPlanWorkout and ActivityCustomWorkout call.
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Starts with one segment and none completed. Segments are drawn left to right with a small gap
 * between them: completed ones in the fill colour, the rest in the track colour.
 */
public class SegmentedProgressBar extends View {

    private int segmentCount = 1;
    private int completedSegments = 0;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF segment = new RectF();

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        filledPaint.setColor(0xFF009688);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        invalidate();
    }

    /** Fills the first count segments. */
    public void setCompletedSegments(int count) {
        completedSegments = count;
        invalidate();
    }

    /**
     * Stops the current segment where it is. Segments here change only through
     * setCompletedSegments, never by a running fill, so there is nothing in motion to stop and
     * the bar keeps what it shows.
     */
    public void pause() {
        // No running fill exists, so the drawn state is already final.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (4 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float total = getWidth() - getPaddingLeft() - getPaddingRight();
        // The gap shrinks for long lists so segments never vanish: at most a quarter of a slot.
        float gap = Math.min(4 * getResources().getDisplayMetrics().density, total / segmentCount / 4f);
        float width = (total - gap * (segmentCount - 1)) / segmentCount;
        if (width <= 0 || bottom <= top) {
            return;
        }
        float corner = (bottom - top) / 2f;
        for (int i = 0; i < segmentCount; i++) {
            float x = left + i * (width + gap);
            segment.set(x, top, x + width, bottom);
            canvas.drawRoundRect(segment, corner, corner, i < completedSegments ? filledPaint : emptyPaint);
        }
    }
}
