package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 获取验证码结果; only the server message is read.
 */
public class VerifyCodeResponse extends DataResponse {

}
