/*
 * Response payload that carries only a list of banners, on top of what DataResponse already holds.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BannerBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

public class GetBannerResponse extends DataResponse {

    private List<BannerBean> banners;

    public List<BannerBean> getBanners() {
        return banners;
    }
}
