package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.util.EventBusUtil;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.common.eventbus.Subscribe;

import java.util.List;

/**
 * The small map of the reserve screen: draws the loaded line's stations and route once, fits the
 * map to them, shows the user's location and the station of a tapped marker.
 */
public class ReserveLineMapPresenter implements BasePresenter<BusMapView.MapCallbacks> {

    private BusDataManager mBusDataManager;

    private Context mContext;

    private BusMapView.MapCallbacks mView;

    private BusMapView busMapView;

    private ReserveTicketContract.ReserveOrder order;

    public ReserveLineMapPresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, BusMapView.MapCallbacks view) {
        this.mContext = context;
        this.mView = view;
        this.busMapView = new BusMapView(view);
        EventBusUtil.register(this);
    }

    @Override
    public void detachView() {
        EventBusUtil.unregister(this);
        if (busMapView != null) {
            busMapView.stopLocation();
        }
        mView = null;
        mContext = null;
    }

    @Subscribe
    public void onOrderEvent(ReserveTicketContract.OrderEvent event) {
        if (event.getHost() != mContext || mView == null || order == event.getOrder()) {
            return;
        }
        order = event.getOrder();
        List<LatLng> points = busMapView.showStations(order.getDeparture(), order.getDestination());
        busMapView.showRoute(order.getDeparture(), order.getDestination());
        if (points.size() != 0) {
            mView.zoomToPoints(points);
        }
        busMapView.startLocation();
    }

    public void onMarkerClick(Marker marker) {
        if (mView != null) {
            busMapView.onMarkerClick(marker);
        }
    }
}
