/*
 * Paged list of wallet income and spending with pull-to-refresh and load-more. A refresh calls
 * loadBills(0) and a load-more calls loadBills(1). The presenter answers through refreshAdapter,
 * showBills or showError. showBills treats new, extra and no-more results differently, keeping the
 * refresh spinner, the load-more switch, the empty view and hasMore consistent. The hasMore flag
 * stops load-more from sending a request once the presenter has reported the end of the list.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.BillHistoryContract;
import cn.com.calvelor.www.presenter.profile.NormenexBillHistoryPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.BillHistoryBean;
import cn.com.calvelor.www.ui.common.views.EmptyRecycleView;
import cn.com.calvelor.www.ui.profile.adapter.NormenexBillHistoryAdapter;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.util.List;

/**
 * 钱包收支列表
 */

public class NormenexBillHistoryFragment extends BaseFragment<NormenexBillHistoryPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, BillHistoryContract.BillHistoryView, LoadMoreListener {
    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;
    private NormenexBillHistoryAdapter adapter;
    /**
     * Placeholder that initEventAndData adds into mEmptyContainer. It is shown or hidden only
     * after a fresh load.
     */
    private EmptyRecycleView emptyView;
    /**
     * Starts true and is only set false by EHasNoMoreBills; a fresh load sets it back to true.
     */
    private boolean hasMore=true;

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
        getActivity().setTitle(R.string.wallet_charge_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = new NormenexBillHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // The spinner shows before any data arrives. Only an EGetNewBills result or showError
        // turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLoadMoreListener(this);
        emptyView = new EmptyRecycleView(getActivity());
        emptyView.setEmptyMessageRes(R.string.no_recharge_history);
        emptyView.setEmptyImageRes(R.mipmap.ic_empty_recharge_history);
        mEmptyContainer.addView(emptyView.getView());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always asks for 0, even when hasMore is false; the new-bills result
        // then sets hasMore back to true.
        mPresenter.loadBills(0);
    }

    @Override
    public void refreshAdapter() {
        // Removes every item so that the next new-bills result starts from an empty list.
        adapter.clear();
    }

    @Override
    public void onLoadMore() {
        // Once the end is reached, a load-more only shows the toast and sends no request.
        if (!hasMore) {
            ToastUtil.shortShow(getString(R.string.has_no_more_data));
        } else {
            mPresenter.loadBills(1);
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Ends both loading states so that the user can retry either a refresh or a load-more
        // after the failure.
        mRecyclerView.loadMoreComplete();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showBills(BillHistoryContract.BillLoadType type, List<BillHistoryBean> modelList) {
        switch (type) {
            case EGetMoreBills:
                // Extra pages go to the end of the list and close the load-more indicator.
                adapter.addToEnd(modelList);
                mRecyclerView.loadMoreComplete();
                break;
            case EGetNewBills:
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A null list adds nothing but still runs the empty check below.
                if (modelList != null)
                    adapter.addToFront(modelList);
                // The check uses the adapter's total after the insert. For example, if the list
                // was cleared and then 0 bills arrived, the count is 0 and the placeholder shows;
                // if 3 arrived, it hides.
                if (adapter.getItemCount() == 0) {
                    emptyView.showEmptyContainer();
                } else {
                    emptyView.hideEmptyContainer();
                }
                // A fresh load reopens paging, even after an earlier end-of-list result.
                mRecyclerView.setLoadMoreEnabled(true);
                hasMore=true;
                break;
            case EHasNoMoreBills:
                mRecyclerView.setLoadMoreEnabled(false);
                ToastUtil.shortShow(getString(R.string.has_no_more_data));
                // Together with disabling load-more, this stops further page requests until the
                // next fresh load.
                hasMore=false;
                break;
        }
    }
}
