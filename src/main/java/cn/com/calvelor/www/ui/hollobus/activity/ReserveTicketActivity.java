/*
 * Screen for reserving bus tickets on one line. It is entered either with a serialized
 * PreOrderMulti or with a line id, and the presenter loads one or the other. The layout holds map,
 * date, line-info and other fragments, while the activity itself owns the title bar, the buy and
 * rule buttons, the count and price texts and an empty-state view. The presenter drives the screen
 * through the ReserveTicketView setters and is told through onExit before the screen closes, both
 * from the home menu and from the back key.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketContract;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.PreOrderMulti;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.common.views.EmptyRecycleView;
import cn.com.calvelor.www.ui.hollobus.event.LayoutChangedEvent;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveLineMapFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveTicketDateFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveTicketLineInfoFragment;
import cn.com.calvelor.www.ui.hollobus.fragment.ReserveTicketOtherFragment;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ShareUtil;

import java.io.Serializable;

public class ReserveTicketActivity extends BaseActivity<ReserveTicketPresenter> implements ReserveTicketContract.ReserveTicketView {

    @BindView(R.id.reserve_ticket_buy_button)
    TextView ticketBuyBtn;

    @BindView(R.id.reserve_ticket_rule_button)
    TextView ticketRuleBtn;

    @BindView(R.id.reserve_ticket_count_text)
    TextView ticketCountText;

    @BindView(R.id.ticket_total_price_text)
    TextView totalPriceText;

    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;

    @BindView(R.id.content_view)
    View mContentView;

    @BindView(R.id.ride_date_container)
    View rideDateContainer;

    @BindView(R.id.space_view)
    View spcaView;

    private TitleBarFragment titleBar;
    private EmptyRecycleView emptyView;
    private ReserveLineMapFragment mapFragment;
    private ReserveTicketDateFragment dateFragment;
    private ReserveTicketLineInfoFragment lineInfoFragment;
    private ReserveTicketOtherFragment otherFragment;

    /**
     * Handles the title bar's home and share items; other ids are ignored.
     */
    private TitleBarFragment.OnMenuItemClickListener titleMenuListener = new TitleBarFragment.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int id) {
            switch (id) {
                case R.id.action_home:
                    // The presenter is notified before finish so it can tear down before the
                    // activity goes away.
                    mPresenter.onExit();
                    finish();
                    break;
                case R.id.action_menu://分享
                    String lineId = mPresenter.getLineId();
                    // Sharing is skipped until the presenter knows a line id, so no link with an
                    // empty id is built.
                    if (!TextUtils.isEmpty(lineId)) {
                        // The line id fills the share_line_page_url format, and the result is
                        // appended to HOST_V3 to form the shared link.
                        String url = UrlConstants.HOST_V3 + String.format(getString(R.string.share_line_page_url), lineId);
                        String content = String.format(getString(R.string.share_line_content), mPresenter.getLineName());
                        ShareUtil.share(mContentView, getString(R.string.share_line_title), getString(R.string.share_url), url, content, 0, ReserveTicketActivity.this, null);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_reserve_ticket_layout;
    }

    @Override
    protected void initEventAndData() {
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.reserve_ticket_title_bar);
        titleBar.setTitleRes(R.string.hollobus_reserve_ticket_title);
        titleBar.setHomeVisible(true);
        titleBar.setMenuIconRes(R.mipmap.ic_menu_share);
        titleBar.setOnMenuItemClickListener(titleMenuListener);

        // These fragments are declared in the layout and only looked up here; the casts fail if
        // the layout ids point at other fragment types.
        otherFragment = (ReserveTicketOtherFragment) getSupportFragmentManager().findFragmentById(R.id.reserve_ticket_other);
        lineInfoFragment = (ReserveTicketLineInfoFragment) getSupportFragmentManager().findFragmentById(R.id.reserve_ticket_line_info);
        dateFragment = (ReserveTicketDateFragment) getSupportFragmentManager().findFragmentById(R.id.reserve_ticket_date);
        mapFragment = (ReserveLineMapFragment) getSupportFragmentManager().findFragmentById(R.id.reserve_line_map);

        // The empty-state view is built in code and added to the container declared in the layout.
        emptyView = new EmptyRecycleView(mContext);
        emptyView.setEmptyImageRes(R.mipmap.ic_hollobus_searchline_empty);
        emptyView.setEmptyMessageRes(R.string.hollobus_reserve_ticket_text_14);
        emptyContainer.addView(emptyView.getView());

        // A one-shot listener: it posts the spacer's bounds once and then removes itself, so later
        // layout passes post nothing.
        spcaView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //位置发生变化，post消息，通知其它页面
                EventBusUtil.post(new LayoutChangedEvent(left, top, right, bottom));
                spcaView.removeOnLayoutChangeListener(this);
            }
        });

        // A pre-order takes precedence over a line id; when neither is usable, the screen finishes
        // at once.
        PreOrderMulti preOrder = null;
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("pre_order_multi")) {
            Serializable serializable = bundle.getSerializable("pre_order_multi");
            // The instanceof check means a wrongly typed extra falls through to the line id path
            // instead of throwing ClassCastException.
            if (null != serializable && serializable instanceof PreOrderMulti) {
                preOrder = (PreOrderMulti) serializable;
            }
        }

        if (null != preOrder) {
            mPresenter.loadPreOrder(preOrder);
        } else {
            // On this path the activity expects the bundle to exist, as startByLineId always
            // supplies one.
            String lineId = bundle.getString("line_id");
            if (!TextUtils.isEmpty(lineId)) {
                mPresenter.loadLine(lineId);
            } else {
                finish();
            }
        }
    }

    @OnClick({R.id.reserve_ticket_buy_button, R.id.reserve_ticket_rule_button})
    void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.reserve_ticket_buy_button://购票
                mPresenter.buyTicket();
                break;
            case R.id.reserve_ticket_rule_button://购票规则
                WebViewActivity.openUrl(this, UrlConstants.TICKET_RESERVE_URL);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean used = false;

        // Back is fully consumed here, with onExit then finish; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
            mPresenter.onExit();
            finish();
            used = true;
        }

        return used ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setTicketCount(int count) {
        ticketCountText.setText(getString(R.string.hollobus_reserve_ticket_foramt_3, count));
    }

    @Override
    public void setTotalPrice(Spanned totalPrice) {
        totalPriceText.setText(totalPrice);
    }

    /**
     * The view interface requires this method, but this screen shows no loading indicator.
     */
    @Override
    public void setLoadingState(boolean show) {
        //do nothing
    }

    @Override
    public void setBuyButton(boolean enable, int resId) {
        // The presenter sets both state and label together, for example to show a different
        // message when buying is disabled.
        ticketBuyBtn.setEnabled(enable);
        ticketBuyBtn.setText(resId);
    }

    @Override
    public void setBuyEnabled(boolean enable) {
        ticketBuyBtn.setEnabled(enable);
    }

    @Override
    public void setRideDateVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden date row also gives up its space in the layout.
        if (visible) {
            rideDateContainer.setVisibility(View.VISIBLE);
        } else {
            rideDateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 通过线路ID开始预定页面
     */
    public static void startByLineId(Context context, String lineId) {
        // Null context or empty id returns silently without starting anything.
        if (null == context || TextUtils.isEmpty(lineId)) {
            return;
        }

        Intent intent = new Intent(context, ReserveTicketActivity.class);
        intent.putExtra("line_id", lineId);
        context.startActivity(intent);
    }

    /**
     * 开始预定页面,直接通过预订单进入
     */
    public static void startWithOrder(Context context, PreOrderMulti preOrder) {
        // The order travels as a Serializable under "pre_order_multi", the key initEventAndData
        // checks first.
        if (null == context || null == preOrder) {
            return;
        }

        Intent intent = new Intent(context, ReserveTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pre_order_multi", preOrder);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
