/*
 * Shows bill history rows with a text, a formatted amount and a creation time, and colours the
 * amount by bill type. The list is owned here and is grown at either end or cleared, and each
 * change redraws every row. Rows are filled directly in onBindViewHolder; the holder only holds
 * the views.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.BillHistoryBean;
import cn.com.calvelor.www.util.PriceFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class NormenexBillHistoryAdapter extends RecyclerView.Adapter<NormenexBillHistoryAdapter.RechargeHistoryHolder> {
    private List<BillHistoryBean> bills = new ArrayList<>();
    private Context context;

    public NormenexBillHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is skipped. Otherwise the beans are placed before the current bills in
     * their given order.
     */
    public void addToFront(List<BillHistoryBean> beans) {
        if (beans != null && beans.size() != 0) {
            bills.addAll(0, beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the last bill, with the same null or empty guard as addToFront.
     */
    public void addToEnd(List<BillHistoryBean> beans) {
        if (beans != null && beans.size() != 0) {
            bills.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes all bills and redraws the view.
     */
    public void clear() {
        bills.clear();
        notifyDataSetChanged();
    }


    @Override
    public RechargeHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_history, parent, false);
        return new RechargeHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeHistoryHolder holder, int position) {
        BillHistoryBean historyBean = bills.get(position);
        holder.mTvReason.setText(historyBean.getText());
        holder.mTvAmount.setText(String.format(context.getString(R.string.format_yuan), PriceFormatUtils.formatPrice(historyBean.getAmount())));
        // The creation time is in seconds and is multiplied by 1000 to get the milliseconds
        // DateFormat expects.
        CharSequence time = DateFormat.format("yyyy年MM月dd日 HH:mm", historyBean.getCreatedAt() * 1000L);
        holder.mTvTime.setText(time);

        // The colour is set in both branches because a recycled holder keeps the colour of the row
        // it showed before. Type 1 gets text6 and any other value gets text7.
        if (historyBean.getType() == 1) {
            holder.mTvAmount.setTextColor(ContextCompat.getColor(context, R.color.text6));
        } else {
            holder.mTvAmount.setTextColor(ContextCompat.getColor(context, R.color.text7));
        }
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    class RechargeHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_reason)
        TextView mTvReason;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;

        RechargeHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
