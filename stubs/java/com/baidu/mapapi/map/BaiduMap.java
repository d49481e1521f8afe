// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not on Maven Central). The real
// map is a native renderer with vendor tiles; this one is the plain state a MapView draws: the map
// status (centre, zoom), the overlays added to it, the info window, "my location" and the
// listeners. Camera changes take effect at once; the status-change listener hears about each of
// them (start, change, finish) on the main Looper right after the call, and about pans and zooms
// made by touch while they happen.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MapStatusUpdate> pendingUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    /** Starts over the centre of Beijing at zoom 12. */
    MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f, null);
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    int mapType = 1;
    boolean loaded;

    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions option : options) {
                added.add(addOverlay(option));
            }
        }
        return added;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        redraw();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MapView.MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Kept only; the stand-in draws one plain map type. */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        applyUpdate(update);
    }

    /** Shows the end state at once (no animation frames). */
    public void animateMapStatus(MapStatusUpdate update) {
        applyUpdate(update);
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window != null && window.view != null) {
            infoWindow = window;
            view.showInfoView(window);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        redraw();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
        redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /** Called once the view has its size; a callback set after that is called straight away. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
        if (loaded && callback != null) {
            postLoaded();
        }
    }

    /** Adds a marker-click listener (several may be set); null removes them all. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener == null) {
            markerClickListeners.clear();
        } else if (!markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    // ---- used by MapView and the overlays ----

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void redraw() {
        view.mapChanged();
    }

    private void applyUpdate(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.needsViewSize() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            // Bounds can only be fitted once the view knows its size.
            pendingUpdates.add(update);
            return;
        }
        status = update.apply(status, view.getWidth(), view.getHeight());
        redraw();
        final MapStatus changed = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(changed);
                    listener.onMapStatusChange(changed);
                    listener.onMapStatusChangeFinish(changed);
                }
            }
        });
    }

    void onViewSized() {
        List<MapStatusUpdate> updates = new ArrayList<>(pendingUpdates);
        pendingUpdates.clear();
        for (MapStatusUpdate update : updates) {
            applyUpdate(update);
        }
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    private void postLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedCallback callback = loadedCallback;
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    /** Status changes made by touch: start, then each step, then finish. */
    void gestureStarted() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    void gestureMoved(MapStatus newStatus) {
        status = newStatus;
        redraw();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void gestureFinished() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    void tapped(LatLng point, Marker hitMarker) {
        if (hitMarker != null) {
            for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
                if (listener.onMarkerClick(hitMarker)) {
                    return;
                }
            }
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        pendingUpdates.clear();
    }
}
