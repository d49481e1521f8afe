// Stand-in for the app maker's com.halo.viewpagerindicator.buildins.commonnavigator.abs
// .CommonNavigatorAdapter (their renamed copy of a pager-indicator library, not on Maven Central):
// supplies a CommonNavigator with its tab titles (Views implementing IPagerTitleView) and an
// optional indicator (a View implementing IPagerIndicator, or null).
package com.halo.viewpagerindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
