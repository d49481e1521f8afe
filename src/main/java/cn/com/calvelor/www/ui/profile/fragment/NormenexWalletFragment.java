/*
 * Wallet menu whose four entries open the recharge, bicycle deposit, coupon and red packet
 * screens. The deposit entry and its divider show only while the bicycle line is open. They start
 * from the static RidePresenter.bicycleLineOpen value and then follow events from the event bus.
 * The fragment joins the bus in initEventAndData and leaves it in onDestroyView. A login cancel
 * event closes the host activity.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.RidePresenter;
import cn.com.calvelor.www.presenter.profile.CouponListContract;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.event.BicycleLineStatusEvent;
import cn.com.calvelor.www.ui.event.LoginCancelEvent;
import cn.com.calvelor.www.ui.event.LoginCancelListener;
import cn.com.calvelor.www.ui.event.BicycleLineStatusListener;
import cn.com.calvelor.www.ui.profile.activity.NormenexCouponListActivity;
import cn.com.calvelor.www.ui.profile.activity.NormenexRechargeActivity;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.util.EventBusUtil;

/**
 * 余额界面
 */

public class NormenexWalletFragment extends BaseFragment implements LoginCancelListener, BicycleLineStatusListener {
    @BindView(R.id.wallet_bicycle_deposit)
    TextView bicycleDepositTextView;
    @BindView(R.id.bicycle_deposit_line)
    View bicycleDepositLine;

    /**
     * Left empty because this fragment uses no presenter and so needs nothing injected.
     */
    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.skin_text_6);
        // Must be paired with the unregister in onDestroyView, or the bus would keep delivering
        // events to a fragment whose views are gone.
        EventBusUtil.register(this);
        // Sets the first state from the static flag; later changes come through
        // onDepositVisibilityChanged.
        setDepositVisible(RidePresenter.bicycleLineOpen);
    }

    /**
     * One handler for all four entries, chosen by view id.
     */
    @OnClick({R.id.wallet_charge, R.id.wallet_bicycle_deposit,
            R.id.wallet_coupons, R.id.wallet_bonus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_charge:
                NormenexRechargeActivity.start(getActivity());
                break;
            case R.id.wallet_bicycle_deposit:
                // The deposit and red packet screens are fragments, hosted by
                // ProfileUniversalActivity and named by class name.
                ProfileUniversalActivity.start(getActivity(),
                        NormenexBicycleDepositFragment.class.getName());
                break;
            case R.id.wallet_coupons:
                // Opens the normal coupon list with both extra arguments null.
                NormenexCouponListActivity.start(getActivity(),
                        CouponListContract.CouponType.TYPE_NORMAL,null,null);
                break;
            case R.id.wallet_bonus:
                ProfileUniversalActivity.start(getActivity(),
                        NormenexBonusListFragment.class.getName());
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Leaves the bus before the view is torn down, so that setDepositVisible is not called on
        // views that are gone.
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onEventFinish(LoginCancelEvent event) {
        getActivity().finish();
    }

    @Override
    public void onDepositVisibilityChanged(BicycleLineStatusEvent event) {
        setDepositVisible(event.isBicycleLineOpen());
    }

    /**
     * Shows or hides the divider and the deposit entry together. GONE, not INVISIBLE, so the
     * hidden row takes no space.
     */
    private void setDepositVisible(boolean isVisible) {
        if (isVisible) {
            bicycleDepositLine.setVisibility(View.VISIBLE);
            bicycleDepositTextView.setVisibility(View.VISIBLE);
        } else {
            bicycleDepositLine.setVisibility(View.GONE);
            bicycleDepositTextView.setVisibility(View.GONE);
        }
    }
}
