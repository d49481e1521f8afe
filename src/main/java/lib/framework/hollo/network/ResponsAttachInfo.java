package lib.framework.hollo.network;

/**
 * The status part of a server reply: code 0 means success, otherwise msg says why not.
 */
public class ResponsAttachInfo {

    private int code;
    private String msg;

    public ResponsAttachInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
