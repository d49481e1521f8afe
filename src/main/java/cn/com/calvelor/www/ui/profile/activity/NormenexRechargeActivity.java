/*
 * Shows the wallet balance, a grid of recharge amounts and a payment method picker, and sends
 * recharge or refund requests to the presenter. The presenter answers through showRechargeItems,
 * showBalance and showRefundSuccess. Each of these updates the balance text and shows the refund
 * link only while the balance is above zero. The inner RechargeItemAdapter builds the amount grid
 * by hand and tracks the single selected item, which onPayConfirmed reads when a payment method is
 * confirmed. onStart may show a permission tip dialog after a timer, and onDestroy releases the
 * item views and the payment view.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.NormenexChargePresenter;
import cn.com.calvelor.www.presenter.profile.RechargeContract;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.RechargeItemBean;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;
import cn.com.calvelor.www.ui.common.TipsDialog;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.ui.profile.fragment.NormenexBillHistoryFragment;
import cn.com.calvelor.www.ui.profile.view.RechargeBalanceItemView;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.RxTimer;
import cn.com.calvelor.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NormenexRechargeActivity
        extends BaseActivity<NormenexChargePresenter>
        implements RechargeContract.RechargeView, TitleBarFragment.OnMenuItemClickListener,
        PaymentMethodSelectView.PayConfirmListener {

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_refund_balance)
    TextView mTvRefundBalance;
    @BindView(R.id.layout_recharge)
    LinearLayout mLayoutRecharge;
    @BindView(R.id.layout_payment_method)
    LinearLayout mLayoutPaymentMethod;

    TitleBarFragment titleBarFragment;
    PaymentMethodSelectView paymentMethodView;

    private RechargeItemAdapter rechargeItemAdapter;

    @Override
    protected void onStart() {
        super.onStart();
        // The condition is checked again when the timer ticks, so no dialog is shown if the tips
        // are no longer needed by then.
        if (mPresenter.shouldShowPermissionTips()){
            new RxTimer(1000).start(new RxTimer.OnRxTimerTickListener() {
                @Override
                public void onRxTimerTick() {
                    if (mPresenter.shouldShowPermissionTips()) {
                        TipsDialog tipsDialog = new TipsDialog(mContext);
                        tipsDialog.setMessage(R.string.common_dialog_permission_text_4);
                        tipsDialog.setPositiveText(R.string.common_dialog_permission_text_5);
                        tipsDialog.setNegativeText(R.string.common_dialog_permission_text_6);
                        tipsDialog.setOnActionListener(new TipsDialog.OnActionListener() {
                            @Override
                            public void onAction(Dialog dlg, TipsDialog.ButtonType which) {
                                // Every button counts as a confirmation: the presenter is told and
                                // the dialog is cancelled whichever button was pressed.
                                mPresenter.onPermissionTipsConfirmed();
                                dlg.cancel();
                            }
                        });
                        tipsDialog.show();
                    }
                }
            });
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initEventAndData() {
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
        titleBarFragment.setTitleRes(R.string.wallet_charge_and_balance);
        titleBarFragment.setMenuTextRes(R.string.wallet_charge_detail);
        titleBarFragment.setMenuVisible(true);
        titleBarFragment.setOnMenuItemClickListener(this);

        // The adapter starts empty; its items arrive later through showRechargeItems.
        rechargeItemAdapter = new RechargeItemAdapter();

        // The underline flag is added to the flags already set on the paint.
        mTvRefundBalance.getPaint().setFlags(mTvRefundBalance.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        paymentMethodView = new PaymentMethodSelectView(this);
        paymentMethodView.setOnConfirmListener(this);
        // The payment view's own confirm button reports back through onPayConfirmed.
        paymentMethodView.setConfirmText(getString(R.string.pay_immediately));
        mLayoutPaymentMethod.addView(paymentMethodView.getView());
    }

    @Override
    public void showBalance(double balance) {
        mTvBalance.setText(PriceFormatUtils.formatPrice(balance));
        // A zero or negative balance hides the refund link, since there is nothing to refund.
        if (balance <= 0) {
            mTvRefundBalance.setVisibility(View.GONE);
        } else {
            mTvRefundBalance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not a RecyclerView adapter: it inflates rows into mLayoutRecharge itself and keeps at most
     * one item selected. The selection is tracked both by view (selectedView) and by position in
     * items (selectedIndex). A selectedIndex of -1 means no selection has been made yet.
     */
    private class RechargeItemAdapter implements RechargeBalanceItemView.OnSelectListener {

        RechargeBalanceItemView selectedView = null;
        List<RechargeItemBean> items;
        List<RechargeBalanceItemView> itemViews = new ArrayList<>();
        int selectedIndex = -1;

        /**
         * Old item views are destroyed and removed before the new list is built. selectedIndex is
         * kept, so after a reload the item at the same position is selected again.
         */
        void setItems(List<RechargeItemBean> items) {
            //通知各个item销毁监听对象
            clearItemViews();

            // removeAllViews clears the previous rows from the layout; clearItemViews only
            // notifies and forgets the item objects.
            NormenexRechargeActivity.this.mLayoutRecharge.removeAllViews();
            this.items = items;
            buildItemRows();
        }

        void clearItemViews() {
            for (RechargeBalanceItemView view : itemViews) {
                view.onDestroy();
            }
            itemViews.clear();
        }

        // Each inflated row holds up to three items
        private void buildItemRows() {
            LayoutInflater inflater = LayoutInflater.from(NormenexRechargeActivity.this);
            for (int i = 0; i < items.size(); i++) {
                // Only every third index starts a row, and that row takes items i, i+1 and i+2.
                // For example, 7 items give rows at 0, 3 and 6, and the last row holds only item
                // 6, with its second and third slots left empty.
                if (i % 3 != 0) {
                    continue;
                }
                View itemView = inflater.inflate(R.layout.item_balance, mLayoutRecharge, false);
                mLayoutRecharge.addView(itemView);

                if (itemView != null) {
                    LinearLayout mLayoutItem1 = itemView.findViewById(R.id.layout_item_1);
                    LinearLayout mLayoutItem2 = itemView.findViewById(R.id.layout_item_2);
                    LinearLayout mLayoutItem3 = itemView.findViewById(R.id.layout_item_3);

                    RechargeBalanceItemView rechargeBalanceItemView1 = new RechargeBalanceItemView(NormenexRechargeActivity.this, items.get(i), this);
                    mLayoutItem1.addView(rechargeBalanceItemView1.getView());
                    // Every created item view is kept in itemViews so that clearItemViews can call
                    // onDestroy on it later.
                    itemViews.add(rechargeBalanceItemView1);

                    // The first item is selected by default only on the very first build. Later
                    // builds restore selection by index, and selectedView follows to the new view.
                    if (selectedIndex == i || selectedIndex == -1 && i == 0) {
                        rechargeBalanceItemView1.setSelectedState(true);
                        selectedView = rechargeBalanceItemView1;
                        selectedIndex = i;
                    }

                    if (i + 1 < items.size()) {
                        RechargeBalanceItemView rechargeBalanceItemView2 = new RechargeBalanceItemView(NormenexRechargeActivity.this, items.get(i + 1), this);
                        itemViews.add(rechargeBalanceItemView2);
                        mLayoutItem2.addView(rechargeBalanceItemView2.getView());
                        // selectedIndex is not written here because it already equals i + 1; only
                        // the view reference moves to the new instance.
                        if (selectedIndex == i + 1) {
                            rechargeBalanceItemView2.setSelectedState(true);
                            selectedView = rechargeBalanceItemView2;
                        }

                        if (i + 2 < items.size()) {
                            RechargeBalanceItemView rechargeBalanceItemView3 = new RechargeBalanceItemView(NormenexRechargeActivity.this, items.get(i + 2), this);
                            itemViews.add(rechargeBalanceItemView3);
                            mLayoutItem3.addView(rechargeBalanceItemView3.getView());
                            if (selectedIndex == i + 2) {
                                rechargeBalanceItemView3.setSelectedState(true);
                                selectedView = rechargeBalanceItemView3;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Tapping the selected item again changes nothing. Otherwise the old view is deselected
         * and the index is found with indexOf. indexOf uses the item's equals and returns the
         * first match, so two equal items share one index.
         */
        @Override
        public void onSelected(RechargeBalanceItemView view) {
            if (!view.equals(selectedView)) {
                selectedView.setSelectedState(false);
                selectedIndex = items.indexOf(view.getItem());
                selectedView = view;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Item views and the payment view are released before the base class tears down the
        // activity.
        if (paymentMethodView != null){
            paymentMethodView.onDestroy();
        }
        rechargeItemAdapter.clearItemViews();
        super.onDestroy();
    }

    @Override
    public void onPayConfirmed(PaymentMethodSelectView.PayMethod method) {
        // Nothing is sent while no item is selected. EWxPay sends 1 and EAliPay sends 0 as the
        // second argument, and any other PayMethod sends nothing.
        if (rechargeItemAdapter.selectedView != null) {
            switch (method){
                case EWxPay:
                    mPresenter.recharge(rechargeItemAdapter.selectedView.getItem().getId(), 1);
                    break;
                case EAliPay:
                    mPresenter.recharge(rechargeItemAdapter.selectedView.getItem().getId(), 0);
                    break;
            }
        }
    }

    @Override
    public void onMenuItemClick(int id) {
        // The menu text opens the bill history inside the generic fragment host; the home button
        // closes the page.
        if (id == R.id.action_menu) {
            ProfileUniversalActivity.start(this, NormenexBillHistoryFragment.class.getName());
        } else if (id == R.id.action_home) {
            finish();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, NormenexRechargeActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.tv_refund_balance)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refund_balance:
                // A refund needs confirmation first. The dialog is dismissed on either button, and
                // refundBalance runs only for the positive one.
                NormalDialog normalDialog = new NormalDialog(this, NormalDialog.DialogType.SELECT);
                normalDialog.setTitleText("提示");
                normalDialog.setMessage(getString(R.string.refund_balance_tips));
                normalDialog.setNegativeText("取消");
                normalDialog.setConfirmText("确定");
                normalDialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_LEFT);
                normalDialog.setOnActionListener(new NormalDialog.ActionListener() {
                    @Override
                    public void onAction(Dialog dlg, NormalDialog.ButtonType which) {
                        dlg.dismiss();
                        if (which == NormalDialog.ButtonType.POSITIVE) {
                            mPresenter.refundBalance();
                        }
                    }
                });
                normalDialog.show();
                break;
        }
    }

    @Override
    public void showRechargeItems(RechargeItemsResponse rechargeItemsResponse) {
        // Applies the same balance and refund-link rule as showBalance, then rebuilds the grid
        // from the response items.
        mTvBalance.setText(PriceFormatUtils.formatPrice(rechargeItemsResponse.getBalance()));
        if (rechargeItemsResponse.getBalance() <= 0) {
            mTvRefundBalance.setVisibility(View.GONE);
        } else {
            mTvRefundBalance.setVisibility(View.VISIBLE);
        }
        rechargeItemAdapter.setItems(rechargeItemsResponse.getItems());
    }

    @Override
    public void showRefundSuccess(double balance) {
        // The balance returned after the refund replaces the shown one, and the refund link hides
        // if that balance is zero or less.
        ToastUtil.show(getString(R.string.refund_balance_success));
        mTvBalance.setText(PriceFormatUtils.formatPrice(balance));
        if (balance <= 0) {
            mTvRefundBalance.setVisibility(View.GONE);
        } else {
            mTvRefundBalance.setVisibility(View.VISIBLE);
        }
    }
}
