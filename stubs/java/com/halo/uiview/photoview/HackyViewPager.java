// Stand-in for the app maker's com.halo.uiview.photoview.HackyViewPager (their UI library, not on
// Maven Central): a ViewPager for zoomable photo pages. Multi-touch gestures on the pages can make
// ViewPager's touch interception throw IllegalArgumentException (pointer index out of range); this
// pager swallows that and simply does not intercept the event.
package com.halo.uiview.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
