/*
 * List of received red packets with pull-to-refresh and load-more. A refresh calls loadBonuses(0)
 * and a load-more calls loadBonuses(1). Tapping an item asks the presenter for that packet's share
 * data by id. The presenter replies through shareBonus, which opens a share using the packet's
 * title, text, image and link. Unlike the bill list, there is no end-of-list flag:
 * EHasNoMoreBonuses only turns off load-more, and the next fresh load turns it on again.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.umengshare.ShareEntity;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.BonusListContract;
import cn.com.calvelor.www.presenter.profile.NormenexBonusListPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.BonusPackageBean;
import cn.com.calvelor.www.data.model.ShareBonusBean;
import cn.com.calvelor.www.ui.common.views.EmptyRecycleView;
import cn.com.calvelor.www.ui.profile.adapter.NormenexBonusListAdapter;
import cn.com.calvelor.www.util.ShareUtil;

import com.halo.uiview.ClickListener;
import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.util.List;

/**
 * 已获得红包列表
 */

public class NormenexBonusListFragment extends BaseFragment<NormenexBonusListPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, BonusListContract.BonusListView, LoadMoreListener {
    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;
    private NormenexBonusListAdapter adapter;
    private EmptyRecycleView emptyView;
    /**
     * Reads the tapped item from the view's tag, so the tag must hold a ShareBonusBean. Any other
     * object makes the cast throw, and a null tag fails on getId().
     */
    ClickListener itemClickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            ShareBonusBean tag = (ShareBonusBean) view.getTag();
            mPresenter.loadBonusPackage(tag.getId());
        }
    };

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
        getActivity().setTitle(R.string.wallet_bonus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter gets the item listener so that each row can report its taps here.
        adapter = new NormenexBonusListAdapter(getActivity(), itemClickListener);
        mRecyclerView.setAdapter(adapter);
        // The spinner shows before any result. It is cleared by an EGetNewBonuses result or by
        // showError.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLoadMoreListener(this);
        emptyView = new EmptyRecycleView(getActivity());
        emptyView.setEmptyMessageRes(R.string.no_bonus);
        emptyView.setEmptyImageRes(R.mipmap.ic_empty_bonus);
        mEmptyContainer.addView(emptyView.getView());
    }

    @Override
    public void onLoadMore() {
        // Sends a request on every load-more callback; repeat requests after the end are stopped
        // only by setLoadMoreEnabled(false).
        mPresenter.loadBonuses(1);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadBonuses(0);
    }

    @Override
    public void refreshAdapter() {
        // Empties the list before new results are added at the front.
        adapter.clear();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Ends both the load-more and the refresh state so that either one can be tried again.
        mRecyclerView.loadMoreComplete();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void shareBonus(BonusPackageBean bonusPackage) {
        // Copies the packet's share image, title, description and link into a ShareEntity and
        // passes it to ShareUtil with the current context.
        ShareEntity shareEntity=new ShareEntity();
        shareEntity.setSharType(0);
        shareEntity.setImgUrl(bonusPackage.getWechatImg());
        shareEntity.setTitle(bonusPackage.getWechatTitle());
        shareEntity.setContent(bonusPackage.getWechatDesc());
        shareEntity.setPageUrl(bonusPackage.getLink());
        ShareUtil.stencilShare(shareEntity,mContext);
    }

    @Override
    public void showBonuses(BonusListContract.BonusLoadType type, List<ShareBonusBean> modelList) {
        switch (type) {
            case EGetMoreBonuses:
                // Extra pages are appended and the load-more indicator is closed.
                adapter.addToEnd(modelList);
                mRecyclerView.loadMoreComplete();
                break;
            case EGetNewBonuses:
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A null result adds nothing, but the empty check still runs on the current count.
                if (modelList != null) {
                    adapter.addToFront(modelList);
               }
                // The placeholder depends on the adapter total after the insert. For example, 0
                // items shows it and 2 items hides it.
                if (adapter.getItemCount() == 0) {
                    emptyView.showEmptyContainer();
                } else {
                    emptyView.hideEmptyContainer();
                }
                // Each fresh load turns paging back on after an earlier end-of-list result.
                mRecyclerView.setLoadMoreEnabled(true);
                break;
            case EHasNoMoreBonuses:
                // No toast here, unlike the bill list; load-more simply stops firing.
                mRecyclerView.setLoadMoreEnabled(false);
                break;
        }
    }
}
