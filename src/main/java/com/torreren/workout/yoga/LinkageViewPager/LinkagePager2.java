package com.torreren.workout.yoga.LinkageViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The following pager of a linked pair. It is moved only by setCurrentItem from the leading
 * LinkagePager, so it takes no swipes of its own; touches still reach its pages' views.
 */
public class LinkagePager2 extends ViewPager {

    public LinkagePager2(Context context) {
        super(context);
    }

    public LinkagePager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
