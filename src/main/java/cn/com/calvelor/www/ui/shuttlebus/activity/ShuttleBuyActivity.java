/*
 * Shows the shuttle ticket purchase screen, which is started with either a ready payment contract
 * or only a line id. Setup reads the intent extras, sets the title and links the count fragment to
 * the presenter's checkCount. With a contract it shows the payment fragment at once and hands the
 * contract to the presenter. With only a line id it asks the presenter to load the contract, and
 * onContractLoaded shows the payment fragment later. Pay state changes from the presenter go to
 * the pay fragment, which exists only after initEventAndData has run.
 */
package cn.com.calvelor.www.ui.shuttlebus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleBuyContract;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleBuyPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.shuttlebus.fragment.ShuttleBuyInfoFragment;
import cn.com.calvelor.www.ui.shuttlebus.fragment.ShuttlePayFragment;

import java.io.Serializable;

public class ShuttleBuyActivity extends BaseActivity<ShuttleBuyPresenter> implements
        ShuttleBuyContract.View {

    private TitleBarFragment titleBar;
    @BindView(R.id.shuttle_pay_container)
    FrameLayout payContianer;
    private ShuttlePayFragment payFragment;
    private ShuttleBuyInfoFragment buyInfoFragment;

    /**
     * Hands each count change to the presenter and returns its boolean verdict to
     * ShuttleBuyInfoFragment unchanged.
     */
    private ShuttleBuyInfoFragment.OnCountChangedListener countListener = new
            ShuttleBuyInfoFragment.OnCountChangedListener() {
        @Override
        public boolean onCountChanged(int i) {
            return mPresenter.checkCount(i);
        }
    };

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shuttlebus_buy_layout;
    }

    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither start path was used, so setup fails at once.
        if (null == bundle)
            throw new RuntimeException("ShuttleBuyActivity：快捷巴士购票数据不存在!");

        Serializable data = null;
        String lineId = null;
        if (bundle.containsKey("data")) {
            data = bundle.getSerializable("data");
        }
        if (bundle.containsKey("line_id")) {
            lineId = bundle.getString("line_id");
        }
        // At least one source is required: a contract under "data" or a non-empty "line_id". If
        // both are present, the contract is used and the line id is ignored.
        if (data == null && TextUtils.isEmpty(lineId)) {
            throw new RuntimeException("ShuttleBuyActivity：快捷巴士购票信息无效!");
        }
        // Both fragments are declared in the layout rather than added here, so a layout without
        // these ids makes the next calls fail on null.
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R
                .id.shuttlebus_title_bar);
        titleBar.setTitleRes(R.string.shuttlebus_title);
        buyInfoFragment = (ShuttleBuyInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.shuttle_buy_count_fragment);
        buyInfoFragment.setOnCountChangedListener(countListener);

        // Created up front so that showPayment and onPayStateChanged always have an instance; it
        // is attached to the container only in showPayment.
        payFragment = new ShuttlePayFragment();

        if (data != null) {
            // The cast assumes the "data" extra came from start, which only stores a
            // ShuttlePaymentContractBean.
            ShuttlePaymentContractBean contract = (ShuttlePaymentContractBean) data;
            showPayment(contract);
            mPresenter.loadContract(contract);
        } else {
            mPresenter.loadContractByLineId(lineId);
        }
    }

    /**
     * Binds the contract to the count fragment, passes it to the pay fragment as the "data"
     * argument, and then puts the pay fragment into the container, replacing whatever was there.
     */
    private void showPayment(ShuttlePaymentContractBean data) {
        buyInfoFragment.bindContract(data);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        payFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.shuttle_pay_container, payFragment);
        transaction.commit();
    }

    @Override
    public void onPayStateChanged(int state) {
        payFragment.onPayStateChanged(state);
    }

    /**
     * Does nothing when either argument is null, so callers get no error and no screen. The
     * contract travels under the "data" key that initEventAndData reads.
     */
    public static void start(Context context, ShuttlePaymentContractBean data) {
        if (context == null || data == null)
            return;
        Intent intent = new Intent(context, ShuttleBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * An empty or null line id is ignored. Otherwise it is passed under "line_id", which makes the
     * screen fetch the contract through the presenter.
     */
    public static void startWithLineId(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data))
            return;
        Intent intent = new Intent(context, ShuttleBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("line_id", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Callback for the line-id path, fired by the presenter after loadContractByLineId succeeds.
     */
    @Override
    public void onContractLoaded(ShuttlePaymentContractBean bean) {
        showPayment(bean);
    }
}
