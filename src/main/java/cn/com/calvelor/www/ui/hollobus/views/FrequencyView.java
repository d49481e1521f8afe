package cn.com.calvelor.www.ui.hollobus.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.hollobus.FrequencyItem;

/**
 * One departure-time cell: the time and a trailing divider. A bound cell carries its FrequencyItem
 * as the tag of its view and shows the item's selected state. A selectable cell toggles the item
 * itself when tapped; either way the tap is reported to the FrequencyClickListener with the cell's
 * position.
 */
public class FrequencyView {

    public interface FrequencyClickListener {
        void onFrequencyClick(FrequencyItem item, int position);
    }

    private Context context;

    private View view;

    private TextView timeText;

    private View divider;

    private int position;

    private boolean selectable = true;

    private FrequencyItem item;

    private FrequencyClickListener frequencyClickListener;

    private View.OnClickListener clickListener;

    public FrequencyView(Context context) {
        this(context, 0);
    }

    public FrequencyView(Context context, int position) {
        this.context = context;
        this.position = position;
        view = View.inflate(context, R.layout.item_horizon_time_view, null);
        timeText = view.findViewById(R.id.item_text);
        divider = view.findViewById(R.id.item_v_line);
        divider.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCellClick(v);
            }
        });
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public FrequencyItem getFrequency() {
        return item;
    }

    /**
     * Shows the item in this cell and makes the cell visible.
     */
    public void bind(FrequencyItem item) {
        setFrequency(item);
        view.setVisibility(View.VISIBLE);
    }

    public void setFrequency(FrequencyItem item) {
        this.item = item;
        view.setTag(item);
        refresh();
    }

    /**
     * Shows the bound item's time and selected state again, e.g. after its selection changed.
     */
    public void refresh() {
        if (item == null || item.getFrequency() == null) {
            timeText.setText("");
            timeText.setSelected(false);
            return;
        }
        timeText.setText(item.getFrequency().getLineFrequencyDate());
        timeText.setSelected(item.isSelected());
        timeText.setTextColor(context.getResources().getColor(item.isSelected() ? R.color.skinColorPrimary : R.color.text2));
    }

    /**
     * Hiding also hides the divider, so a later bind shows one only if setDividerVisible is called
     * again.
     */
    public void hide() {
        divider.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Replaces the cell's own tap handling: the listener gets the cell's view, whose tag is the
     * bound item.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnFrequencyClickListener(FrequencyClickListener listener) {
        this.frequencyClickListener = listener;
    }

    private void onCellClick(View v) {
        // a cell without a frequency (the rest of a short row) does nothing
        if (item == null) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(v);
            return;
        }
        if (selectable) {
            item.setSelected(!item.isSelected());
            refresh();
        }
        if (frequencyClickListener != null) {
            frequencyClickListener.onFrequencyClick(item, position);
        }
    }
}
