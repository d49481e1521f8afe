package cn.com.calvelor.www.data.remote;

import java.io.Serializable;

/**
 * The envelope of every API answer: {"code": 0, "msg": "...", "data": {...}}. code 0 is success,
 * -10001 an ended session, other negative codes errors (see HttpErrorCode and RxUtil.handleResult).
 */
public class HttpResponse<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
