package cn.com.calvelor.www.ui.common.fragments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tab titles above the ride page's tabs. Tapping a title selects it and tells the
 * listener its index; the host can also mark a tab selected without being told.
 */
public class TabBarView {

    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }

    private final Context context;
    private final LinearLayout container;
    private final List<TextView> titleViews = new ArrayList<>();
    private OnTabChangedListener listener;
    private int selectedIndex;

    public TabBarView(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SystemUtil.dp2px(context, 8.0F);
        container.setPadding(padding, 0, padding, 0);
    }

    public View getView() {
        return container;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the titles; the selection stays at its index when that still exists, otherwise it
     * goes back to the first tab.
     */
    public void setTitles(List<String> titles) {
        container.removeAllViews();
        titleViews.clear();
        int padding = SystemUtil.dp2px(context, 10.0F);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView titleView = new TextView(context);
            titleView.setText(titles.get(i));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, padding, 0, padding);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onTabChanged(index);
                    }
                }
            });
            container.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            titleViews.add(titleView);
        }
        if (selectedIndex >= titleViews.size()) {
            selectedIndex = 0;
        }
        updateTitleStates();
    }

    /**
     * Marks a tab selected without telling the listener.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        updateTitleStates();
    }

    private void updateTitleStates() {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(ContextCompat.getColor(context,
                    i == selectedIndex ? R.color.skinColorPrimary : R.color.text4));
        }
    }
}
