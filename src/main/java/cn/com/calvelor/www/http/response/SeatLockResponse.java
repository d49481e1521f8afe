package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 锁座结果; seat is the text of the locked seat.
 */
public class SeatLockResponse extends DataResponse {

    private String seat;

    public String getSeat() {
        return seat;
    }
}
