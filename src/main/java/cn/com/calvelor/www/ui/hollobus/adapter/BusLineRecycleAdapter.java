/*
 * Shows bus lines in a RecyclerView, one row per LineBean, with its code, end stops, price, a
 * price note and up to three departure-time slots. Each row is created with three reusable time
 * slots. bind hides all three and then fills as many as the line's frequency list provides. When a
 * line has more than three, a "more" link opens a dialog listing all of them. Row clicks go
 * through one shared listener that reads the LineBean stored as the row's tag. The data can be
 * replaced, appended or cleared, and each of these refreshes the whole list.
 */
package cn.com.calvelor.www.ui.hollobus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.LineFrequencyBean;
import cn.com.calvelor.www.ui.common.dialogs.DisplayFrequencyDialog;
import cn.com.calvelor.www.ui.hollobus.FrequencyItem;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.SystemUtil;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BusLineRecycleAdapter extends RecyclerView.Adapter {


    private Context context;

    private Resources resources;

    /**
     * setLines and appendLines add the caller's elements into this list rather than keeping the
     * caller's list. Later changes to that list therefore do not reach the adapter.
     */
    private List<LineBean> lines = new LinkedList<>();

    private BusLineRecycleAdapter.OnItemClickListener itemClickListener;

    /**
     * One listener serves every row. It depends on bind having stored the row's LineBean as the
     * view tag, and it does nothing until an item listener is set.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            if (itemClickListener != null) {
                LineBean item = (LineBean) view.getTag();
                itemClickListener.onItemClick(item);
            }
        }
    };


    public BusLineRecycleAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    public interface OnItemClickListener {
        void onItemClick(LineBean item);
    }

    public void setOnItemClickListener(BusLineRecycleAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * 设置数据,并且刷新
     */
    public void setLines(List<LineBean> lines) {
        // A null list is ignored and the current rows stay. An empty non-null list clears them.
        if (lines != null) {
            this.lines.clear();
            this.lines.addAll(lines);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据,不清空原数据
     */
    public void appendLines(List<LineBean> lines) {
        // Null or empty input skips both the append and the refresh.
        if (lines != null && lines.size() != 0) {
            this.lines.addAll(lines);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearLines() {
        this.lines.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout params on the XML root are not
        // applied.
        View view = View.inflate(context, R.layout.item_bus_line, null);
        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineViewHolder lineViewHolder = (LineViewHolder) holder;
        lineViewHolder.bind(this.lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * Holds one row's views and its three time slots. bind rewrites every view on each reuse, so
     * nothing from an earlier line remains.
     */
    private class LineViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView lineCodeText;
        private TextView departText;
        private TextView destText;
        private TextView priceText;
        private TextView explainText;
        private TextView moreText;
        private LinearLayout timeList;
        private TextView noBusinessText;

        private List<FrequencyTimeView> timeViews = new ArrayList<>();

        /**
         * This is the line most recently bound. The "more" listener reads its frequencies when it
         * is tapped.
         */
        private LineBean lineBean;

        LineViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(clickListener);
            lineCodeText = itemView.findViewById(R.id.line_code);
            departText = itemView.findViewById(R.id.depart_name);
            destText = itemView.findViewById(R.id.dest_name);
            priceText = itemView.findViewById(R.id.ticket_price);
            explainText = itemView.findViewById(R.id.ticket_explain);
            moreText = itemView.findViewById(R.id.hollobus_item_more);
            timeList = itemView.findViewById(R.id.item_time_list);
            noBusinessText = itemView.findViewById(R.id.hollobus_nobusness_state);
            moreText.setOnClickListener(moreClickListener);
            SystemUtil.dp2px(context, 70.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The row has exactly three slots, and bind's threshold of 3 assumes this count.
            for (int i = 0; i < 3; i++) {
                FrequencyTimeView timeView = new FrequencyTimeView();
                timeViews.add(timeView);
                timeList.addView(timeView.getView(), params);
            }
        }

        /**
         * This field initializer runs before the constructor body, so the listener is already set
         * when the constructor attaches it to moreText. On a tap it wraps each of the bound line's
         * frequencies in a FrequencyItem and shows them all in a dialog. It does nothing if the
         * list is null or empty.
         */
        private ClickListener moreClickListener = new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (lineBean.getLineFrequencyBeanList() != null && lineBean.getLineFrequencyBeanList().size() != 0) {
                    List<FrequencyItem> items = new ArrayList<>();

                    for (LineFrequencyBean bean : lineBean.getLineFrequencyBeanList()) {
                        FrequencyItem item = new FrequencyItem();
                        item.setFrequency(bean);
                        items.add(item);
                    }
                    DisplayFrequencyDialog.show(context, items);
                }
            }
        };

        void bind(LineBean lineBean) {
            this.lineBean = lineBean;
            itemView.setTag(this.lineBean);
            lineCodeText.setText(this.lineBean.getLineCode());
            departText.setText(this.lineBean.getDeptName());
            destText.setText(this.lineBean.getDestName());
            String priceString;
            // When isDiscount is 1 the discount price is shown, converted to float. Otherwise the
            // regular price is shown. Both go through the same format string.
            if (this.lineBean.getIsDiscount() == 1) {
                priceString = resources.getString(R.string.hollobus_line_price_format_1, PriceFormatUtils.formatPrice(this.lineBean.getDiscountPrice().floatValue()));
            } else {
                priceString = resources.getString(R.string.hollobus_line_price_format_1, PriceFormatUtils.formatPrice(this.lineBean.getPrice()));
            }
            priceText.setText(priceString);
            // A non-empty priceDesc takes precedence. Without one, a fixed monthly-ticket note is
            // shown when monthlySupport is 1, and otherwise the note is removed from layout.
            if (!TextUtils.isEmpty(lineBean.getPriceDesc())) {
                explainText.setVisibility(View.VISIBLE);
                explainText.setText(lineBean.getPriceDesc());
            } else {
                if (this.lineBean.getMonthlySupport() == 1) {
                    explainText.setVisibility(View.VISIBLE);
                    explainText.setText("月票特惠");
                } else {
                    explainText.setVisibility(View.GONE);
                }
            }

            // Status 3 shows the no-service text. It makes the time list INVISIBLE rather than
            // GONE, so the row keeps its height.
            if (this.lineBean.getStatus() == 3) {
                noBusinessText.setVisibility(View.VISIBLE);
                timeList.setVisibility(View.INVISIBLE);
            } else {
                noBusinessText.setVisibility(View.GONE);
                timeList.setVisibility(View.VISIBLE);
            }
            // The "more" link is hidden by default and is shown only in the branch for more than
            // three frequencies.
            moreText.setVisibility(View.INVISIBLE);


            List<LineFrequencyBean> lineFrequencyBeanList = this.lineBean.getLineFrequencyBeanList();
            // The slots are hidden first, so a line without times shows none of an earlier line's.
            for (FrequencyTimeView view : timeViews) {
                view.hide();
            }
            if (lineFrequencyBeanList != null) {
                // With 5 frequencies, slots 0 to 2 show the first three, with dividers after slots
                // 0 and 1, and "more" appears unless the status is 3. With 2 frequencies, slots 0
                // and 1 are filled with a divider only after slot 0, and slot 2 stays hidden.
                if (lineFrequencyBeanList.size() > 3) {
                    moreText.setVisibility(this.lineBean.getStatus() == 3 ? View.INVISIBLE : View.VISIBLE);
                    for (int i = 0; i < timeViews.size(); i++) {
                        timeViews.get(i).bind(lineFrequencyBeanList.get(i));
                        if (i < (timeViews.size() - 1)) {
                            timeViews.get(i).setDividerVisible(true);
                        }
                    }
                } else {
                    for (int i = 0; i < lineFrequencyBeanList.size(); i++) {
                        timeViews.get(i).bind(lineFrequencyBeanList.get(i));
                        if (i < lineFrequencyBeanList.size() - 1) {
                            timeViews.get(i).setDividerVisible(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * A single time slot: an inflated view with a text and a trailing divider. hide collapses
     * both, and bind makes the slot visible again but leaves the divider to setDividerVisible.
     */
    private class FrequencyTimeView {
        private View view;
        private TextView dateText;
        private View divider;
        private LineFrequencyBean frequency;

        private FrequencyTimeView() {
            view = View.inflate(context,
                    R.layout.item_horizon_time_view, null);
            dateText = view.findViewById(R.id.item_text);
            divider = view.findViewById(R.id.item_v_line);
        }

        private View getView() {
            return this.view;
        }

        /**
         * The divider is not touched here, so its state is whatever the last hide or
         * setDividerVisible call set.
         */
        private void bind(LineFrequencyBean frequency) {
            this.frequency = frequency;
            view.setVisibility(View.VISIBLE);
            dateText.setText(this.frequency.getLineFrequencyDate());
        }

        private void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void hide() {
            divider.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }
}
