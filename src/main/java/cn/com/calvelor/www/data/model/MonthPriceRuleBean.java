/*
 * Groups two lists of LinePriceRuleBean, named current and next, with plain getters and setters.
 * Either list is null if it was never set or parsed.
 */
package cn.com.calvelor.www.data.model;

import java.io.Serializable;
import java.util.List;

public class MonthPriceRuleBean implements Serializable {
    private List<LinePriceRuleBean> current;
    private List<LinePriceRuleBean> next;

    public List<LinePriceRuleBean> getCurrent() {
        return current;
    }

    public void setCurrent(List<LinePriceRuleBean> current) {
        this.current = current;
    }

    public List<LinePriceRuleBean> getNext() {
        return next;
    }

    public void setNext(List<LinePriceRuleBean> next) {
        this.next = next;
    }
}
