/*
 * Everything shown comes from the line list cached in ShuttleDataManager. showStations turns that
 * list into one StationMarker per distinct coordinate string and stores them in stationMarkers,
 * which the marker click listener searches with the same key. The chosen station, line id and line
 * object are kept across rebuilds, so a refresh keeps the user's choice while it still exists.
 * bindMap must come before loadData, because showStations does nothing while no map is bound.
 * attachView registers the listeners and detachView removes them. Between startUpdates and
 * stopUpdates a repeating timer asks again for lines and live positions.
 */
package cn.com.calvelor.www.presenter.home;

import android.content.Context;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttleRealTimePositionBean;
import cn.com.calvelor.www.data.model.ShuttleStation;
import cn.com.calvelor.www.http.response.ShuttleRealTimePositionResponse;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.home.StationMarker;
import cn.com.calvelor.www.ui.home.event.IconInfo;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleBuyActivity;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.RxTimer;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.common.eventbus.Subscribe;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Drives the shuttle tab: loads the shuttle lines near the user, puts one marker on every station
 * (stations of several lines at one place share it), picks the station nearest the user, shows the
 * lines stopping there with the route of the chosen one, keeps the lines fresh while the tab is on
 * screen, marks the stations that the chosen line's shuttles are heading for (their live positions,
 * asked for with the lines) and opens the ticket purchase.
 */
public class TabShuttlePresenter extends RxPresenter<ShuttleContract.ShuttleView> implements ShuttleDataManager.OnShuttleLineRefreshListener {

    /**
     * How often the tab asks for the lines while on screen; the data manager itself fetches them
     * at most every ten minutes.
     */
    private static final int UPDATE_INTERVAL_MS = 60 * 1000;
    /**
     * Colour and width given to the route polyline that showLine draws.
     */
    private static final int ROUTE_COLOR = 0xFF2D8CF0;
    private static final int ROUTE_WIDTH = 10;

    private final ShuttleDataManager shuttleDataManager;

    /**
     * Set on the first attach and cleared on detach, so the event bus and data-manager listeners
     * are added once even though the tab attaches twice.
     */
    private boolean registered;
    /**
     * Null until bindMap; showStations skips all work while it is null.
     */
    private BaiduMap baiduMap;
    /**
     * Non-null only while periodic updates run; startUpdates checks it so a second call does not
     * start a second timer.
     */
    private RxTimer updateTimer;

    /**
     * Keyed by keyOf of the station position and replaced as a whole on each rebuild; marker
     * clicks look stations up here with the same key.
     */
    private Map<String, StationMarker> stationMarkers = new LinkedHashMap<>();
    /**
     * Matched against a rebuild by key, not by identity, because every rebuild creates new
     * StationMarker objects.
     */
    private StationMarker selectedStation;
    private String selectedLineId;
    /**
     * The line whose live positions are requested; requestPositions compares it when a response
     * arrives so it can drop a reply for an earlier line.
     */
    private ShuttleLineBean selectedLine;

