/*
 * Checked exception carrying a server error message plus an integer error code that is set after
 * construction.
 */
package cn.com.calvelor.www.data.remote;

public class ApiException extends Exception {

    private int errCode;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
