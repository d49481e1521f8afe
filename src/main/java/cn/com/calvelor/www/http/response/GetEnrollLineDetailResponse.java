/*
 * Gives the detail of one enroll line: an EnrollLineBean under "line" and two StationBean lists
 * under "departure" and "destination", all bound by field name. Its shape matches
 * LineDetailResponse, but it holds an EnrollLineBean and does not extend DataResponse.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.EnrollLineBean;
import cn.com.calvelor.www.data.model.StationBean;

import java.util.List;

public class GetEnrollLineDetailResponse {
    private EnrollLineBean line;
    private List<StationBean> departure;
    private List<StationBean> destination;

    public EnrollLineBean getLine() {
        return line;
    }

    public void setLine(EnrollLineBean line) {
        this.line = line;
    }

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
}
