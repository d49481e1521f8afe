/*
 * Gives a CommonNavigator one title view per page and one indicator for the strip. Each title view
 * sets its own colour when the navigator selects or deselects it, and draws a red dot if its
 * page's unread count is above 0. The indicator receives the titles' positions through
 * onPositionDataProvide. On each scroll callback it places its line between the current and the
 * next title according to the scroll offset. Both lists are kept, not copied; titles set the
 * number of tabs, and unread counts only add marks to them.
 */
package cn.com.calvelor.www.ui.common.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.calvelor.www.R;

import com.halo.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.halo.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.halo.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.halo.viewpagerindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar of a ViewPager for a CommonNavigator: one title per page (tapping it selects the page),
 * a small mark on titles whose unread count is above 0, and a line under the selected title.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private List<String> titles;
    /**
     * Unread count per page, in page order; null when the tabs show none.
     */
    private List<Integer> unreadCounts;

    /**
     * titles may be null (no tabs), and unreadCounts may be shorter than titles; pages past its
     * end show no mark.
     */
    public TabNavigatorAdapter(ViewPager viewPager, List<String> titles, List<Integer> unreadCounts) {
        this.viewPager = viewPager;
        this.titles = titles;
        this.unreadCounts = unreadCounts;
    }

    @Override
    public int getCount() {
        // getTitleView reads titles.get(index) only for indexes below this count.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TabTitleView titleView = new TabTitleView(context);
        titleView.setText(titles.get(index));
        // A mark needs a count at this index that is neither missing nor null and is above 0, so 0
        // or a short list gives no dot.
        titleView.setUnread(unreadCounts != null && index < unreadCounts.size()
                && unreadCounts.get(index) != null && unreadCounts.get(index) > 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new TabLineIndicator(context);
    }

    /**
     * Converts dp to pixels for the current screen density; at density 2.0, 3 dp gives 6 px.
     */
    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Title in the skin colour when selected, in grey otherwise.
     */
    private static class TabTitleView extends TextView implements IPagerTitleView {

        private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean unread;

        TabTitleView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            markPaint.setColor(Color.RED);
        }

        void setUnread(boolean unread) {
            this.unread = unread;
            invalidate();
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.skinColorPrimary));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.text4));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (unread) {
                // A dot at the top right of the text.
                float radius = dp(getContext(), 3);
                // The text is centred, so its right edge lies half the leftover width in from the
                // right: a width of 200 px with 80 px of text gives 140.
                float textRight = (getWidth() + getPaint().measureText(getText().toString())) / 2;
                // getTextSize is in pixels, so a 40 px high view with 30 px text gives a text top
                // of 5.
                float textTop = (getHeight() - getTextSize()) / 2;
                // The centre sits two radii right of the text, so with a 6 px radius it is at 152,
                // and half the dot lies above the text top.
                canvas.drawCircle(textRight + radius * 2, textTop, radius, markPaint);
            }
        }
    }

    /**
     * A line under the selected title, half its width, that follows the pager while it scrolls.
     */
    private static class TabLineIndicator extends View implements IPagerIndicator {

        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float lineHeight;
        /**
         * Empty until the navigator sends positions; before that, onPageScrolled leaves the line
         * at zero width, so nothing is drawn.
         */
        private List<PositionData> positions = new ArrayList<>();
        private float lineLeft;
        private float lineRight;

        TabLineIndicator(Context context) {
            super(context);
            linePaint.setColor(ContextCompat.getColor(context, R.color.skinColorPrimary));
            lineHeight = dp(context, 2);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positions.isEmpty()) {
                return;
            }
            // Both indexes are clamped into the list; on the last page the next title is the
            // current one, so the line does not move past it.
            PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
            PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
            // Insetting a quarter of the width on each side leaves the middle half: a title from
            // 100 to 300 gives a line from 150 to 250.
            float currentLeft = current.mLeft + current.width() / 4f;
            float nextLeft = next.mLeft + next.width() / 4f;
            float currentRight = current.mRight - current.width() / 4f;
            float nextRight = next.mRight - next.width() / 4f;
            // The ends move linearly with the offset; halfway from that title to one spanning 300
            // to 500, the left end is 150 + (350 - 150) * 0.5 = 250.
            lineLeft = currentLeft + (nextLeft - currentLeft) * positionOffset;
            lineRight = currentRight + (nextRight - currentRight) * positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            // The list is kept as given, and onPageScrolled reads it on later scrolls.
            positions = dataList;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The strip is lineHeight tall and sits on the view's bottom edge.
            canvas.drawRect(lineLeft, getHeight() - lineHeight, lineRight, getHeight(), linePaint);
        }
    }
}
