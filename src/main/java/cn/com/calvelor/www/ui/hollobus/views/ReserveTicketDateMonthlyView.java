/*
 * Shows a monthly pass card for bus reservations with the month, number of days, price,
 * struck-through original price, remark and closing date. It also shows a choose badge and a
 * confirm button whose look depends on the pass status. The presenter supplies a MonthlyTicket
 * through showMonthly, and taps on the confirm button go back to its confirmMonthly. The
 * strike-through flag is set once in the constructor, so later text changes keep it.
 */
package cn.com.calvelor.www.ui.hollobus.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateMonthlyPresenter;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketMonthlyContract;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.data.model.ScheduleMonthlyBean;
import cn.com.calvelor.www.util.PriceFormatUtils;
import com.halo.uiview.ClickListener;

public class ReserveTicketDateMonthlyView extends BaseView<ReserveTicketDateMonthlyPresenter> implements ReserveTicketMonthlyContract.ReserveTicketMonthlyView {

    @BindView(R.id.monthly_month)
    TextView monthlyMonth;
    @BindView(R.id.monthly_days)
    TextView monthlyDays;
    @BindView(R.id.monthly_price)
    TextView monthlyPrice;
    @BindView(R.id.monthly_original_price)
    TextView monthlyOriginalPrice;
    @BindView(R.id.monthly_type)
    TextView monthlyType;
    @BindView(R.id.monthly_remark)
    TextView monthlyRemark;
    @BindView(R.id.monthly_closing_date)
    TextView monthlyClosingDat;
    @BindView(R.id.monthly_choose_btn)
    TextView monthlyChooseBtn;
    @BindView(R.id.select_month_confirm_btn)
    TextView monthConfirmBtn;
    @BindView(R.id.month_view)
    View     monthView;

    /**
     * Cached in the constructor from mContext and used for every string lookup below.
     */
    private Resources resources;

    public ReserveTicketDateMonthlyView(Context context) {
        super(context);
        resources = mContext.getResources();
        // This runs in the constructor, so the super constructor must already have bound
        // monthlyOriginalPrice. Strike-through is added to the existing paint flags.
        monthlyOriginalPrice.setPaintFlags(monthlyOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_bus_reserve_ticket_date_monthly;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Event payloads have no effect on this view, whatever their type.
     */
    @Override
    public void onUpdate(Object o) {
        if (o instanceof ScheduleMonthlyBean) {

        }
    }

    /**
     * A null ticket leaves the card unchanged. Statuses 1, 2 and 3 each restyle the badge, card
     * background, type and closing-date colours and the confirm label. Status 1 uses the orange
     * look, while 2 and 3 use the gray look with the bought or sold-out badge. Any other status
     * keeps the styling from the previous call while still updating the texts.
     */
    @Override
    public void showMonthly(ReserveTicketDateMonthlyPresenter.MonthlyTicket monthly) {
        if (monthly != null) {
            monthlyMonth.setText(resources.getString(R.string.hollobus_reserve_ticket_foramt_4, monthly.getMonth()));
            monthlyDays.setText(resources.getString(R.string.hollobus_reserve_ticket_foramt_5, monthly.getDays()));
            // The current price goes through PriceFormatUtils, while the original price below is
            // turned into a string by concatenation and placed in a format resource, so the two
            // may not be formatted alike.
            String price = PriceFormatUtils.formatPrice(monthly.getPrice());
            monthlyPrice.setText(price);
            monthlyOriginalPrice.setText(resources.getString(R.string.hollobus_reserve_ticket_foramt_7, monthly.getOriginalPrice() + ""));
            monthlyRemark.setText(monthly.getRemark());
            monthlyClosingDat.setText(monthly.getClosingDate());

            if (monthly.getStatus() == 1) {
                monthlyChooseBtn.setText(resources.getString(R.string.hollobus_reserve_ticket_choosed_text));
                monthlyChooseBtn.setBackgroundResource(R.drawable.bg_orange_oval);
                monthView.setBackgroundResource(R.mipmap.hollobus_reserve_ticket_date_monthly_orange_bg);
                monthlyType.setTextColor(ContextCompat.getColor(mContext, R.color.skin_color_201));
                monthlyClosingDat.setTextColor(ContextCompat.getColor(mContext, R.color.skin_color_201));
                monthConfirmBtn.setText("确认");
            } else if (monthly.getStatus() == 2) {
                monthlyChooseBtn.setText(resources.getString(R.string.hollobus_reserve_ticket_boughted));
                monthlyChooseBtn.setBackgroundResource(R.drawable.bg_endable_false_oval);
                monthView.setBackgroundResource(R.mipmap.hollobus_reserve_ticket_date_monthly_gray_bg);
                monthlyType.setTextColor(Color.LTGRAY);
                monthlyClosingDat.setTextColor(Color.LTGRAY);
                monthConfirmBtn.setText("关闭");
            } else if (monthly.getStatus() == 3) {
                monthlyChooseBtn.setText(resources.getString(R.string.hollobus_reserve_ticket_sell_out));
                monthlyChooseBtn.setBackgroundResource(R.drawable.bg_endable_false_oval);
                monthView.setBackgroundResource(R.mipmap.hollobus_reserve_ticket_date_monthly_gray_bg);
                monthlyType.setTextColor(Color.LTGRAY);
                monthlyClosingDat.setTextColor(Color.LTGRAY);
                monthConfirmBtn.setText("关闭");
            }

            // A fresh listener is set on each call, replacing the previous one; a tap does nothing
            // while mPresenter is null.
            monthConfirmBtn.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.confirmMonthly();
                    }
                }
            });
        }
    }
}
