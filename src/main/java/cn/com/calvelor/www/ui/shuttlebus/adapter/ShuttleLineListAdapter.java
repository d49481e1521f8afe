/*
 * Backs the shuttle line list with the adapter's own copy of the lines. setLines replaces that
 * copy and redraws every row. Each row holder fills in its texts and then, by the line's status,
 * either makes the row and its button clickable or removes their click listeners. Clicks use one
 * shared listener that reads the clicked line from the view tag set in bind and passes it to the
 * activity's OnLineSelectListener.
 */
package cn.com.calvelor.www.ui.shuttlebus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleLineListActivity;
import cn.com.calvelor.www.util.PriceFormatUtils;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShuttleLineListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount is 0 until setLines is called. Because rows are copied in,
     * later changes to the caller's list do not show here.
     */
    private List<ShuttleLineBean> lines = new ArrayList<>();
    private Context context;
    private ShuttleLineListActivity.OnLineSelectListener listener;

    public ShuttleLineListAdapter(Context context, ShuttleLineListActivity.OnLineSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ShuttleLineHolder instances.
        bindHolder((ShuttleLineHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void setLines(List<ShuttleLineBean> lines) {
        // Clears the list and copies the new lines in, then notifies for the whole set, so an
        // empty list leaves no rows.
        this.lines.clear();
        this.lines.addAll(lines);
        notifyDataSetChanged();
    }

    public ShuttleLineHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuttle_line_list, parent, false);
        return new ShuttleLineHolder(view);
    }

    public void bindHolder(ShuttleLineHolder holder, int position) {
        holder.bind(lines.get(position));
    }

    private ClickListener itemClickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            // The tag is the ShuttleLineBean that bind stored on this view, so a click always
            // reports the line the row currently shows.
            ShuttleLineBean item = (ShuttleLineBean) view.getTag();
            listener.onLineSelected(item);
        }
    };

    class ShuttleLineHolder extends RecyclerView.ViewHolder {
        private ShuttleLineBean line;
        private View rootView;
        @BindView(R.id.tv_line_code)
        TextView mTvLineCode;
        @BindView(R.id.tv_line_name)
        TextView mTvLineName;
        @BindView(R.id.tv_operation_time)
        TextView mTvOperationTime;
        @BindView(R.id.tv_ticket_price)
        TextView mTvTicketPrice;
        @BindView(R.id.btn_ticket_action)
        Button mBtnTicketAction;


        ShuttleLineHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        void bind(ShuttleLineBean item) {
            line = item;
            mTvLineCode.setText(line.getLineCode());
            mTvLineName.setText(line.getLineName());
            // The string resources serve as format patterns that take the business hours and the
            // formatted price.
            mTvOperationTime.setText(String.format(context.getString(R.string.operation_time_colon),
                    line.getBusinessHour()));
            mTvTicketPrice.setText(String.format(context.getString(R.string.format_yuan),
                    PriceFormatUtils.formatPrice(line.getPrice())));
            // Holders are recycled, so each status branch sets the button look, the text and both
            // listeners. A status other than 0 or 1 leaves whatever the previous line bound to
            // this holder.
            if (item.getStatus() == 0) { // 表示可购买
                mBtnTicketAction.setBackgroundResource(R.drawable.button_selector_4dp);
                mBtnTicketAction.setText(context.getString(R.string.buy_ticket));
                // The line is tagged on both the button and the row, so the shared listener works
                // for either click.
                mBtnTicketAction.setTag(line);
                mBtnTicketAction.setOnClickListener(itemClickListener);
                rootView.setTag(line);
                rootView.setOnClickListener(itemClickListener);
            } else if (item.getStatus() == 1) {         // 表示不可购买
                mBtnTicketAction.setBackgroundResource(R.drawable.bg_btn_gray_corner_4dp);
                mBtnTicketAction.setText(context.getString(R.string.no_operation));
                // Removing the listeners keeps a recycled holder that last showed a buyable line
                // from reporting this line. The old tags stay, but with no listener they are never
                // read.
                mBtnTicketAction.setOnClickListener(null);
                rootView.setOnClickListener(null);
            }
        }
    }
}
