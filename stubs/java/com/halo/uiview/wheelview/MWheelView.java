// Stand-in for the app maker's com.halo.uiview.wheelview.MWheelView (their UI library, not on
// Maven Central): a vertical picker wheel showing three rows with the middle one selected. The item
// list is padded with one blank row above and below, so getSeletedIndex() is the item index plus 1,
// while setSeletion takes the plain item index. When a drag or fling settles, the wheel snaps to the
// nearest item and reports it to the OnWheelViewListener (with the padded index); setSeletion
// moves the wheel without reporting.
package com.halo.uiview.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int OFFSET = 1;
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;

    private final LinearLayout column;
    private final List<String> items = new ArrayList<>();
    private int selectedIndex = OFFSET;
    private int itemHeight;
    private OnWheelViewListener listener;
    private int lastScrollY;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            settle();
        }
    };

    public MWheelView(Context context) {
        this(context, null);
    }

    public MWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        column.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            column.addView(createRow(""));
        }
        for (String item : items) {
            column.addView(createRow(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            column.addView(createRow(""));
        }
        View first = column.getChildAt(0);
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = first.getMeasuredHeight();
        selectedIndex = clamp(selectedIndex);
        requestLayout();
        scrollToSelection();
    }

    /** Selects items[position]. */
    public void setSeletion(int position) {
        selectedIndex = clamp(position + OFFSET);
        scrollToSelection();
    }

    /** The selected item's index plus 1 (the blank top row). */
    public int getSeletedIndex() {
        return selectedIndex;
    }

    private int clamp(int paddedIndex) {
        if (items.isEmpty()) {
            return Math.max(OFFSET, paddedIndex);
        }
        return Math.max(OFFSET, Math.min(items.size() - 1 + OFFSET, paddedIndex));
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setGravity(Gravity.CENTER);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setTextColor(NORMAL_COLOR);
        return row;
    }

    private void scrollToSelection() {
        highlight(selectedIndex);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (selectedIndex - OFFSET) * itemHeight);
            }
        });
    }

    private void highlight(int paddedIndex) {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == paddedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void settle() {
        if (itemHeight <= 0 || items.isEmpty()) {
            return;
        }
        int index = Math.round(getScrollY() / (float) itemHeight);
        index = Math.max(0, Math.min(items.size() - 1, index));
        smoothScrollTo(0, index * itemHeight);
        selectedIndex = index + OFFSET;
        highlight(selectedIndex);
        if (listener != null) {
            listener.onSelected(selectedIndex, items.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_COUNT, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            highlight(Math.round(t / (float) itemHeight) + OFFSET);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settleCheck);
            lastScrollY = getScrollY();
            postDelayed(settleCheck, 50);
        }
        return handled;
    }
}
