package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 获取系统提示响应结果
 */

public class HeartResponse extends DataResponse {

}
