package com.torreren.workout.yoga.LinkageViewPager.CoverFlowData.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.torreren.workout.yoga.LinkageViewPager.LinkagePager;

/**
 * Holds a LinkagePager narrower than itself, as its first child, and lets the neighbouring pages
 * show beside it. Swipes on those neighbours drive the pager, and a tap on any page makes it the
 * current one and reports it to the PageItemClickListener.
 */
public class LinkagePagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private LinkagePager mPager;
    private boolean mOverlapEnabled;
    private PageItemClickListener mPageItemClickListener;
    private float mDownX, mDownY;
    private int mTouchSlop;

    public LinkagePagerContainer(Context context) {
        super(context);
        init();
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (LinkagePager) getChildAt(0);
        mPager.setClipChildren(false);
        mPager.addOnPageChangeListener(this);
        // Every page the adapter adds becomes clickable.
        mPager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pages are laid out one pager width (plus margin) apart, counted from
                        // the current page, which lies at the pager's scroll position.
                        int pos = mPager.getCurrentItem() + Math.round((float) (view.getLeft() - mPager.getScrollX())
                                / (mPager.getWidth() + mPager.getPageMargin()));
                        mPager.setCurrentItem(pos);
                        if (mPageItemClickListener != null) {
                            mPageItemClickListener.onItemClick(view, pos);
                        }
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    public LinkagePager getViewPager() {
        return mPager;
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        mOverlapEnabled = overlapEnabled;
    }

    public void setPageItemClickListener(PageItemClickListener pageItemClickListener) {
        mPageItemClickListener = pageItemClickListener;
    }

    /**
     * Only touches beside the pager, on the neighbouring pages, arrive here. They are passed on to
     * the pager, and a tap clicks the page under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
            for (int i = 0; i < mPager.getChildCount(); i++) {
                View child = mPager.getChildAt(i);
                float left = mPager.getLeft() + child.getLeft() - mPager.getScrollX();
                if (ev.getX() >= left && ev.getX() < left + child.getWidth()) {
                    child.performClick();
                    break;
                }
            }
        }
        ev.offsetLocation(-mPager.getLeft(), -mPager.getTop());
        return mPager.onTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The neighbouring pages lie outside the pager, so the container redraws them.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
