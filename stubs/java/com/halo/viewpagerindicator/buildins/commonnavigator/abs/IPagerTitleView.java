// Stand-in for the app maker's com.halo.viewpagerindicator.buildins.commonnavigator.abs
// .IPagerTitleView (their renamed copy of a pager-indicator library, not on Maven Central): a tab
// title View of a CommonNavigator, told when its page becomes selected or stops being selected.
package com.halo.viewpagerindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
