/*
 * Lets the user pick how many shuttle tickets to buy, from 1 up to the contract's maximum, and
 * shows the line, date and unit price. The host must call bindContract after the views are bound.
 * Until a non-null contract is set, taps on the plus and minus buttons are ignored. Each accepted
 * change is reported through OnCountChangedListener.
 */
package cn.com.calvelor.www.ui.shuttlebus.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.util.DateUtil;

public class ShuttleBuyInfoFragment extends BaseFragment {

    @BindView(R.id.buy_ticket_line)
    TextView buyLineText;

    @BindView(R.id.buy_ticket_date)
    TextView buyDateText;

    @BindView(R.id.buy_ticket_dest_text)
    TextView buyDestText;

    @BindView(R.id.tv_ticket_price)
    TextView buyTicketPrice;

    @BindView(R.id.buy_count_reduce_btn)
    TextView countReduceBtn;

    @BindView(R.id.buy_count_increase_btn)
    TextView countIncreaseBtn;

    @BindView(R.id.buy_count_text)
    TextView buyCountText;

    /**
     * Current ticket quantity; it starts at 1 and is kept between 1 and getMaxCanBuy by enabling
     * and disabling the two buttons.
     */
    private int count = 1;

    private ShuttlePaymentContractBean paymentContract;
    private OnCountChangedListener countChangedListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initInject() {
        //do nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shuttlebus_buy_count_layout;
    }

    @Override
    protected void initEventAndData() {
        // The count begins at 1, so the minus button starts disabled and greyed out.
        countReduceBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.text8));
        countReduceBtn.setEnabled(false);
    }

    @OnClick({R.id.buy_count_reduce_btn, R.id.buy_count_increase_btn})
    void onClick(View view) {
        if (paymentContract != null) {
            switch (view.getId()) {
                case R.id.buy_count_reduce_btn:
                    count--;
                    if (count == 1) {
                        countReduceBtn.setEnabled(false);
                        countReduceBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.text8));
                    }
                    countIncreaseBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color4));
                    countIncreaseBtn.setEnabled(true);
                    break;
                case R.id.buy_count_increase_btn:
                    count++;
                    // This equality test works because each tap moves the count by one. With a
                    // maximum of 3, plus takes the count from 1 to 2 and then to 3, where plus is
                    // disabled. A minus tap from 3 turns plus back on.
                    if (count == paymentContract.getMaxCanBuy()) {
                        countIncreaseBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.text8));
                        countIncreaseBtn.setEnabled(false);
                    }
                    countReduceBtn.setEnabled(true);
                    countReduceBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color4));
                    break;
            }
            // The count label is updated inside this check, so it changes on screen only when a
            // listener is registered; the listener's boolean result is not used.
            if (countChangedListener != null) {
                countChangedListener.onCountChanged(count);
                buyCountText.setText("" + count);
            }
        }
    }

    public void bindContract(ShuttlePaymentContractBean contract) {
        this.paymentContract = contract;
        if (contract != null) {
            // A maximum of 1 means the count can never go up, so plus is disabled at once; minus
            // is already disabled by initEventAndData.
            if (paymentContract.getMaxCanBuy() == 1) {
                countIncreaseBtn.setEnabled(false);
            }
            // Formats the contract timestamp as month and day.
            buyDateText.setText(DateUtil.getTimeString(contract.getTimestamp(), "MM月dd日"));
            buyLineText.setText(contract.getLineCode());
            buyTicketPrice.setText(String.format(getString(R.string.hollobus_reserve_ticket_foramt_1), String.valueOf(contract.getPrice())));
        } else {
            // Without a contract, plus is disabled; onClick ignores taps in that case anyway.
            countIncreaseBtn.setEnabled(false);
        }
    }


    public void setOnCountChangedListener(OnCountChangedListener countChangedListener) {
        this.countChangedListener = countChangedListener;
    }

    public interface OnCountChangedListener {
        boolean onCountChanged(int count);
    }
}
