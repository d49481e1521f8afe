package cn.com.calvelor.www.ui.home.tab;

import cn.com.calvelor.www.ui.home.MapMode;

/**
 * A ride tab written against the older tab host, which shows and hides it with setShown and asks
 * getMapType. BaseTabView drives such a tab through these two methods.
 */
public interface TabView {

    MapMode getMapType();

    void setShown(boolean shown);
}
