/*
 * Gives the detail of one line: a LineBean under "line" plus StationBean lists under "departure"
 * and "destination", all bound by field name. It matches GetEnrollLineDetailResponse in shape, but
 * it extends DataResponse and holds a LineBean. The setters let code assemble an instance without
 * Gson.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * Description: 线路详情的返回结果
 */

public class LineDetailResponse extends DataResponse {

    private LineBean line;
    private List<StationBean> departure;
    private List<StationBean> destination;

    public LineBean getLine() {
        return line;
    }

    public void setLine(LineBean line) {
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
