// Stand-in for the app maker's com.halo.viewpagerindicator.buildins.commonnavigator.abs
// .IPagerIndicator (their renamed copy of a pager-indicator library, not on Maven Central): the
// View a CommonNavigator lays over its tab titles (e.g. an underline), given the titles' positions
// and the pager's scroll events.
package com.halo.viewpagerindicator.buildins.commonnavigator.abs;

import com.halo.viewpagerindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
