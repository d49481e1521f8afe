/*
 * Shows the bus lines of one BusLineType with pull-to-refresh and load-more, while the injected
 * BusLinePresenter does all the loading. initEventAndData reads the type from the arguments, wires
 * the adapter and the listeners, and then asks the presenter for the first load. The presenter
 * answers through the BusLineContract.View methods below. A tapped row is passed to the
 * presenter's selectLine.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.BusLineContract;
import cn.com.calvelor.www.presenter.hollobus.BusLinePresenter;
import cn.com.calvelor.www.presenter.hollobus.BusLineType;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.ui.hollobus.adapter.BusLineRecycleAdapter;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;
import com.halo.uiview.recycleview.LoadMoreListener;

import java.util.List;

public class BusLineFragment extends BaseFragment<BusLinePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BusLineContract.View, LoadMoreListener {

    @BindView(R.id.bus_line_recyclerView)
    AutoLoadRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private BusLineRecycleAdapter adapter;

    private BusLineType lineType;


    private BusLineRecycleAdapter.OnItemClickListener itemClickListener = new BusLineRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(LineBean item) {
            mPresenter.selectLine(item);
        }
    };

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_line;
    }

    @Override
    protected void initEventAndData() {

        // The fragment's arguments are expected to hold a BusLineType serialized under
        // "line_type". It is read before the first load request.
        lineType = (BusLineType) getArguments().getSerializable("line_type");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BusLineRecycleAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        mPresenter.loadLines(lineType);
    }

    @Override
    public void onLoadMore() {
        // The refresh spinner is stopped before a load-more starts, so the two indicators never
        // run at once.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    @Override
    public void showLines(List<LineBean> lines) {
        // A non-empty list replaces every row through setLines rather than appending, so each call
        // must carry all the lines to show. A null or empty result leaves the current rows in
        // place.
        if (lines != null && lines.size() != 0) {
            adapter.setLines(lines);
        }
    }

    @Override
    public void finishLoadMore() {
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void stopRefreshing() {
        // Stopping the spinner only when it is running makes this safe to call after either a
        // refresh or a load-more.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadMoreEnabled(enabled);
    }
}
