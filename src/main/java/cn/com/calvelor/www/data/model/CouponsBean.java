/*
 * Holds a coupon summary from JSON: a suggested coupon under the suggest key and a count, which is
 * 0 when the key is absent.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    @SerializedName(value = "suggest")
    private SuggestBean suggestBean;
    private int count;

    public SuggestBean getSuggestBean() {
        return suggestBean;
    }

    public void setSuggestBean(SuggestBean suggestBean) {
        this.suggestBean = suggestBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
