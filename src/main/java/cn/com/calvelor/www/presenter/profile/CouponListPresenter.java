package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.CouponBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.CouponListResponse;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Loads the user's coupons page by page, for browsing or for the contract being paid.
 * <p>
 * Paging, as for the other wallet lists: a fresh load sends timestamp 0, cursor 0 and is_next 0;
 * the server answers with the first page and a timestamp. The next page sends that timestamp, the
 * cursor of the last coupon received and is_next 1. An empty next page means there is no more.
 */
public class CouponListPresenter extends RxPresenter<CouponListContract.CouponListView> implements CouponListContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    private String mContractId;

    private long mTimestamp = 0;

    private long mCursorId = 0;

    public CouponListPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void setContractId(String contractId) {
        this.mContractId = contractId;
    }

    @Override
    public void loadCoupons(int type) {
        final boolean more = type == 1;
        long timestamp = more ? mTimestamp : 0;
        long cursorId = more ? mCursorId : 0;
        Subscription subscription = mProfileDataManager.getCoupons(mContractId, timestamp, cursorId, more ? 1 : 0)
                .subscribe(new Action1<CouponListResponse>() {
                    @Override
                    public void call(CouponListResponse response) {
                        onCoupons(response, more);
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    private void onCoupons(CouponListResponse response, boolean more) {
        List<CouponBean> coupons = response.getCoupons();
        if (!more) {
            mTimestamp = response.getTimestamp();
            mCursorId = 0;
        }
        if (coupons != null && coupons.size() > 0) {
            mCursorId = coupons.get(coupons.size() - 1).getCursorId();
        }
        if (mView == null) {
            return;
        }
        if (!more) {
            mView.showCoupons(coupons);
        } else if (coupons == null || coupons.size() == 0) {
            mView.onNoMoreCoupons();
        } else {
            mView.showMoreCoupons(coupons);
        }
    }

    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
