/*
 * Response payload that carries only a list of shuttle lines, handed out as-is by getLines, beyond
 * DataResponse.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

public class GetShuttleLineResponse extends DataResponse {

    private List<ShuttleLineBean> lines;

    public List<ShuttleLineBean> getLines() {
        return lines;
    }
}
