/*
 * Integer result codes from the server, where zero means success and negative values mark service,
 * token, payment and position errors.
 */
package cn.com.calvelor.www.data.remote;

public interface HttpErrorCode {

    int SUCCESS_CODE = 0;
    int SERVICE_ERROR_CODE = -10000;

    int ERROR_TOKEN_EXPIRED = -10001;
    int ERROR_PAY_NOTIFY_TIMEOUT = -51103;

    int ERROR_HAS_PAYED_CONTRACT = -20002;
    int ERROR_REALTIME_POSITION_NOT_BEGIN = -20003;
    int ERROR_REALTIME_POSITION_NOT_DONE = -20004;

}
