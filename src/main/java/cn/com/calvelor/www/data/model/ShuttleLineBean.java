/*
 * Describes a shuttle line read from JSON: identifiers, price, business hours, timing fields, a
 * list of stations and a nested contract. Beyond plain accessors, it answers two map questions
 * with the Baidu map utilities. Both depend on the station list and on each station's LocationBean
 * coordinates. One finds the station nearest a given point. The other tells whether any station of
 * another line lies inside the polygon traced by this line's stations. The stations list must be
 * set, by Gson or setStations, before either query runs.
 */
package cn.com.calvelor.www.data.model;

import android.support.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShuttleLineBean implements Serializable {

    @SerializedName(value = "cursor_id")
    private long cursorId;
    private float price;
    @SerializedName(value = "line_id")
    private String lindId;
    @SerializedName(value = "line_name")
    private String lineName;
    private Contract contract;
    @SerializedName(value = "business_hour")
    private String businessHour;
    @SerializedName(value = "business_start")
    private String businessStart;
    @SerializedName(value = "business_end")
    private String businessEnd;
    @SerializedName(value = "line_code")
    private String lineCode;
    @SerializedName(value = "next_time")
    private String nextTime;
    private int status;
    private List<ShuttleStation> stations;
    @SerializedName(value = "interval_time")
    private String intervalTime;
    @SerializedName(value = "dept_at")
    private long deptAt;
    @SerializedName(value = "dest_at")
    private long destAt;
    @SerializedName(value = "show_color_ahead_in_seconds")
    private int showColorAheadInSeconds;
    @Nullable
    private LatLng centreLatLng;

    public String getBusinessStart() {
        return businessStart;
    }

    public void setBusinessStart(String businessStart) {
        this.businessStart = businessStart;
    }

    public String getBusinessEnd() {
        return businessEnd;
    }

    public void setBusinessEnd(String businessEnd) {
        this.businessEnd = businessEnd;
    }

    public String getLindId() {
        return lindId;
    }

    public void setLindId(String lindId) {
        this.lindId = lindId;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public long getCursorId() {
        return cursorId;
    }

    public void setCursorId(long cursorId) {
        this.cursorId = cursorId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Widens the stored float to double, so the result has only float precision; a stored 2.1f
     * reads back as about 2.0999999.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Returns an empty string in place of null so callers can display or concatenate the result
     * directly.
     */
    public String getBusinessHour() {
        return businessHour == null ? "" : businessHour;
    }

    public void setBusinessHour(String businessHour) {
        this.businessHour = businessHour;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDeptAt() {
        return deptAt;
    }

    public void setDeptAt(long deptAt) {
        this.deptAt = deptAt;
    }

    public long getDestAt() {
        return destAt;
    }

    public void setDestAt(long destAt) {
        this.destAt = destAt;
    }

    public int getShowColorAheadInSeconds() {
        return showColorAheadInSeconds;
    }

    public void setShowColorAheadInSeconds(int showColorAheadInSeconds) {
        this.showColorAheadInSeconds = showColorAheadInSeconds;
    }

    @Nullable
    public LatLng getCentreLatLng() {
        return centreLatLng;
    }

    public void setCentreLatLng(@Nullable LatLng centreLatLng) {
        this.centreLatLng = centreLatLng;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public List<ShuttleStation> getStations() {
        return stations;
    }

    public void setStations(List<ShuttleStation> stations) {
        this.stations = stations;
    }

    /**
     * Scans the list linearly, starting from the first station and keeping the smallest
     * straight-line distance from DistanceUtil. On a tie the earlier station wins, because only a
     * strictly smaller distance replaces the current one. The list must hold at least one station,
     * since an empty list makes get(0) throw, and every station needs a location.
     */
    public ShuttleStation findNearestStation(LatLng currentLocation) {
        ShuttleStation nearestStation = stations.get(0);
        double disMini = DistanceUtil.getDistance(currentLocation, nearestStation.getLocation().getLatLng());
        for (int i = 1; i < stations.size(); i++) {
            double distance = DistanceUtil.getDistance(currentLocation, stations.get(i).getLocation().getLatLng());
            if (distance < disMini) {
                disMini = distance;
                nearestStation = stations.get(i);
            }
        }
        return nearestStation;
    }

    /**
     * Builds a polygon from this line's station coordinates in list order. It returns true as soon
     * as one station of the other line falls inside that polygon. The test runs one way only, so
     * a.isShuttleLineHasIntersection(b) can differ from b.isShuttleLineHasIntersection(a). A line
     * with fewer than three stations gives a degenerate polygon.
     */
    public boolean isShuttleLineHasIntersection(ShuttleLineBean lineBean) {
        List<LatLng> listA = new ArrayList<>();
        for (ShuttleStation shuttleStation : stations) {
            listA.add(new LatLng(shuttleStation.getLocation().getLat(), shuttleStation.getLocation().getLng()));
        }
        for (ShuttleStation shuttleStation : lineBean.getStations()) {
           if(SpatialRelationUtil.isPolygonContainsPoint(listA, new LatLng(shuttleStation.getLocation().getLat(), shuttleStation.getLocation().getLng()))) {
               // a station of the other line lies inside the polygon formed by this line's stations
               return true;
           }
        }
        return false;
    }

    /**
     * Contract details attached to this line, such as the contract id, the ticket color string and
     * the creation time, filled from the contract object in the line JSON.
     */
    public class Contract implements Serializable {

        @SerializedName(value = "contract_id")
        private String contractId;
        @SerializedName(value = "cursor_id")
        private long cursorId;
        @SerializedName(value = "contract_created_at")
        private long contractCreatedAt;
        @SerializedName(value = "ticket_color")
        private String ticketColor;

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public long getCursorId() {
            return cursorId;
        }

        public void setCursorId(long cursorId) {
            this.cursorId = cursorId;
        }

        public String getTicketColor() {
            return ticketColor;
        }

        public void setTicketColor(String ticketColor) {
            this.ticketColor = ticketColor;
        }

        public long getContractCreatedAt() {
            return contractCreatedAt;
        }

        public void setContractCreatedAt(long contractCreatedAt) {
            this.contractCreatedAt = contractCreatedAt;
        }
    }
}
