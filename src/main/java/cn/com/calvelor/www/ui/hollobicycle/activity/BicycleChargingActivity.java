/*
 * Charging-rules screen whose content is driven by a presenter. initEventAndData reads an optional
 * BicycleInfoBean from the "data" extra and hands it, possibly null, to presenter.init. The
 * presenter then calls back to set the texts, highlight a clickable part of the free-ride text,
 * show an ad URL and choose the title-bar mode. In returning mode the menu opens a bottom panel,
 * ReturnPanelController, whose buttons either report a return problem through the presenter or
 * hide the panel again; the presenter can also close it through hideReturnPanel.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleChargingContract;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleChargingPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.util.TextClickSpannable;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.halo.uiview.ClickListener;

import java.io.Serializable;

/**
 * 单车计费规则页面
 */

public class BicycleChargingActivity extends BaseActivity<BicycleChargingPresenter> implements BicycleChargingContract.View, TextClickSpannable.OnTextClickListener {
    @BindView(R.id.bicycle_charging_type)
    TextView chargingtype;//计费方式
    @BindView(R.id.bicycle_charging_content)
    TextView chargingContent;//收费规则
    @BindView(R.id.bicycle_charging_desc)
    TextView chargingDesc;//其他说明
    @BindView(R.id.bicycle_checkout_help)
    TextView checkoutHelp;//还车帮助
    @BindView(R.id.bicycle_advertisement_webview)
    WebView advertisementWebview;
    @BindView(R.id.bicycle_advertisement_imgview)
    ImageView advertisementImgview;
    @BindView(R.id.bicycle_advertisement_link)
    TextView advertisementLink;
    @BindView(R.id.bicycle_free_content)
    TextView freeContent;
    @BindView(R.id.bicycle_advertisement_contianer)
    View advertisementContianer;
    @BindView(R.id.bicycle_free_container)
    View freeContainer;
    private TitleBarFragment titleBarFragment;
    @BindView(R.id.return_bicycle_container)
    View returnBicycleContainer;
    @BindView(R.id.return_content_container)
    View returnContentContainer;
    @BindView(R.id.return_cancel_button)
    ImageView returnCancelBtn;
    @BindView(R.id.return_repail_action_1)
    View returnRepailAction1;
    @BindView(R.id.return_repail_action_2)
    View returnRepailAction2;
    @BindView(R.id.return_repail_action_3)
    View returnRepailAction3;

    /**
     * The help link opens a web page at the RETURN_BICYCLE_HELP address in the shared
     * WebViewActivity.
     */
    @OnClick(R.id.bicycle_checkout_help)
    void onReturnBicycleHelp(View v) {
        WebViewActivity.start(this, UrlConstants.RETURN_BICYCLE_HELP);
    }

    /**
     * This is created in initEventAndData, so it is null before then, which is why hideReturnPanel
     * checks it.
     */
    private ReturnPanelController returnPanel;

    /**
     * A single ClickListener serves every view in the panel. Its constructor reads the bound view
     * fields, so it can only be built once binding has filled them.
     */
    private class ReturnPanelController extends ClickListener {
        private AnimationUtil animationUtil;

        /**
         * The container becomes invisible only when the slide-out ends, so the content animates
         * away before the overlay disappears.
         */
        private AnimationListenerImpl hideAnimListener = new AnimationListenerImpl() {
            @Override
            public void onAnimationEnd(Animation animation) {
                returnBicycleContainer.setVisibility(View.INVISIBLE);
            }
        };

        private ReturnPanelController() {
            returnCancelBtn.setOnClickListener(this);
            returnRepailAction1.setOnClickListener(this);
            returnRepailAction2.setOnClickListener(this);
            returnRepailAction3.setOnClickListener(this);
            // The container's id matches no case in onViewClick, so background taps are consumed
            // and do nothing.
            returnBicycleContainer.setOnClickListener(this);//拦截背景点击
            animationUtil = new AnimationUtil(BicycleChargingActivity.this);
        }

        private void showReturnPanel() {
            // The container must be visible before the content slides in, or the animation would
            // not be seen.
            returnBicycleContainer.setVisibility(View.VISIBLE);
            animationUtil.animBottomIn(returnContentContainer, null);
        }

