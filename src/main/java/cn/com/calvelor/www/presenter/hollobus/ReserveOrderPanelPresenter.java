package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

/**
 * A panel of the reserve screen: while attached it follows the order that its own screen posts
 * and shows it.
 */
public abstract class ReserveOrderPanelPresenter<V> implements BasePresenter<V> {

    protected Context mContext;

    protected V mView;

    protected ReserveTicketContract.ReserveOrder order;

    @Override
    public void attachView(Context context, V view) {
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
        boolean newOrder = order != event.getOrder();
        order = event.getOrder();
        showOrder(newOrder);
    }

    /**
     * Shows the order; newOrder is false when the same order was changed.
     */
    protected abstract void showOrder(boolean newOrder);
}
