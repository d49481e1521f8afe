package cn.com.calvelor.www.data.model;

import com.google.gson.a.c_2;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    /**
     * The JSON key "suggest" maps onto suggestBean; count is read under its own name.
     */
    @c_2(a = "suggest")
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
