package cn.com.calvelor.www.ui.hollobus;

import cn.com.calvelor.www.data.model.StationBean;

import java.io.Serializable;
import java.util.List;

/**
 * The stations of a line for BusLineMapActivity and which one to show first: stationType 0 picks
 * the departure list, any other value the destination list, and cur is the index in that list.
 */
public class BusLineData implements Serializable {

    private List<StationBean> departure;

    private List<StationBean> destination;

    private int cur;

    private int stationType;

    public List<StationBean> getDeparture() {
        return departure;
    }

    public void setDeparture(List<StationBean> departure) {
        this.departure = departure;
    }

    public List<StationBean> getDestination() {
        return destination;
    }

    public void setDestination(List<StationBean> destination) {
        this.destination = destination;
    }

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }
}
