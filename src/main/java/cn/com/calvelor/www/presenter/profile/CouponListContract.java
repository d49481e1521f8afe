package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.CouponBean;

import java.util.List;

/**
 * The coupon list and its presenter. The list is either browsed (TYPE_NORMAL) or used to pick a
 * coupon for the contract being paid.
 */
public interface CouponListContract {

    /**
     * Why the coupon list is opened: browsing, or choosing a coupon for a bus or a shuttle
     * contract.
     */
    enum CouponType {
        TYPE_NORMAL,
        TYPE_BUS,
        TYPE_SHUTTLE
    }

    interface CouponListView {

        /**
         * The first page of a fresh load.
         */
        void showCoupons(List<CouponBean> coupons);

        void showMoreCoupons(List<CouponBean> coupons);

        void onNoMoreCoupons();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<CouponListView> {

        /**
         * The contract a coupon is picked for; the server then marks which coupons apply to it.
         */
        void setContractId(String contractId);

        /**
         * @param type 0 a fresh first page, 1 the next page
         */
        void loadCoupons(int type);
    }
}
