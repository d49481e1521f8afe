package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * One ride tab configured by the server. type is the code read by TabType (bus, shuttle, bicycle,
 * web, react); url is the page of a web tab.
 */
public class TabBean implements Serializable {
    private String title;
    private String type;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
