/*
 * Shows the bus lines found by a search, handed in as a serialized SearchLineData under the "data"
 * extra. initEventAndData wires the title bar, the RecyclerView and its adapter, registers for
 * finish events and passes the lines to the presenter. The presenter calls back into showLines,
 * and a tapped row is forwarded to it through onLineClick. EventBusUtil registration in
 * initEventAndData is paired with unregistration in onDestroy, so a FinishEvent closes this screen
 * only while it exists.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.DisplaySearchLineContract;
import cn.com.calvelor.www.presenter.hollobus.DisplaySearchLinePresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.ui.event.FinishEvent;
import cn.com.calvelor.www.ui.event.FinishableView;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.hollobus.SearchLineData;
import cn.com.calvelor.www.ui.hollobus.adapter.BusLineRecycleAdapter;
import cn.com.calvelor.www.util.EventBusUtil;

import java.util.List;

/**
 * 展示线路列表
 */

public class DisplaySearchLineActivity extends BaseActivity<DisplaySearchLinePresenter> implements DisplaySearchLineContract.SearchLineView, FinishableView {

    @BindView(R.id.hollobus_searchline_recyclerview)
    RecyclerView searchLineRecyclerview;
    @BindView(R.id.hollobus_searchline_emptyview)
    TextView searchlineEmptyview;

    @BindView(R.id.display_all_lines)
    TextView displayAllLines;

    private TitleBarFragment titleBar;
    private BusLineRecycleAdapter adapter;

    /**
     * Row taps are not handled here; the adapter reports the LineBean and the presenter decides
     * what to do with it.
     */
    private BusLineRecycleAdapter.OnItemClickListener itemClickListener = new BusLineRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(LineBean bean) {
            mPresenter.onLineClick(bean);
        }
    };

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_display_searchline;
    }

    @Override
    protected void initEventAndData() {
        // The title bar is a fragment declared in the layout, so it can be looked up only after
        // the layout is set.
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.hollobus_searchline_titlebar);
        titleBar.setTitleRes(R.string.hollobus_searchline_title);

        searchLineRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusLineRecycleAdapter(mContext);
        searchLineRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);

        // The underline flag is added to the flags already set on the paint.
        displayAllLines.getPaint().setFlags(displayAllLines.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Registration lets onFinish receive FinishEvent; it must be undone in onDestroy or the
        // bus keeps a reference to a dead activity.
        EventBusUtil.register(this);

        //处理接收的intent查询的路线数据
        Bundle bundle = getIntent().getExtras();
        // The activity expects to be started through start(), which always puts a SearchLineData
        // under "data"; a missing value is treated as a programming error and crashes.
        SearchLineData searchLineData = (SearchLineData) bundle.getSerializable("data");
        if (null == searchLineData) {
            throw new RuntimeException("显示班车查询路线数据不存在");
        }

        mPresenter.loadLines(searchLineData.getLines());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @OnClick(R.id.display_all_lines)
    void onClick(View v) {
        // The underlined link leaves the search results and opens the full line list.
        BusLineActivity.start(this);
    }

    @Override
    public void onFinish(FinishEvent event) {
        // Called for a posted FinishEvent, so other screens can close this one.
        finish();
    }

    @Override
    public void showLines(List<LineBean> lines) {
        // Null and empty lists are handled the same way. The adapter is cleared and the link and
        // empty text are shown; the else branch never hides them again.
        if (null == lines || lines.size() == 0) {
            adapter.clearLines();
            displayAllLines.setVisibility(View.VISIBLE);
            searchlineEmptyview.setVisibility(View.VISIBLE);
        } else {
            adapter.setLines(lines);
        }
    }

    /**
     * Null arguments make this a silent no-op rather than starting a screen that would throw in
     * initEventAndData.
     */
    public static void start(Context context, SearchLineData searchlineData) {
        if (null == context || null == searchlineData) {
            return;
        }

        Intent intent = new Intent(context, DisplaySearchLineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", searchlineData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
