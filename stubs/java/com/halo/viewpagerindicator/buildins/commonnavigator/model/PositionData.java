// Stand-in for the app maker's com.halo.viewpagerindicator.buildins.commonnavigator.model
// .PositionData (their renamed copy of a pager-indicator library, not on Maven Central): where one
// tab title sits inside the CommonNavigator, in pixels.
package com.halo.viewpagerindicator.buildins.commonnavigator.model;

public class PositionData {

    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }
}
