package cn.com.calvelor.www.ui.common.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.ui.common.TicketWrapper;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.SystemUtil;

import com.halo.uiview.viewpager.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of TicketDisplayActivity, one per ticket shown to the driver. Each page holds the ride's
 * data and a check block: from show_color_ahead_in_seconds before departure on, the block takes the
 * ticket's colour of the day and shows a running clock, so a screenshot can be told from a live
 * ticket; before that it stays grey with a hint. The clock ticks once a second until release().
 */
public class TicketAdapter extends PagerAdapter {

    private static final long TICK_MILLIS = 1000;
    private static final int COLOR_WAITING = Color.parseColor("#FFCCCCCC");

    private Context context;
    private ViewPager viewPager;
    private ScalePageTransformer pageTransformer;
    private List<TicketWrapper> tickets = new ArrayList<>();
    private SparseArray<TicketPage> pages = new SparseArray<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean ticking = false;

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < pages.size(); i++) {
                pages.valueAt(i).updateCheckBlock();
            }
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public TicketAdapter(Context context, ViewPager viewPager, ScalePageTransformer pageTransformer) {
        this.context = context;
        this.viewPager = viewPager;
        this.pageTransformer = pageTransformer;
    }

    public void setData(List<TicketWrapper> list) {
        tickets.clear();
        if (list != null) {
            tickets.addAll(list);
        }
        notifyDataSetChanged();
        if (!ticking && tickets.size() > 0) {
            ticking = true;
            handler.postDelayed(ticker, TICK_MILLIS);
        }
    }

    /**
     * Stops the clock; called when the screen goes away.
     */
    public void release() {
        ticking = false;
        handler.removeCallbacks(ticker);
        pages.clear();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        TicketPage page = new TicketPage(tickets.get(position));
        pages.put(position, page);
        page.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a neighbouring page brings that ticket to the middle.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position, true);
                }
            }
        });
        container.addView(page.root);
        // A page created off screen gets the scale of its place at once, not only at the next
        // scroll.
        pageTransformer.transformPage(page.root, position - viewPager.getCurrentItem());
        return page.root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        container.removeView((View) object);
    }

    /**
     * Parses a ticket colour such as "#FF8800" or "FF8800"; null when it is missing or unreadable.
     */
    private static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private class TicketPage {
        private LinearLayout root;
        private TextView checkBlock;
        private TicketWrapper ticket;

        TicketPage(TicketWrapper ticket) {
            this.ticket = ticket;
            int padding = SystemUtil.dp2px(context, 16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

            if (ticket.isBusTicket()) {
                bindBusTicket(ticket.getBusTicket());
            } else {
                bindShuttleTicket(ticket.getShuttleTicket());
            }

            checkBlock = new TextView(context);
            checkBlock.setGravity(Gravity.CENTER);
            checkBlock.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SystemUtil.dp2px(context, 96));
            params.topMargin = padding;
            root.addView(checkBlock, params);
            updateCheckBlock();
        }

        private void bindBusTicket(BusTicket busTicket) {
            BusTicket.DescInfo desc = busTicket.getDescInfo();
            if (desc != null) {
                addLine(desc.getLineCode() + " " + desc.getLineName(), 18, true);
                addLine(desc.getDeptStationName() + " → " + desc.getDestStationName(), 14, false);
            }
            if (busTicket.getDateSeat() != null && busTicket.getDateSeat().size() > 0) {
                BusTicket.DateSeat seat = busTicket.getDateSeat().get(0);
                addLine(DateUtil.getTimeString(seat.getDeptAt(), "yyyy-MM-dd E HH:mm"), 14, false);
                addLine("座位 " + seat.getSeat() + "    车牌 " + seat.getPlate(), 14, false);
            }
        }

        private void bindShuttleTicket(ShuttleTicket shuttleTicket) {
            ShuttleLineBean line = shuttleTicket.getShuttleLine();
            if (line != null) {
                addLine(String.format(context.getString(R.string.shuttle_ticket_title), line.getLineCode()), 18, true);
                addLine(line.getLineName(), 14, false);
                addLine(shuttleTicket.getDeptDate() + " " + line.getBusinessHour(), 14, false);
            } else {
                addLine(context.getString(R.string.shuttle_bus_ticket), 18, true);
                addLine(shuttleTicket.getDeptDate(), 14, false);
            }
            if (!TextUtils.isEmpty(shuttleTicket.getDesc())) {
                addLine(shuttleTicket.getDesc(), 12, false);
            }
        }

        private void addLine(String text, int sizeSp, boolean bold) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ContextCompat.getColor(context, bold ? R.color.text1 : R.color.text2));
            if (bold) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            view.setPadding(0, SystemUtil.dp2px(context, 4), 0, 0);
            root.addView(view);
        }

        /**
         * Colour and clock once the check time has come, the grey hint before.
         */
        void updateCheckBlock() {
            long nowSeconds = System.currentTimeMillis() / 1000;
            long showFrom;
            int ahead;
            String color;
            if (ticket.isBusTicket()) {
                BusTicket busTicket = ticket.getBusTicket();
                if (busTicket.getDateSeat() == null || busTicket.getDateSeat().size() == 0) {
                    showWaiting("车票信息不完整");
                    return;
                }
                BusTicket.DateSeat seat = busTicket.getDateSeat().get(0);
                ahead = seat.getShowColorAheadInSeconds();
                showFrom = seat.getDeptAt() - ahead;
                color = seat.getTicketColor();
            } else {
                ShuttleTicket shuttleTicket = ticket.getShuttleTicket();
                ahead = shuttleTicket.getShowColorAheadInSeconds();
                long businessStart = shuttleTicket.getShuttleLine() == null ? 0
                        : DateUtil.timeStringToLong(shuttleTicket.getShuttleLine().getBusinessStart()) / 1000;
                showFrom = businessStart - ahead;
                color = shuttleTicket.getTickerColor();
            }
            Integer checkColor = parseColor(color);
            if (nowSeconds >= showFrom && checkColor != null) {
                checkBlock.setBackgroundColor(checkColor);
                checkBlock.setTextSize(32);
                checkBlock.setText(DateUtil.getTimeString(nowSeconds, "HH:mm:ss"));
            } else {
                showWaiting(String.format("发车前%d分钟显示验票颜色", Math.max(1, ahead / 60)));
            }
        }

        private void showWaiting(String hint) {
            checkBlock.setBackgroundColor(COLOR_WAITING);
            checkBlock.setTextSize(14);
            checkBlock.setText(hint);
        }
    }
}
