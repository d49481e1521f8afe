package cn.com.calvelor.www.ui.profile.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.util.SystemUtil;

import com.halo.uiview.ClickListener;

import java.util.List;

/**
 * Fills the search panel under the line field of the complaint screen with one row per matching
 * line ("CODE name"). Each row carries its BriefLineInfoBean as tag and reports taps to the given
 * listener. The panel's visibility is left to the screen.
 */
public class LineSearchAdapter {

    private Context context;
    private ClickListener listener;
    private LinearLayout container;

    public LineSearchAdapter(Context context, ClickListener listener, LinearLayout container) {
        this.context = context;
        this.listener = listener;
        this.container = container;
    }

    /**
     * Replaces the rows shown by the given lines.
     */
    public void setLines(List<BriefLineInfoBean> lines) {
        container.removeAllViews();
        int padding = SystemUtil.dp2px(context, 12);
        for (int i = 0; i < lines.size(); i++) {
            BriefLineInfoBean line = lines.get(i);
            if (i > 0) {
                container.addView(View.inflate(context, R.layout.view_dividing_line, null));
            }
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(14);
            row.setTextColor(ContextCompat.getColor(context, R.color.text1));
            row.setText(line.getLineCode().toUpperCase() + " " + line.getLineName());
            row.setTag(line);
            row.setOnClickListener(listener);
            container.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Whether the panel is on screen with rows in it.
     */
    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0;
    }
}
