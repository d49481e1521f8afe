package cn.com.calvelor.umengshare;

import java.io.Serializable;

/**
 * What to share: a title, a text, the page it links to and a picture (by URL or as a drawable).
 * Serializable so it can travel in an Intent.
 */
public class ShareEntity implements Serializable {

    private int sharType;
    private String title;
    private String content;
    private String pageUrl;
    private String imgUrl;
    private int imgResId;

    public int getSharType() {
        return sharType;
    }

    public void setSharType(int sharType) {
        this.sharType = sharType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
