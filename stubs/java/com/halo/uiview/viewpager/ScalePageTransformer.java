// Stand-in for the app maker's com.halo.uiview.viewpager.ScalePageTransformer (their UI library,
// not on Maven Central): a ViewPager page transformer that shrinks pages as they move away from
// the centre, down to 85% one page off.
package com.halo.uiview.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
