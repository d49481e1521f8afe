/*
 * Response payload that carries only a list of bus lines, returned by getLines, beyond what
 * DataResponse holds.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

public class LineListResponse extends DataResponse {

    private List<LineBean> lines;

    public List<LineBean> getLines() {
        return lines;
    }
}
