package cn.com.calvelor.www.ui.common.event;

import cn.com.calvelor.www.data.model.TabBean;

/**
 * Posted when a ride tab becomes the shown one.
 */
public class TabSelectedEvent {

    private TabBean tabBean;

    public void setTabBean(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    public TabBean getTabBean() {
        return tabBean;
    }
}
