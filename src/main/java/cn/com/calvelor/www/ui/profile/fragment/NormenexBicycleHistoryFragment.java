/*
 * Paged list of bicycle ride history in a swipe-to-refresh recycler. Pull-to-refresh asks the
 * presenter for data with 0 and reaching the end asks with 1. Results come back through
 * onDataLoaded, whose load state decides whether rows are appended, prepended or further loading
 * is turned off. A placeholder is shown when a fresh load leaves no rows. Tapping a row opens the
 * bicycle track screen for that row's contract id.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleHistoryContract;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleHistoryPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.BicycleHistoryBean;
import cn.com.calvelor.www.ui.common.views.EmptyRecycleView;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.ui.profile.adapter.NormenexBicycleHistoryAdapter;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.ClickListener;
import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NormenexBicycleHistoryFragment extends BaseFragment<NormenexBicycleHistoryPresenter> implements SwipeRefreshLayout.OnRefreshListener, NormenexBicycleHistoryContract.View, LoadMoreListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;

    /**
     * Holds the rows; fresh data is prepended and further pages appended.
     */
    private NormenexBicycleHistoryAdapter  adapter;
    private EmptyRecycleView emptyView;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_recycle_list;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.profile_normenex_bicycle_history);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new NormenexBicycleHistoryAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadMoreListener(this);

        adapter.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {

                // The row's tag must be the contract id as a String; any other tag type throws
                // ClassCastException, and a null tag passes null as the argument.
                String contractId = (String) view.getTag();
                HashMap<String, Serializable> arg = new HashMap<>();
                arg.put("contract_id", contractId);
                ProfileUniversalActivity.startWithArguments(getActivity(), NormenexBicycleTrackFragment.class.getName(), arg);
            }
        });

        // setRefreshing(true) only shows the spinner; it does not call onRefresh.
        mRefreshLayout.setRefreshing(true);
        emptyView = new EmptyRecycleView(getActivity());
        emptyView.setEmptyMessageRes(R.string.no_bicycle_history);
        emptyView.setEmptyImageRes(R.mipmap.ic_empty_bicycle_history);
        mEmptyContainer.addView(emptyView.getView());
    }

    @Override
    public void onRefresh() {
       mPresenter.loadData(0);
    }

    /**
     * Stops both the load-more footer and the refresh spinner, so a failed request leaves neither
     * running.
     */
    @Override public void showError(String message) {
        super.showError(message);
        mRecyclerView.finishLoadMore();

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadData(1); //load more
    }

    @Override
    public void notifyDataChanged() {
        // Empties the adapter; since fresh data is added with addToFront, earlier rows stay unless
        // this runs before a refresh result arrives.
        adapter.clear();
    }

    @Override
    public void onDataLoaded(NormenexBicycleHistoryContract.LoadState loadState, List<BicycleHistoryBean> list) {
        switch (loadState) {
            case EGetMoreData:
                adapter.addToEnd(list);
                mRecyclerView.finishLoadMore();
                break;
            case EGetNewData:
                // A null list still stops the spinner and updates the placeholder from whatever
                // rows remain.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (list != null) {
                    adapter.addToFront(list);
                }
                if (adapter.getItemCount() == 0) {
                    emptyView.showEmptyContainer();
                } else {
                    emptyView.hideEmptyContainer();
                }
                // Load more is turned back on after every fresh load, undoing an earlier
                // no-more-data state.
                mRecyclerView.setLoadMoreEnabled(true);
                break;
            case EHasNoMoreDate:
                // Loading more stays off until the next fresh load turns it back on.
                ToastUtil.shortShow(getString(R.string.has_no_more_data));
                mRecyclerView.setLoadMoreEnabled(false);
                break;
        }
    }
}
