package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.BillHistoryBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.BillHistoryResponse;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Loads the wallet's bills page by page; the first page is asked for as soon as the screen
 * attaches.
 * <p>
 * Paging: a fresh load sends timestamp 0, cursor 0 and is_next 0; the server answers with the
 * newest bills and a timestamp. The next page sends that timestamp, the cursor of the last bill
 * received and is_next 1. An empty next page means there is no more.
 */
public class NormenexBillHistoryPresenter extends RxPresenter<BillHistoryContract.BillHistoryView> implements BillHistoryContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    private long mTimestamp = 0;

    private long mCursorId = 0;

    private Subscription mMoreSubscription;

    public NormenexBillHistoryPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, BillHistoryContract.BillHistoryView view) {
        super.attachView(context, view);
        loadBills(0);
    }

    /**
     * 获取账单，0 为刷新第一页，1 为下一页
     */
    @Override
    public void loadBills(int type) {
        final boolean more = type == 1;
        boolean morePending = mMoreSubscription != null && !mMoreSubscription.isUnsubscribed();
        if (more && morePending) {
            return;
        }
        if (!more && morePending) {
            mMoreSubscription.unsubscribe();
        }
        long timestamp = more ? mTimestamp : 0;
        long cursorId = more ? mCursorId : 0;
        Subscription subscription = mProfileDataManager.getBillHistory(timestamp, cursorId, more ? 1 : 0)
                .subscribe(new Action1<BillHistoryResponse>() {
                    @Override
                    public void call(BillHistoryResponse response) {
                        onBills(response, more);
                    }
                }, mErrorAction);
        if (more) {
            mMoreSubscription = subscription;
        }
        mCompositeSubscription.add(subscription);
    }

    private void onBills(BillHistoryResponse response, boolean more) {
        List<BillHistoryBean> bills = response.getBills();
        if (!more) {
            mTimestamp = response.getTimestamp();
            mCursorId = 0;
        }
        if (bills != null && bills.size() > 0) {
            mCursorId = bills.get(bills.size() - 1).getCursorId();
        }
        if (mView == null) {
            return;
        }
        if (!more) {
            mView.refreshAdapter();
            mView.showBills(BillHistoryContract.BillLoadType.EGetNewBills, bills);
        } else if (bills == null || bills.size() == 0) {
            mView.showBills(BillHistoryContract.BillLoadType.EHasNoMoreBills, bills);
        } else {
            mView.showBills(BillHistoryContract.BillLoadType.EGetMoreBills, bills);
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
