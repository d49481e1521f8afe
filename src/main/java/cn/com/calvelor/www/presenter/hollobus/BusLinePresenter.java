package cn.com.calvelor.www.presenter.hollobus;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.LineListResponse;
import cn.com.calvelor.www.ui.hollobus.activity.ReserveTicketActivity;
import cn.com.calvelor.www.util.RxUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page type of the line list. The lines cached for the type are shown first, then the
 * first page is asked from the server. A refresh stamps a new timestamp (kept per type in the
 * preferences) and starts again at cursor 0; load-more asks for the page after the cursor of the
 * last line shown, with the same timestamp. The first page replaces the cache, later pages are
 * merged into it.
 */
public class BusLinePresenter extends RxPresenter<BusLineContract.View> implements BusLineContract.Presenter {

    private BusDataManager mBusDataManager;

    private PreferencesHelper mPreferencesHelper;

    private BusLineType lineType = BusLineType.TO_WORK;

    private List<LineBean> lines = new ArrayList<>();

    /**
     * True once a page came from the server, so a late cache read does not replace it.
     */
    private boolean loadedFromServer;

    private boolean loading;

    public BusLinePresenter(BusDataManager busDataManager, PreferencesHelper preferencesHelper) {
        this.mBusDataManager = busDataManager;
        this.mPreferencesHelper = preferencesHelper;
    }

    @Override
    public void loadLines(BusLineType type) {
        if (type != null) {
            lineType = type;
        }
        Observable<List<LineBean>> local = lineType == BusLineType.TO_HOME
                ? mBusDataManager.getLocalBusLinesForHome(lineType.getType())
                : mBusDataManager.getLocalBusLinesForWork(lineType.getType());
        Subscription subscription = local
                .compose(RxUtil.<List<LineBean>>rxSchedulerHelper())
                .subscribe(new Action1<List<LineBean>>() {
                    @Override
                    public void call(List<LineBean> cached) {
                        if (mView != null && !loadedFromServer && cached != null && cached.size() != 0) {
                            lines.clear();
                            lines.addAll(cached);
                            mView.showLines(new ArrayList<>(lines));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
        refresh();
    }

    @Override
    public void refresh() {
        long timestamp = System.currentTimeMillis() / 1000;
        mPreferencesHelper.setLongValue(getTimestampKey(), timestamp);
        requestPage(timestamp, 0, true);
    }

    @Override
    public void loadMore() {
        if (lines.size() == 0) {
            refresh();
            return;
        }
        long timestamp = mPreferencesHelper.getLongValue(getTimestampKey());
        long cursorId = lines.get(lines.size() - 1).getCursorId();
        requestPage(timestamp, cursorId, false);
    }

    /**
     * 选择线路，进入购票
     */
    @Override
    public void selectLine(LineBean line) {
        if (mContext != null && line != null) {
            ReserveTicketActivity.startByLineId(mContext, line.getLineId());
        }
    }

    private void requestPage(long timestamp, long cursorId, final boolean first) {
        if (loading) {
            // a page is on its way; its result ends the refresh or load-more as well
            return;
        }
        loading = true;
        Observable<LineListResponse> request = lineType == BusLineType.TO_HOME
                ? mBusDataManager.getBusLinesForHome(timestamp, cursorId, 1, lineType.getType(), null)
                : mBusDataManager.getBusLinesForWork(timestamp, cursorId, 1, lineType.getType(), null);
        Subscription subscription = request.subscribe(new Action1<LineListResponse>() {
            @Override
            public void call(LineListResponse response) {
                loading = false;
                loadedFromServer = true;
                List<LineBean> page = response.getLines();
                if (page != null) {
                    // false replaces the cached lines of this type, true merges the page into them
                    mBusDataManager.setLocalBusLines(response, !first, lineType.getType());
                }
                if (first) {
                    lines.clear();
                }
                if (page != null) {
                    lines.addAll(page);
                }
                if (mView != null) {
                    mView.showLines(new ArrayList<>(lines));
                    mView.setLoadMoreEnabled(page != null && page.size() != 0);
                    mView.stopRefreshing();
                    mView.finishLoadMore();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loading = false;
                if (mView != null) {
                    mView.stopRefreshing();
                    mView.finishLoadMore();
                    String msg = throwable instanceof ApiException ? throwable.getMessage() : "线路加载失败，请稍后再试";
                    // an empty message was already shown as a toast by RxUtil.handleResult
                    if (!TextUtils.isEmpty(msg)) {
                        mView.showError(msg);
                    }
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    private String getTimestampKey() {
        return lineType == BusLineType.TO_HOME
                ? PreferencesHelper.BUS_LINE_TIMESTAMP_HOME
                : PreferencesHelper.BUS_LINE_TIMESTAMP_WORK;
    }
}
