/*
 * Shows the shuttle lines in a pull-to-refresh list. Setup sets the title, builds the adapter with
 * lineSelectListener, shows the spinner and asks the presenter for lines with false, while a
 * pull-down asks with true. The presenter answers with showLines or showError, and both stop the
 * spinner. showLines replaces the adapter's rows and toggles the empty view. Tapping a buyable row
 * goes from the adapter through lineSelectListener to presenter.selectLine.
 */
package cn.com.calvelor.www.ui.shuttlebus.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleLineListContract;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleLineListPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.shuttlebus.adapter.ShuttleLineListAdapter;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

import java.util.List;

public class ShuttleLineListActivity extends BaseActivity<ShuttleLineListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ShuttleLineListContract.View {
    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;
    TitleBarFragment titleBar;

    private List<ShuttleLineBean> lines;
    private ShuttleLineListAdapter adapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shuttle_line;
    }

    @Override
    protected void initEventAndData() {
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
        titleBar.setTitleRes(R.string.shuttlebus_line_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // lineSelectListener is a field initializer, so it is already set when this runs during
        // setup.
        adapter = new ShuttleLineListAdapter(this, lineSelectListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first load is not started by a swipe, so the spinner is turned on by hand to show
        // progress until showLines or showError stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.loadLines(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadLines(true);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Stops the spinner so a failed load does not leave it running; the user can pull to
        // retry.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLines(List<ShuttleLineBean> lines) {
        // The bound views are set to null by the binding's unbind, so these null checks skip view
        // work for a result that arrives afterwards.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // An empty result clears the previously shown lines, and mEmptyContainer is shown
        // only when there are no lines.
        this.lines = lines;
        adapter.setLines(this.lines);
        if (mEmptyContainer != null) {
            // lines must be non-null here. With 3 lines the empty view is GONE, and with 0 it is
            // VISIBLE.
            mEmptyContainer.setVisibility(lines.size() > 0 ? LinearLayout.GONE : LinearLayout.VISIBLE);
        }
    }

    /**
     * Unlike ShuttleBuyActivity.start, this has no null guard on context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShuttleLineListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 在Item选择监听器
     */
    public interface OnLineSelectListener {
        /**
         * 选择线路时触发
         *
         * @param line 被选中的线路
         */
        void onLineSelected(ShuttleLineBean line);
    }

    /**
     * Forwards the line picked in the adapter to the presenter, which decides what follows.
     */
    OnLineSelectListener lineSelectListener = new OnLineSelectListener() {
        @Override
        public void onLineSelected(ShuttleLineBean line) {
            mPresenter.selectLine(line);
        }
    };
}