        private void hideReturnPanel() {
            animationUtil.animBottomOut(returnContentContainer, hideAnimListener);
        }

        @Override
        public void onViewClick(View v) {
            // Cancel and the third action only close the panel. The first two send problem codes 8
            // and 9 to the presenter and leave the panel open.
            switch (v.getId()) {
                case R.id.return_cancel_button:
                case R.id.return_repail_action_3:
                    hideReturnPanel();
                    break;
                case R.id.return_repail_action_1:
                    mPresenter.reportReturnProblem(8);
                    break;
                case R.id.return_repail_action_2:
                    mPresenter.reportReturnProblem(9);
                    break;
            }
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bicycle_charging_layout;
    }


    @Override
    protected void initEventAndData() {
        // The title bar is declared in the layout and found by id; the cast and the calls that
        // follow assume it is present.
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.bicycle_charging_titlebar);
        titleBarFragment.setTitleRes(R.string.hollobicycle_text_16);
        returnPanel = new ReturnPanelController();
        Bundle bundle = getIntent().getExtras();
        BicycleInfoBean infoBean = null;
        // A missing bundle, a missing key or a value of another type all leave infoBean null, and
        // the presenter receives that null.
        if (bundle != null && bundle.containsKey("data")) {
            Serializable serializable = bundle.getSerializable("data");
            if (serializable instanceof BicycleInfoBean) {
                infoBean = (BicycleInfoBean) serializable;
            }
        }
        mPresenter.init(infoBean);

    }

    @Override
    public void onTextClick(View v) {
        // Clicks on the highlighted span are forwarded to the presenter.
        mPresenter.onFreeTextClick();
    }

    /**
     * 启动单车还车计费规则界面
     *
     * @param context
     * @param bicycleInfoBean
     */
    public static void start(Context context, BicycleInfoBean bicycleInfoBean) {
        // A null context is ignored. A null bean starts the screen with no extras, which
        // initEventAndData turns into a null bean.
        if (context != null) {
            Intent intent = new Intent(context, BicycleChargingActivity.class);
            if (bicycleInfoBean != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bicycleInfoBean);
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * This has the same effect as the two-argument start with a null bean.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BicycleChargingActivity.class));
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setChargingType(String chargingType) {
        chargingtype.setText(chargingType);
    }

    @Override
    public void setChargingContent(String content) {
        chargingContent.setText(content);
    }

    @Override
    public void setChargingDesc(String chargingDesc) {
        this.chargingDesc.setText(chargingDesc);
    }

    @Override
    public void highlightFreeText(String freeTxt, String highlightTxt) {
        // The clickable span covers from the first occurrence of highlightTxt to its end; for
        // example, "Ride free now" with "free" gives positions 5 to 9.
        int hightlightStart = freeTxt.indexOf(highlightTxt);
        TextClickSpannable clickSpannable = new TextClickSpannable(this, freeTxt);
        clickSpannable.buildClickSpanable(freeContent, hightlightStart, hightlightStart + highlightTxt.length());
        clickSpannable.setOnTextClickListener(this);
    }

    @Override
    public void setTitleBarMode(boolean isReturningBicycle) {
        // Returning mode shows the menu with return text and installs a listener that opens the
        // panel. Otherwise only the menu is hidden, and any earlier listener stays in place.
        if (isReturningBicycle) {
            titleBarFragment.setMenuVisible(true);
            titleBarFragment.setMenuTextRes(R.string.hollobicycle_text_19);
            titleBarFragment.setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int clickId) {
                    if (clickId == R.id.action_home) {
                        finish();
                    } else if (clickId == R.id.action_menu) {
                        returnPanel.showReturnPanel();
                    }
                }
            });
        } else {
            titleBarFragment.setMenuVisible(false);
        }
    }

    @Override
    public void hideFreeContainer() {
        freeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAdvertisement(String url) {
        // INVISIBLE hides the image but keeps its space while the WebView loads the URL.
        advertisementImgview.setVisibility(View.INVISIBLE);
        advertisementWebview.loadUrl(url);
    }

    @Override
    public void hideReturnPanel() {
        if (returnPanel != null) {
            returnPanel.hideReturnPanel();
        }
    }
}
