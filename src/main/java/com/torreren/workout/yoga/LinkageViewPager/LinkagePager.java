package com.torreren.workout.yoga.LinkageViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The leading pager of a linked pair. Its page changes reach listeners through the inherited
 * LinkagePager.OnPageChangeListener, which move the LinkagePager2 that follows it.
 */
public class LinkagePager extends ViewPager {

    public LinkagePager(Context context) {
        super(context);
    }

    public LinkagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
