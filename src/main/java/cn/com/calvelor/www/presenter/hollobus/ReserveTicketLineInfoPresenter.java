/*
 * Shows the order's line, with its boarding and alighting stations, once for each new order. A
 * tapped station opens the line map at that station, marked as a boarding or an alighting station.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.hollobus.activity.BusLineMapActivity;

import java.util.List;

/**
 * Shows the loaded line and its stations once, and opens the line map at a tapped station.
 */
public class ReserveTicketLineInfoPresenter extends ReserveOrderPanelPresenter<ReserveTicketLineInfoContract.View> implements ReserveTicketLineInfoContract.Presenter {

    public ReserveTicketLineInfoPresenter() {
    }

    @Override
    protected void showOrder(boolean newOrder) {
        if (!newOrder) {
            return;
        }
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
        // indexOf matches by equals, and the boarding list is searched first, so a station found
        // in both lists opens as boarding.
        int index = departure.indexOf(station);
        // 0 marks a boarding station and 1 an alighting station; the value is passed to the map
        // with the index.
        int type = 0;
        if (index < 0) {
            index = destination.indexOf(station);
            type = 1;
        }
        // A station that is in neither list opens nothing.
        if (index >= 0) {
            BusLineMapActivity.startLineMap(mContext, departure, destination, index, type);
        }
    }
}
