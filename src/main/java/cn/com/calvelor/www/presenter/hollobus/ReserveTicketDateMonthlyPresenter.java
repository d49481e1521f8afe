/*
 * Builds the display form of the order's monthly ticket each time the order is shown, and leaves
 * the view untouched when the order has no monthly ticket. The price comes from the order and the
 * other figures come from the monthly bean.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.text.TextUtils;

import cn.com.calvelor.www.data.model.ScheduleMonthlyBean;
import cn.com.calvelor.www.ui.hollobus.event.PanelToggleEvent;
import cn.com.calvelor.www.util.EventBusUtil;

/**
 * Shows the order's monthly ticket for the chosen departure time: chosen when it can be bought,
 * otherwise already bought or sold out.
 */
public class ReserveTicketDateMonthlyPresenter extends ReserveOrderPanelPresenter<ReserveTicketMonthlyContract.ReserveTicketMonthlyView> implements ReserveTicketMonthlyContract.Presenter {

    public ReserveTicketDateMonthlyPresenter() {
    }

    @Override
    protected void showOrder(boolean newOrder) {
        ScheduleMonthlyBean monthly = order.getMonthly();
        if (monthly == null) {
            return;
        }
        MonthlyTicket ticket = new MonthlyTicket();
        ticket.month = monthly.getMonth();
        ticket.days = monthly.getDays();
        // The price comes from the order, while originalPrice comes from the bean.
        ticket.price = order.getMonthlyPrice();
        ticket.originalPrice = monthly.getOriginPrice();
        // TextUtils.isEmpty treats null as empty, so a missing discount text falls back to the
        // plain description.
        ticket.remark = !TextUtils.isEmpty(monthly.getMonthDiscountDesc()) ? monthly.getMonthDiscountDesc() : monthly.getDesc();
        ticket.closingDate = monthly.getDeadline();
        // 1 chosen, 2 already bought, 3 sold out
        ticket.status = order.getMonthlyStatus() + 1;
        mView.showMonthly(ticket);
    }

    /**
     * 确认月票，收起日期面板
     */
    @Override
    public void confirmMonthly() {
        EventBusUtil.post(new PanelToggleEvent(false));
    }

    /**
     * The monthly ticket as the panel shows it.
     */
    public static class MonthlyTicket {

        /**
         * Values are copied once per showOrder and are read-only afterwards; only the outer
         * presenter sets them.
         */
        private int month;

        private int days;

        private float price;

        private float originalPrice;

        private String remark;

        /**
         * Kept as the bean's deadline string, unformatted.
         */
        private String closingDate;

        private int status;

        public int getMonth() {
            return month;
        }

        public int getDays() {
            return days;
        }

        public float getPrice() {
            return price;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public String getRemark() {
            return remark;
        }

        public String getClosingDate() {
            return closingDate;
        }

        /**
         * 1 chosen, 2 already bought, 3 sold out.
         */
        public int getStatus() {
            return status;
        }
    }
}