    /**
     * Returns false for markers with no station at their position, such as the location marker, so
     * the map handles those clicks itself.
     */
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            StationMarker station = marker.getPosition() != null ? stationMarkers.get(keyOf(marker.getPosition())) : null;
            if (station == null) {
                return false;
            }
            // A null line id never matches, so the first line stopping at the station is
            // preselected.
            selectStation(station, null);
            return true;
        }
    };

    @Inject
    public TabShuttlePresenter(ShuttleDataManager shuttleDataManager) {
        this.shuttleDataManager = shuttleDataManager;
    }

    /**
     * The tab attaches itself once more after its map is set up; the listeners are added only
     * once.
     */
    @Override
    public void attachView(Context context, ShuttleContract.ShuttleView view) {
        super.attachView(context, view);
        if (!registered) {
            registered = true;
            EventBusUtil.register(this);
            shuttleDataManager.setShuttleLineRefreshListener(this);
        }
    }

    @Override
    public void detachView() {
        // The timer is stopped before the view is detached, so no tick fires with the view gone.
        stopUpdates();
        if (registered) {
            registered = false;
            EventBusUtil.unregister(this);
            shuttleDataManager.removeShuttleLineRefreshListener(this);
        }
        super.detachView();
    }

    /**
     * The bottom bar posts a snapshot of its action button when it offers a shuttle ticket.
     */
    @Subscribe
    public void onActionIcon(IconInfo icon) {
        if (mView != null) {
            mView.updateIcon(icon);
        }
    }

    public void bindMap(BaiduMap map) {
        this.baiduMap = map;
        map.setOnMarkerClickListener(markerClickListener);
    }

    public void unbindMap(BaiduMap map) {
        map.removeMarkerClickListener(markerClickListener);
        // The field is cleared only when it still holds the map being unbound, so unbinding an old
        // map after a new one was bound keeps the new one.
        if (baiduMap == map) {
            baiduMap = null;
        }
    }

    /**
     * Shows the lines held already and asks for newer ones.
     */
    public void loadData() {
        showStations();
        // Forced, so the data manager fetches now instead of waiting for its own interval.
        requestLines(true);
    }

    public void startUpdates() {
        if (updateTimer != null) {
            return;
        }
        updateTimer = new RxTimer(RxTimer.RxTimerType.loop, UPDATE_INTERVAL_MS);
        updateTimer.start(new RxTimer.OnRxTimerTickListener() {
            @Override
            public void onRxTimerTick() {
                // Unforced, so the data manager may skip the fetch when its data is still recent.
                requestLines(false);
                requestPositions();
            }
        });
    }

    public void stopUpdates() {
        if (updateTimer != null) {
            updateTimer.stop();
            updateTimer = null;
        }
    }

    /**
     * Lines fetched for another screen arrive here too.
     */
    @Override
    public void onShuttleLineRefresh() {
        showStations();
    }

    private void requestLines(boolean forced) {
        Subscription subscription = shuttleDataManager.getShuttleLinePage(currentLocation(), this, forced)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean fetched) {
                        // A redraw happens only when the manager reports that new lines were
                        // fetched.
                        if (fetched) {
                            showStations();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows a toast only when a view is attached and the error carries a
                        // non-empty message.
                        if (mView != null && throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                            ToastUtil.shortShow(throwable.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private LocationBean currentLocation() {
        BDLocation location = BaiduLocationHelper.getInstance().getLastLocation();
        // Null until a first location fix exists; the data manager then gets a null location.
        if (location == null) {
            return null;
        }
        LocationBean here = new LocationBean();
        here.setName(location.getAddrStr());
        here.setLat(location.getLatitude());
        here.setLng(location.getLongitude());
        return here;
    }

    /**
     * Stations of different lines at the same coordinates produce the same string, for example two
     * lines stopping at 31.1, 121.4 both give "31.1,121.4", and so they share one marker.
     */
    private static String keyOf(LatLng position) {
        return position.latitude + "," + position.longitude;
    }

    /**
     * Rebuilds the station markers from the lines held and shows the station nearest the user,
     * or the one picked before when it still exists.
     */
    private void showStations() {
        if (mView == null || baiduMap == null) {
            return;
        }
        // The new map is filled completely before it replaces stationMarkers. Insertion order
        // follows the line list, and nearestStation depends on that order when there is no
        // location.
        Map<String, StationMarker> markers = new LinkedHashMap<>();
        for (ShuttleLineBean line : shuttleDataManager.getShuttleLines()) {
            if (line.getStations() == null) {
                continue;
            }
            for (ShuttleStation station : line.getStations()) {
                if (station.getLocation() == null) {
                    continue;
                }
                String key = keyOf(station.getLocation().getLatLng());
                StationMarker marker = markers.get(key);
                if (marker == null) {
                    marker = new StationMarker(key, station);
                    markers.put(key, marker);
                }
                // Each marker is created just before its first line is added, so every stored
                // marker has at least one line; selectStation relies on this.
                marker.addLine(line);
            }
        }
        stationMarkers = markers;

        Map<String, OverlayOptions> options = new LinkedHashMap<>();
        for (StationMarker marker : markers.values()) {
            // The options use the same keys as stationMarkers, so the view can link each drawn
            // marker back to its station.
            options.put(marker.getKey(), BaiduInitializer.createMarkerOptions(marker.getPosition(), R.mipmap.ic_shuttle_station));
        }
        mView.updateMarkers(options);

        // With no stations, the selection is cleared and the route and line panel are removed, so
        // nothing refers to stations that no longer exist.
        if (markers.isEmpty()) {
            selectedStation = null;
            mView.clearPolyline();
            mView.dismissLinePanel();
            return;
        }
        // The earlier choice is kept only if a station still exists at its key; otherwise the
        // station nearest the user is chosen.
        StationMarker station = selectedStation != null ? markers.get(selectedStation.getKey()) : null;
        if (station == null) {
            station = nearestStation(markers);
        }
        // Passing the saved line id keeps the user's line preselected after a refresh.
        selectStation(station, selectedLineId);
        mView.moveToPoint(station.getPosition());
    }

    private StationMarker nearestStation(Map<String, StationMarker> markers) {
        BDLocation location = BaiduLocationHelper.getInstance().getLastLocation();
        StationMarker nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (StationMarker marker : markers.values()) {
            // Without a location fix, the first marker in insertion order is returned.
            if (location == null) {
                return marker;
            }
            double distance = DistanceUtil.getDistance(marker.getPosition(),
                    new LatLng(location.getLatitude(), location.getLongitude()));
            // Strict less-than keeps the first of equally distant stations. Because the caller
            // passes a non-empty map, the result is never null.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = marker;
            }
        }
        return nearest;
    }

    /**
     * Shows a station's name and the lines stopping there, starting with the given line when it
     * stops there, else the first.
     */
    private void selectStation(StationMarker station, String lineId) {
        if (mView == null) {
            return;
        }
        selectedStation = station;
        // This assumes the station has at least one line, which holds for markers built in
        // showStations.
        ShuttleLineBean selected = station.getLines().get(0);
        // The loop does not break, so if several lines share the id the last match is chosen.
        for (ShuttleLineBean line : station.getLines()) {
            if (line.getLindId() != null && line.getLindId().equals(lineId)) {
                selected = line;
            }
        }
        mView.showStationInfo(station.getStation());
        mView.updateLines(station, station.getLines(), selected);
    }

    /**
     * Draws the route of the chosen line through its stations.
     */
    public void showLine(ShuttleLineBean line) {
        if (mView == null || line == null) {
            return;
        }
        // The choice is recorded before the point check, so a line with too few located stations
        // still counts as selected.
        selectedLineId = line.getLindId();
        selectedLine = line;
        List<LatLng> points = new ArrayList<>();
        if (line.getStations() != null) {
            for (ShuttleStation station : line.getStations()) {
                if (station.getLocation() != null) {
                    points.add(station.getLocation().getLatLng());
                }
            }
        }
        // A single point, or none, cannot form a route, so any old route is cleared and no
        // positions are requested.
        if (points.size() < 2) {
            mView.clearPolyline();
            return;
        }
        mView.drawPolyline(new PolylineOptions().points(points).color(ROUTE_COLOR).width(ROUTE_WIDTH));
        // Positions are asked for at once so the new line's shuttles show before the next timer
        // tick.
        requestPositions();
    }

    /**
     * Where the chosen line's shuttles are now: the station each one heads for gets the shuttle
     * icon, the line's other stations the plain one.
     */
    private void requestPositions() {
        // The line is captured here so the callback can tell whether the selection changed while
        // the request was in flight.
        final ShuttleLineBean line = selectedLine;
        if (mView == null || line == null || line.getStations() == null) {
            return;
        }
        Subscription subscription = shuttleDataManager.getShuttleRealTimePosition(currentLocation(), line.getLindId())
                .subscribe(new Action1<ShuttleRealTimePositionResponse>() {
                    @Override
                    public void call(ShuttleRealTimePositionResponse response) {
                        if (mView == null || line != selectedLine) {
                            return;
                        }
                        // Shuttles are matched to stations by name: each shuttle's next station is
                        // compared with each station's short name.
                        List<String> heading = new ArrayList<>();
                        if (response.getBusReals() != null) {
                            for (ShuttleRealTimePositionBean shuttle : response.getBusReals()) {
                                heading.add(shuttle.getNextStation());
                            }
                        }
                        // Both maps use keyOf keys, so the view can swap icons on markers it
                        // already drew from updateMarkers.
                        Map<String, OverlayOptions> shuttleStations = new LinkedHashMap<>();
                        Map<String, OverlayOptions> plainStations = new LinkedHashMap<>();
                        for (ShuttleStation station : line.getStations()) {
                            if (station.getLocation() == null || station.getStation() == null) {
                                continue;
                            }
                            LatLng position = station.getLocation().getLatLng();
                            if (heading.contains(station.getStation().getShortName())) {
                                shuttleStations.put(keyOf(position), BaiduInitializer.createMarkerOptions(position, R.mipmap.ic_bus_marker_selected));
                            } else {
                                plainStations.put(keyOf(position), BaiduInitializer.createMarkerOptions(position, R.mipmap.ic_shuttle_station));
                            }
                        }
                        mView.refreshMarkers(shuttleStations, plainStations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // positions are shown again at the next update
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Buying needs a signed-in user; otherwise login opens first.
     */
    public void buyTicket(ShuttleLineBean line) {
        if (mContext == null || line == null) {
            return;
        }
        // A missing account or an account without a user both count as signed out.
        if (shuttleDataManager.getAccount() == null || shuttleDataManager.getAccount().getUser() == null) {
            AccountActivity.startLogin(mContext, false);
            return;
        }
        ShuttleBuyActivity.startWithLineId(mContext, line.getLindId());
    }
}
