/*
 * Lists the signed-in user's ride history with pull-to-refresh and load-more on scroll. onStart
 * sends users without an account to sign-in and otherwise calls onRefresh. Both the refresh and
 * the scroll paths fetch through BicycleHttpRequestHelper.getBicycleHistory and pass the results
 * to handleLoadBicycleHistoryList, which chooses how the adapter takes them and toggles the empty
 * view. The fields timestamp and cursorId are shared by both request paths: timestamp is replaced
 * by each successful refresh, and cursorId tracks the last loaded item so the next page can
 * continue from it. Mode 0 replaces the list, mode 1 adds refreshed items and mode 2 appends a
 * further page.
 */
package normenex.bicycle.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import normenex.bicycle.adapter.BicycleHistoryAdapter;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.hgt.android.R;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.BicycleHistory;
import normenex.hgt.android.modules.EmptyViewModule;
import normenex.hgt.android.view.AutoLoadRecyclerView;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.https.response.GetBicycleHistoryResponse;

import java.util.List;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;

public class BicycleHistoryActivity extends HgtAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recycler_view)
    AutoLoadRecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    private EmptyViewModule mEmptyViewModule;

    private LinearLayoutManager linearLayoutManager;

    private BicycleHistoryAdapter mAdapter;

    /**
     * Zero until a refresh response supplies a value; onRefresh uses zero to tell a first load,
     * which replaces the list, from a later refresh, which merges into it.
     */
    private long timestamp;
    /**
     * Cursor of the last item in the list, sent with every request; it is set after the first load
     * and after each non-empty page loaded by scrolling.
     */
    private long cursorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bicycle_history);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(resources.getString(R.string.bicycle_history));
        actionBar.setDisplayHomeAsUpEnabled(true);

        mEmptyViewModule = new EmptyViewModule();
        mEmptyViewModule.onCreate(BicycleHistoryActivity.this);
        mEmptyViewModule.setMsg(R.string.bicycle_history_null);
        mEmptyViewModule.setIcon(R.mipmap.ic_empty_img_2);
        emptyContainer.addView(mEmptyViewModule.getView());

        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The listener field is initialized when the activity is constructed, so it already exists
        // when onCreate runs.
        mRecyclerView.setOnScrollListener(onScrollListener);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new BicycleHistoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Account account = getAccount();
        if (account == null) {
            ViewRoute.goDestView(this, ViewRoute.RouteViewType.VIEW_SIGN, null);
        } else {
            // This runs on every onStart, so returning to the screen fetches again using the
            // stored timestamp and cursor.
            onRefresh();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEmptyViewModule.onDestory(this);
    }

    @Override
    public void onRefresh() {

        BicycleHttpRequestHelper.getBicycleHistory(cursorId, timestamp, 0, new OnRequestFinishListener<GetBicycleHistoryResponse>() {
            @Override
            public void onRequestFinished(GetBicycleHistoryResponse jsonObj, ResponsAttachInfo info, VolleyError err) {
                if (mSwipeRefreshLayout != null) {
                    // The spinner is stopped on success and on failure alike.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed request or a missing list shows the empty view but leaves the
                    // adapter's current items in place.
                    if (jsonObj == null || jsonObj.getHistoryList() == null) {//请求失败
                        // 设置无数据提醒页面
                        mEmptyViewModule.show();
                    } else {
                        List<BicycleHistory> histories = jsonObj.getHistoryList();
                        // First load example: with timestamp 0 and 10 items returned, the list is
                        // replaced and cursorId becomes the cursor of item 10; later refreshes
                        // merge through mode 1 and leave cursorId unchanged.
                        if (timestamp == 0) {
                            handleLoadBicycleHistoryList(0, histories);
                            if (histories.size() != 0) {
                                cursorId = histories.get(histories.size() - 1).getCursorId();
                            }

                        } else {
                            handleLoadBicycleHistoryList(1, histories);
                        }
                        // Stored after either branch, so once any response arrives, even an empty
                        // one, the next onRefresh takes the mode 1 path unless the server sent 0.
                        timestamp = jsonObj.getTimestamp();
                    }
                }
            }
        });

    }


    /**
     * 处理骑行历史
     */
    private void handleLoadBicycleHistoryList(int mode, List<BicycleHistory> histories) {
        // Any mode other than 0 or 1 appends. The empty view afterwards follows the adapter's
        // total count rather than this batch's size, so an empty batch after earlier items keeps
        // the list visible.
        if (mode == 0) { //初始化
            mAdapter.setNewData(histories);
        } else if (mode == 1) {
            mAdapter.addRefreshingDatas(histories);
        } else {
            mAdapter.addMoreData(histories);
        }
        if (mAdapter.getItemCount() == 0) {
            mEmptyViewModule.show();
        } else {
            mEmptyViewModule.hide();
        }
    }


    /**
     * Drives load-more: near the end of the list it requests the next page from cursorId and
     * appends it with mode 2.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Acts as a gate where true means a load-more request may start. It is cleared while a
        // request is in flight and stays false once a short page marks the end.
        private boolean isLoadingMore = true;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 当前出现的最后一项的位置
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();

            // Fires when scrolling down with the last visible position within two of the end; with
            // 10 items that is position 8 or 9. The dy > 0 test ignores upward scrolls and layout
            // passes that report dy 0.
            if (lastVisibleItem >= (totalItemCount - 2) && dy > 0) {
                if (isLoadingMore) {
                    isLoadingMore = false;
                    BicycleHttpRequestHelper.getBicycleHistory(cursorId, timestamp, 1, new OnRequestFinishListener<GetBicycleHistoryResponse>() {
                        @Override
                        public void onRequestFinished(GetBicycleHistoryResponse response, ResponsAttachInfo info, VolleyError err) {
                            // The gate reopens on any response, including failures, so a later
                            // scroll can retry.
                            isLoadingMore = true;
                            if (response != null && response.getHistoryList() != null) {
                                if (response.getHistoryList().size() != 0) {
                                    List<BicycleHistory> tickets = response.getHistoryList();
                                    handleLoadBicycleHistoryList(2, tickets);
                                    cursorId = tickets.get(tickets.size() - 1).getCursorId();
                                }
                                // A page of fewer than 10 items is taken as the end of the
                                // history, so further scroll loads stop and a toast is shown. A
                                // failed response skips this check and leaves loading enabled.
                                if (response.getHistoryList().size() < 10) {
                                    isLoadingMore = false;
                                    ShowToast(resources.getString(R.string.toast_msg_21), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
                }
            }
        }
    };

}
