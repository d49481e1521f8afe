/*
 * Shows ride history rows, each with a start time, price, bicycle id and usage duration taken from
 * a history bean. Callers grow the list at either end or clear it, and each change redraws the
 * whole list. Row taps go to one click listener, which each holder takes from the adapter when the
 * holder is created. Each row view carries its bean's item id as its tag.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.BicycleHistoryBean;
import cn.com.calvelor.www.util.DateUtil;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class NormenexBicycleHistoryAdapter extends RecyclerView.Adapter<NormenexBicycleHistoryAdapter.BicycleHistoryHolder> {
    private ArrayList<BicycleHistoryBean> items = new ArrayList<>();
    /**
     * Read only when holders are created, so setOnClickListener must be called before the list
     * first shows rows. Holders made earlier keep the value they saw, which may be null.
     */
    private ClickListener clickListener;
    private Context context;

    public NormenexBicycleHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored without a redraw. Otherwise the beans go before the existing
     * items in their own order, e.g. adding [c,d] to [a,b] gives [c,d,a,b].
     */
    public void addToFront(List<BicycleHistoryBean> beans) {
        if (beans != null && beans.size() != 0) {
            items.addAll(0, beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Same guard as addToFront; the beans are appended after the last item.
     */
    public void addToEnd(List<BicycleHistoryBean> beans) {
        if (beans != null && beans.size() != 0) {
            items.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies at once, so the view never shows rows that are no longer in the list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public BicycleHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bicycle_history, parent, false);
        return new BicycleHistoryHolder(view);
    }

    public void setOnClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(BicycleHistoryHolder holder, int position) {
        holder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class BicycleHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bicycle_time)
        TextView mTvBicycleTime;
        @BindView(R.id.tv_bicycle_cost)
        TextView mTvBicycleCost;
        @BindView(R.id.tv_bicycle_code)
        TextView mTvBicycleCode;
        @BindView(R.id.tv_bicycle_usage_time)
        TextView mTvBicycleUsageTime;
        private BicycleHistoryBean bean;
        private View itemView;

        BicycleHistoryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            this.itemView.setOnClickListener(clickListener);
        }

        void bind(BicycleHistoryBean bean) {
            this.bean = bean;
            // The tag is set again on every bind, so after recycling it holds the id of the row
            // now shown.
            itemView.setTag(this.bean.getItemId());
            // The timestamp is in seconds and DateFormat takes milliseconds, e.g. 1500000000
            // becomes 1500000000000 before formatting.
            CharSequence time = DateFormat.format("yyyy-MM-dd HH:mm", bean.getTimestamp() * 1000L);
            mTvBicycleTime.setText(time);
            // Each text is a string resource format filled with one bean value. The duration is
            // first turned into text by DateUtil.
            mTvBicycleCost.setText(String.format(context.getString(R.string.bicycle_history_cost_format), bean.getPrice()));
            mTvBicycleCode.setText(String.format(context.getString(R.string.bicycle_history_code_format), bean.getBicycleId()));
            mTvBicycleUsageTime.setText(String.format(context.getString(R.string.bicycle_history_usage_time_format), DateUtil.formatDurationTime(bean.getDuration())));
        }
    }

}
