package cn.com.calvelor.www.ui.home;

import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttleStation;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One station marker on the shuttle map. Stations of different lines at the same place share one
 * marker, which keeps every line that stops there.
 */
public class StationMarker {

    private final String key;
    private final ShuttleStation station;
    private final List<ShuttleLineBean> lines = new ArrayList<>();

    public StationMarker(String key, ShuttleStation station) {
        this.key = key;
        this.station = station;
    }

    /**
     * The marker's key, made from the station's coordinates.
     */
    public String getKey() {
        return key;
    }

    public ShuttleStation getStation() {
        return station;
    }

    public LatLng getPosition() {
        return station.getLocation().getLatLng();
    }

    public List<ShuttleLineBean> getLines() {
        return lines;
    }

    public void addLine(ShuttleLineBean line) {
        if (!lines.contains(line)) {
            lines.add(line);
        }
    }
}
