/*
 * Shows the notification list with pull-to-refresh and load-more. initEventAndData wires the
 * adapter and listeners, initialises the presenter, shows the spinner and requests type 0. A
 * refresh asks for type 0 and load-more for type 1, and the presenter answers through the view
 * methods. showNotifications puts type 0 at the top and other types at the bottom. finishRefresh
 * stops the spinner and re-enables load-more, showNoMoreData disables it, and showError stops the
 * spinner.
 */
package cn.com.calvelor.www.ui.message.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.message.NotificationContract;
import cn.com.calvelor.www.presenter.message.NotificationPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.ui.message.adapter.NotificationAdapter;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.util.List;

public class NotificationFragment extends BaseFragment<NotificationPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, NotificationContract.NotificationView, LoadMoreListener {

    @BindView(R.id.bus_line_recyclerView)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_container)
    TextView tvEmpty;

    NotificationAdapter adapter;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initEventAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotificationAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        mPresenter.init();
        // Setting refreshing from code does not call onRefresh, so the first load is requested
        // explicitly next; finishRefresh or showError later turns the spinner off.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.loadNotifications(0);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Only the spinner is reset here; the load-more footer is left as it is.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.loadNotifications(0);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadNotifications(1);
    }

    @Override
    public void hideLoadMore() {
        mRecyclerView.hideLoadMore();
    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        // Reset after every refresh so a list that showNoMoreData marked as ended can page again.
        mRecyclerView.setHasMore(true);
    }

    @Override
    public void clearItems() {
        adapter.clear();
    }

    @Override
    public void showNoMoreData() {
        mRecyclerView.setHasMore(false);
        ToastUtil.shortShow(getString(R.string.notification_page_end));
    }

    /**
     * type 0 prepends and any other type appends. For a null or empty result the empty text shows
     * only when the adapter has no rows; for example, a load-more that returns nothing keeps the
     * existing rows and the empty text hidden.
     */
    @Override
    public void showNotifications(List<NotificationBean> items, int type) {
        if (items != null && items.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            if (type == 0) {
                adapter.prependItems(items);
            } else {
                adapter.appendItems(items);
            }
        } else {
            if (adapter.getItemCount() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);

            }else {
                tvEmpty.setVisibility(View.GONE);
            }
        }
    }


}
