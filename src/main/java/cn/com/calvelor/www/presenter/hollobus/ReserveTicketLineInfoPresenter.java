package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.hollobus.activity.BusLineMapActivity;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

import java.util.List;

/**
 * Shows the loaded line and its stations once, and opens the line map at a tapped station.
 */
public class ReserveTicketLineInfoPresenter implements ReserveTicketLineInfoContract.Presenter {

    private Context mContext;

    private ReserveTicketLineInfoContract.View mView;

    private ReserveTicketContract.ReserveOrder order;

    public ReserveTicketLineInfoPresenter() {
    }

    @Override
    public void attachView(Context context, ReserveTicketLineInfoContract.View view) {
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
        if (event.getHost() != mContext || mView == null || order == event.getOrder()) {
            return;
        }
        order = event.getOrder();
        mView.showLineInfo(order.getLine(), order.getDeparture(), order.getDestination());
    }

    /**
     * 在地图上查看站点
     */
    @Override
    public void selectStation(StationBean station) {
        if (order == null || station == null || mContext == null) {
            return;
        }
        List<StationBean> departure = order.getDeparture();
        List<StationBean> destination = order.getDestination();
        int index = departure.indexOf(station);
        int type = 0;
        if (index < 0) {
            index = destination.indexOf(station);
            type = 1;
        }
        if (index >= 0) {
            BusLineMapActivity.startLineMap(mContext, departure, destination, index, type);
        }
    }
}
