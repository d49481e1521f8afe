package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 只带提示信息的结果. The data object is empty; the message is the envelope's msg,
 * which RxUtil.handleResult copies onto the payload.
 */
public class MsgResponse extends DataResponse {

    public String getMsg() {
        return getResponseMsg();
    }
}
