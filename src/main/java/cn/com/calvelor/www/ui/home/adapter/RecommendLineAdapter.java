/*
 * Feeds a list of lines into an AdapterView, one row per LineBean, and turns a tap on a row's buy
 * button into a LineSelectedEvent posted through EventBusUtil. setLines copies the given items
 * into the adapter's own list and asks for a redraw. getView inflates a row only when no recycled
 * view is offered, keeps its ViewHolder in the row's tag, and rebinds that holder to the line at
 * the current position.
 */
package cn.com.calvelor.www.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.ui.home.event.LineSelectedEvent;
import cn.com.calvelor.www.util.EventBusUtil;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendLineAdapter extends BaseAdapter {

    /**
     * The adapter owns this list, and setLines replaces its contents rather than the reference, so
     * later changes to the caller's list are not shown until setLines runs again.
     */
    private List<LineBean> lines = new ArrayList<>();

    private Context context;

    public RecommendLineAdapter(Context context) {
        this.context = context;
    }

    public void setLines(List<LineBean> lines) {
        // A null argument is ignored and the current rows stay, while an empty list clears every
        // row.
        if (lines != null) {
            this.lines.clear();
            this.lines.addAll(lines);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever setLines reorders or replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recommend_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(lines.get(position));
        return convertView;
    }

    public class ViewHolder extends ClickListener {

        @BindView(R.id.top_line_view)
        View topLineView;
        @BindView(R.id.line_code)
        TextView lineCode;
        @BindView(R.id.line_name)
        TextView lineName;
        @BindView(R.id.depart_time)
        TextView departTime;
        @BindView(R.id.buy_ticket_button)
        TextView buyTicketBtn;

        private LineBean line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            buyTicketBtn.setOnClickListener(this);
        }

        private void bind(LineBean line) {
            this.line = line;
            lineCode.setText(line.getLineCode());
            lineName.setText(line.getLineName());
            departTime.setText(line.getReserveStartTime());
            // The price is joined to an empty string to make text, which then fills the format
            // resource's single argument.
            buyTicketBtn.setText(context.getString(R.string.format_buy_ticket_price, "" + line.getPrice()));
        }


        @Override
        public void onViewClick(View v) {
            // Posts whichever line was bound last; because holders are reused, that is the line
            // currently shown in this row.
            EventBusUtil.post(new LineSelectedEvent(line));
        }
    }
}
