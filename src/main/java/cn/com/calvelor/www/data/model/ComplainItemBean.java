package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * One complaint reason from the config; its id is sent back when the user picks it.
 */
public class ComplainItemBean implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
