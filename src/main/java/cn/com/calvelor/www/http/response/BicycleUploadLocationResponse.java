package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 上传骑行位置结果; success is all the callers need.
 */
public class BicycleUploadLocationResponse extends DataResponse {

}
