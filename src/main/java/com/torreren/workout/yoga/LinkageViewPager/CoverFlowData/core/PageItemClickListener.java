package com.torreren.workout.yoga.LinkageViewPager.CoverFlowData.core;

import android.view.View;

/**
 * Tap on a page of a LinkagePagerContainer: the page's view and its adapter position.
 */
public interface PageItemClickListener {
    void onItemClick(View view, int pos);
}
