package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.ui.hollobus.TicketType;
import cn.com.calvelor.www.util.EventBusUtil;

/**
 * Hands the loaded schedules to the date panel once, and makes the ticket type the panel shows
 * the type of the order.
 */
public class ReserveTicketDatePresenter extends ReserveOrderPanelPresenter<ReserveTicketDateContract.View> implements ReserveTicketDateContract.Presenter {

    public ReserveTicketDatePresenter() {
    }

    @Override
    protected void showOrder(boolean newOrder) {
        if (newOrder) {
            // a new order: the panel builds its day and month views from it once
            mView.onScheduleLoaded(order.getAllSchedules(), order.getMonthly());
        }
    }

    @Override
    public void selectTicketType(TicketType type) {
        if (order != null && type != null && type != order.getTicketType()) {
            order.setTicketType(type);
            EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
        }
    }
}
