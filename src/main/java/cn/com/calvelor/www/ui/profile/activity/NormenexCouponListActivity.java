/*
 * Lists the user's coupons with pull-to-refresh and paging, and in a selection mode lets the user
 * pick one coupon and send it back through the event bus. start packs the coupon type, a contract
 * id and an earlier selection into extras. initEventAndData reads them, picks normal or selection
 * mode, and wires the adapter, list and empty view. Each resume reloads the first page through the
 * presenter, whose results return through showCoupons, showMoreCoupons, onNoMoreCoupons or
 * showError. selectedCoupon is written by the adapter callback and read when the confirm menu item
 * is tapped.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.CouponListContract;
import cn.com.calvelor.www.presenter.profile.CouponListPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.CouponBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.events.CouponSelectedEvent;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.common.views.EmptyRecycleView;
import cn.com.calvelor.www.ui.profile.adapter.NormenexCouponListAdapter;
import cn.com.calvelor.www.ui.profile.fragment.ExchangeCouponFragment;
import cn.com.calvelor.www.util.EventBusUtil;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.util.List;

public class NormenexCouponListActivity
        extends BaseActivity<CouponListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        CouponListContract.CouponListView,
        TitleBarFragment.OnMenuItemClickListener,
        LoadMoreListener {

    private final static String EXTRA_CONTRACT_TYPE = "contract_type";
    private final static String EXTRA_CONTRACT_ID = "contract_id";
    private final static String EXTRA_SELECTED_COUPON_ID = "already_select_coupon_id";

    public static void start(Context context,
                             CouponListContract.CouponType type,
                             @Nullable String contractId,
                             @Nullable String selectedCouponId) {

        Intent intent = new Intent(context, NormenexCouponListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTRACT_TYPE, type);
        // The contract id is stored only when non-empty, and the selected coupon id only together
        // with it. For example, start(ctx, type, null, "c1") stores neither. Because
        // initEventAndData also requires the contract id key, the passed type is then ignored and
        // the page opens as TYPE_NORMAL.
        if (!TextUtils.isEmpty(contractId)) {
            bundle.putString(EXTRA_CONTRACT_ID, contractId);
            if (!TextUtils.isEmpty(selectedCouponId)) {
                bundle.putString(EXTRA_SELECTED_COUPON_ID, selectedCouponId);
            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;
    @BindView(R.id.btn_coupon_code)
    Button mBtnExchangeCoupon;

    TitleBarFragment titleBarFragment;

    private NormenexCouponListAdapter adapter;
    private EmptyRecycleView emptyView;
    private CouponListContract.CouponType couponType = CouponListContract.CouponType.TYPE_NORMAL;
    private CouponBean selectedCoupon;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(EXTRA_CONTRACT_ID) && bundle.containsKey(EXTRA_CONTRACT_TYPE)) {
            mPresenter.setContractId(bundle.getString(EXTRA_CONTRACT_ID));
            couponType = (CouponListContract.CouponType)bundle.getSerializable(EXTRA_CONTRACT_TYPE);
        }
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
        titleBarFragment.setTitleRes(R.string.wallet_coupons);
        titleBarFragment.setOnMenuItemClickListener(this);
        // Any type other than TYPE_NORMAL means selection mode: the exchange button is hidden and
        // the menu becomes a confirm text. Normal mode shows a tip icon instead.
        if (couponType != null && !couponType.equals(CouponListContract.CouponType.TYPE_NORMAL)){
            mBtnExchangeCoupon.setVisibility(View.GONE);
            titleBarFragment.setMenuTextRes(R.string.confirm);
        } else {
            titleBarFragment.setMenuIconRes(R.mipmap.action_menu_tip);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        // The callback records the coupon on select and clears it on deselect, so selectedCoupon
        // only ever holds the latest selection or null.
        adapter = new NormenexCouponListAdapter(mContext, couponType, new CouponSelectListener() {
            @Override
            public void onCouponSelected(CouponBean bean, boolean isSelected) {
                if (isSelected){
                    selectedCoupon = bean;
                } else {
                    selectedCoupon = null;
                }
            }
        });
        // This id is present only when start received a contract id. A non-empty id is handed to
        // the adapter before the adapter is attached to the list.
        String couponId = bundle.getString(EXTRA_SELECTED_COUPON_ID);
        if (!TextUtils.isEmpty(couponId)){
            adapter.setPendingCouponId(couponId);
        }
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        emptyView = new EmptyRecycleView(this);
        emptyView.setEmptyMessageRes(R.string.no_coupon);
        emptyView.setEmptyImageRes(R.mipmap.ic_empty_coupon_list);
        mEmptyContainer.addView(emptyView.getView());
    }

    @Override
    public void onRefresh() {
        // Reloads the first page. onResume also passes 0, while onLoadMore passes 1.
        mPresenter.loadCoupons(0);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadCoupons(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh indicator is turned on by hand because this reload is not started by a
        // swipe; showCoupons or showError turns it off. The reload runs on every resume, including
        // on return from the exchange screen opened by onClick.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.loadCoupons(0);
    }

    @OnClick(R.id.btn_coupon_code)
    public void onClick() {
        ProfileUniversalActivity.start(this, ExchangeCouponFragment.class.getName());
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Both loading indicators are stopped so that a failed refresh or page load does not leave
        // the list stuck in a loading state.
        mRecyclerView.loadMoreComplete();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCoupons(List<CouponBean> coupons) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Paging is re-enabled on every first-page result, which undoes an earlier
        // onNoMoreCoupons.
        mRecyclerView.setLoadMoreEnabled(true);

        adapter.addCoupons(coupons);

        // The empty view depends on the adapter's total count after adding, not on the size of
        // this batch.
        if (adapter.getItemCount() == 0) {
            emptyView.showEmptyContainer();
        } else {
            emptyView.hideEmptyContainer();
        }
    }

    @Override
    public void showMoreCoupons(List<CouponBean> coupons) {
        adapter.appendCoupons(coupons);
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onNoMoreCoupons() {
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onMenuItemClick(int id) {
        switch (id){
            case R.id.action_home:
                finish();
                break;
            case R.id.action_menu:
                // In normal mode the menu opens COUPON_URL in a web view. In selection mode it
                // posts the current choice and closes the page; the choice is null when nothing is
                // selected.
                if (couponType.equals(CouponListContract.CouponType.TYPE_NORMAL)){
                    WebViewActivity.openUrl(this, UrlConstants.COUPON_URL);
                } else {
                    EventBusUtil.post(new CouponSelectedEvent(selectedCoupon));
                    finish();
                }
                break;
        }
    }

    /**
     * Callback from the adapter to the activity that reports a coupon and whether it is now
     * selected.
     */
    public interface CouponSelectListener {
        void onCouponSelected(CouponBean coupon, boolean isSelected);
    }
}
