package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.ui.hollobus.TicketType;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

/**
 * Hands the loaded schedules to the date panel once, and makes the ticket type the panel shows
 * the type of the order.
 */
public class ReserveTicketDatePresenter implements ReserveTicketDateContract.Presenter {

    private Context mContext;

    private ReserveTicketDateContract.View mView;

    private ReserveTicketContract.ReserveOrder order;

    public ReserveTicketDatePresenter() {
    }

    @Override
    public void attachView(Context context, ReserveTicketDateContract.View view) {
        this.mContext = context;
        this.mView = view;
        EventBusUtil.register(this);
    }

    @Override
    public void detachView() {
        EventBusUtil.unregister(this);
        mView = null;
        mContext = null;
    }

    @Subscribe
    public void onOrderEvent(ReserveTicketContract.OrderEvent event) {
        if (event.getHost() != mContext || mView == null) {
            return;
        }
        if (order != event.getOrder()) {
            // a new order: the panel builds its day and month views from it once
            order = event.getOrder();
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
