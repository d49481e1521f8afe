// Stand-in for the app maker's com.halo.viewpagerindicator.IndicatorHelper (their renamed copy of a
// pager-indicator library, not on Maven Central): links a MagicIndicator to a ViewPager, the same
// way ViewPagerHelper.bind does.
package com.halo.viewpagerindicator;

import android.support.v4.view.ViewPager;

public class IndicatorHelper {

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
