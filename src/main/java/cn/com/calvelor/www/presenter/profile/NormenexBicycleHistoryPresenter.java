/*
 * Keeps the paging state for the ride list. mTimestamp holds the snapshot value returned with the
 * first page. mCursorId holds the cursor of the last ride received. mLoading stops overlapping
 * load-more calls. A success response updates this state before the view is checked, so paging
 * stays consistent even if the view detached meanwhile.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.BicycleHistoryBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.BicycleHistoryResponse;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the user's bicycle rides (bicycle/history_list). The first page is asked for with
 * timestamp and cursor 0; its timestamp and the cursor of its last ride then lead each further
 * page (past = 1). The first page is loaded as soon as the screen attaches.
 */
public class NormenexBicycleHistoryPresenter extends RxPresenter<NormenexBicycleHistoryContract.View> implements NormenexBicycleHistoryContract.Presenter {

    private static final int TYPE_REFRESH = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private ProfileDataManager mProfileDataManager;

    private long mTimestamp = 0;
    private long mCursorId = 0;
    private boolean mLoading = false;

    public NormenexBicycleHistoryPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, NormenexBicycleHistoryContract.View view) {
        // The first page loads on every attach, so reattaching the same presenter refreshes the
        // list from the start.
        super.attachView(context, view);
        loadData(TYPE_REFRESH);
    }

    /**
     * 0：刷新，获取第一页；1：加载更多
     */
    @Override
    public void loadData(final int type) {
        if (type == TYPE_REFRESH) {
            // A refresh starts over and wins over a page still loading.
            mCompositeSubscription.clear();
            // With both reset, the request below is sent as a fresh first page.
            mTimestamp = 0;
            mCursorId = 0;
        } else if (mLoading) {
            // A load-more while any load is running is dropped, so the same cursor is not
            // requested twice at once.
            return;
        }
        // Set for refreshes too, so a load-more that arrives during a refresh is dropped until the
        // first page has answered.
        mLoading = true;
        // Example: if the first page returned timestamp T and its last ride had cursor 57, the
        // next load-more sends T, 57 and 1.
        Subscription subscription = mProfileDataManager.getBicycleHistory(mTimestamp, mCursorId,
                type == TYPE_REFRESH ? 0 : 1)
                .subscribe(new Action1<BicycleHistoryResponse>() {
                    @Override
                    public void call(BicycleHistoryResponse response) {
                        mLoading = false;
                        List<BicycleHistoryBean> list = response.getList() == null
                                ? new ArrayList<BicycleHistoryBean>() : response.getList();
                        if (list.size() > 0) {
                            // Any non-empty page moves the cursor, including the first; an empty
                            // page leaves it where it was.
                            mCursorId = list.get(list.size() - 1).getCursorId();
                        }
                        if (type == TYPE_REFRESH) {
                            // Only the first page sets the timestamp; later pages keep the one it
                            // returned.
                            mTimestamp = response.getTimestamp();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (type == TYPE_REFRESH) {
                            // The view is told its rows are stale before it receives the new first
                            // page.
                            mView.notifyDataChanged();
                            mView.onDataLoaded(NormenexBicycleHistoryContract.LoadState.EGetNewData, list);
                        } else if (list.size() == 0) {
                            // An empty further page reports EHasNoMoreDate; cursor and timestamp
                            // stay unchanged, so a later load-more asks for the same position
                            // again.
                            mView.onDataLoaded(NormenexBicycleHistoryContract.LoadState.EHasNoMoreDate, list);
                        } else {
                            mView.onDataLoaded(NormenexBicycleHistoryContract.LoadState.EGetMoreData, list);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag lets the user retry; the cursor did not move, so a
                        // retry requests the same page.
                        mLoading = false;
                        if (mView != null) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "骑行记录获取失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
