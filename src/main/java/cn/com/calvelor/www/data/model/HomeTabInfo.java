package cn.com.calvelor.www.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tab list with the server timestamp it was fetched at; stored locally as JSON.
 */
public class HomeTabInfo implements Serializable {
    private List<TabBean> tabs;
    private long timestamp;

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
