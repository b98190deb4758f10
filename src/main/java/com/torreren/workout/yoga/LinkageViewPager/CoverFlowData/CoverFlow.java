package com.torreren.workout.yoga.LinkageViewPager.CoverFlowData;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torreren.workout.yoga.LinkageViewPager.LinkagePager;

/**
 * Cover-flow look for a LinkagePager: the centred page has full size and every other page shrinks
 * by scale per page of distance, up to one page away. For example scale 0.1 shows the neighbours at
 * 90%. spaceSize pulls the neighbours that many pixels towards the centre per page of distance.
 */
public class CoverFlow {

    private CoverFlow(Builder builder) {
        final float scale = builder.scale;
        final float spaceSize = builder.spaceSize;
        LinkagePager pager = builder.linkagePager;
        pager.setPageMargin((int) builder.pagerMargin);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float pageScale = 1 - scale * Math.min(Math.abs(position), 1f);
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
                page.setTranslationX(-spaceSize * position);
            }
        });
    }

    public static class Builder {
        private LinkagePager linkagePager;
        private float pagerMargin;
        private float scale;
        private float spaceSize;

        public Builder withLinkage(LinkagePager linkagePager) {
            this.linkagePager = linkagePager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
