/*
 * Response type that adds no fields to those it inherits from DataResponse.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

public class ReactResponse extends DataResponse {
}
