package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.data.manager.BusDataManager;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The small map of the reserve screen: draws the loaded line's stations and route once, fits the
 * map to them, shows the user's location and the station of a tapped marker.
 */
public class ReserveLineMapPresenter extends ReserveOrderPanelPresenter<BusMapView.MapCallbacks> {

    private BusDataManager mBusDataManager;

    private BusMapView busMapView;

    public ReserveLineMapPresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, BusMapView.MapCallbacks view) {
        this.busMapView = new BusMapView(view);
        super.attachView(context, view);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (busMapView != null) {
            busMapView.stopLocation();
        }
    }

    @Override
    protected void showOrder(boolean newOrder) {
        if (!newOrder) {
            return;
        }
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
