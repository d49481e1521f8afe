/*
 * Builds each ticket page in code and keeps the live pages in a map keyed by position. A task on
 * the main looper reposts itself and walks that map once a second to refresh each page's check
 * block. setData copies the tickets in, rebuilds every page and starts that task once; release
 * stops it and clears the map, and until it is called the task keeps reposting. A shuttle page
 * also has check and refund buttons. Their handlers change the ticket's status in memory, save it
 * through ShuttleDataManager, and then post an event or start a sync.
 */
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
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.sync.ShuttleTicketSyncTask;
import cn.com.calvelor.www.ui.common.TicketWrapper;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.ui.event.CardEvent;
import cn.com.calvelor.www.ui.event.ShuttleTicketRefundEvent;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.viewpager.ScalePageTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Pages of TicketDisplayActivity, one per ticket shown to the driver. Each page holds the ride's
 * data and a check block: from show_color_ahead_in_seconds before departure on, the block takes the
 * ticket's colour of the day and shows a running clock, so a screenshot can be told from a live
 * ticket; before that it stays grey with a hint. The clock ticks once a second until release().
 * A shuttle ticket is checked on its page: an unused ticket of today, before its line's business
 * end, is marked used (status 2) in the local table and its check is uploaded by the sync task; a
 * used, refunded or expired one is refused. Its refund goes to the server, which gives an unused
 * ticket's price back and refuses a used one, and is marked (status 3) in the local table as well.
 */
public class TicketAdapter extends PagerAdapter {

    /**
     * One second, so that the HH:mm:ss clock in the check block moves on every tick.
     */
    private static final long TICK_MILLIS = 1000;
    private static final int COLOR_WAITING = Color.parseColor("#FFCCCCCC");

    private Context context;
    private ViewPager viewPager;
    private ScalePageTransformer pageTransformer;
    private List<TicketWrapper> tickets = new ArrayList<>();
    /**
     * Holds only the pages currently created by the ViewPager; instantiateItem adds them and
     * destroyItem removes them, so the ticker refreshes no page that has been dropped.
     */
    private SparseArray<TicketPage> pages = new SparseArray<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards the ticker: without it, each setData with tickets would post another chain, and the
     * clock would be refreshed several times a second.
     */
    private boolean ticking = false;

    /**
     * Reposts itself after each run, so it keeps running until release removes it; on the main
     * looper it may touch the views directly.
     */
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

    /**
     * The entries are copied, so later changes to the caller's list do not show; a null or empty
     * list shows no pages and does not start the clock, but a clock already running keeps going.
     */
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
        // Once ticking is false, a later setData with tickets starts the clock again.
        ticking = false;
        handler.removeCallbacks(ticker);
        pages.clear();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and rebuilds all of them
        // and none shows an old ticket.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view is itself the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // put replaces any page kept for the same position.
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
        // From here on the ticker no longer updates this page.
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
            // A leading # is added when missing, so "FF8800" is parsed as "#FF8800"; names and
            // forms Color.parseColor rejects give null.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Holds one ticket's views, built in code; checkButton and refundButton exist only for shuttle
     * tickets and stay null on bus pages.
     */
    private class TicketPage {
        private LinearLayout root;
        private TextView checkBlock;
        private TextView checkButton;
        private TextView refundButton;
        private TicketWrapper ticket;

        TicketPage(TicketWrapper ticket) {
            this.ticket = ticket;
            int padding = SystemUtil.dp2px(context, 16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

            // The ride lines are added before the check block, so they appear above it.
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
            // Filled at once, so the block does not stay empty until the first tick.
            updateCheckBlock();

            // updateCheckButton and both handlers use the shuttle ticket and these buttons, so all
            // of them are set up only here.
            if (!ticket.isBusTicket()) {
                checkButton = new TextView(context);
                checkButton.setId(R.id.ticket_check_btn);
                checkButton.setGravity(Gravity.CENTER);
                checkButton.setPadding(padding, padding / 2, padding, padding / 2);
                checkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkShuttleTicket();
                    }
                });
                root.addView(checkButton);
                refundButton = new TextView(context);
                refundButton.setId(R.id.ticket_refund_btn);
                refundButton.setGravity(Gravity.CENTER);
                refundButton.setText("退票");
                refundButton.setTextColor(ContextCompat.getColor(context, R.color.text4));
                refundButton.setPadding(padding, padding / 2, padding, padding / 2);
                refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundShuttleTicket();
                    }
                });
                root.addView(refundButton);
                updateCheckButton();
            }
        }

        /**
         * A ticket already marked refunded never reaches the server. On success the status is set
         * to 3 in memory before the local save, and the refund event is posted whether that save
         * succeeds or fails.
         */
        private void refundShuttleTicket() {
            final ShuttleTicket shuttleTicket = ticket.getShuttleTicket();
            if (shuttleTicket.getStatus() == 3) {
                ToastUtil.shortShow("车票已退");
                return;
            }
            final ShuttleDataManager manager = BaseApplication.getAppComponent().shuttleDataManager();
            manager.refundShuttleTicket(shuttleTicket.getTicketId()).subscribe(new Action1<MsgResponse>() {
                @Override
                public void call(MsgResponse response) {
                    shuttleTicket.setStatus(3);
                    updateCheckButton();
                    // Shows the server's message, or a default text when it is empty.
                    ToastUtil.shortShow(TextUtils.isEmpty(response.getResponseMsg()) ? "退票成功" : response.getResponseMsg());
                    manager.updateShuttleTicket(uid(manager), shuttleTicket).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer updated) {
                            EventBusUtil.post(new ShuttleTicketRefundEvent(shuttleTicket));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            EventBusUtil.post(new ShuttleTicketRefundEvent(shuttleTicket));
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // a refusal with a server message was shown by RxUtil already
                    if (!(throwable instanceof ApiException)) {
                        // Errors that are not an ApiException, such as network failures, get a
                        // generic text; an ApiException shows its own message only when it has
                        // one.
                        ToastUtil.shortShow("退票失败，请稍后再试");
                    } else if (!TextUtils.isEmpty(throwable.getMessage())) {
                        ToastUtil.shortShow(throwable.getMessage());
                    }
                }
            });
        }

        /**
         * Status 2 shows the already_check text and status 3 shows refunded; any other status
         * shows the check label. Only status 1 gets the strong text colour, and the refund button
         * is hidden only for status 3.
         */
        private void updateCheckButton() {
            int status = ticket.getShuttleTicket().getStatus();
            checkButton.setText(status == 2 ? context.getString(R.string.already_check)
                    : status == 3 ? context.getString(R.string.refunded) : "验票");
            checkButton.setTextColor(ContextCompat.getColor(context, status == 1 ? R.color.text1 : R.color.text4));
            refundButton.setVisibility(status == 3 ? View.GONE : View.VISIBLE);
        }

        /**
         * Checks run in this order: already used, then any other status except 1 (treated as
         * refunded), then expiry. Only an unused ticket created today, before its line's business
         * end, is marked used; without a line, only the date is checked.
         */
        private void checkShuttleTicket() {
            final ShuttleTicket shuttleTicket = ticket.getShuttleTicket();
            if (shuttleTicket.getStatus() == 2) {
                ToastUtil.shortShow("车票已验过");
                return;
            }
            if (shuttleTicket.getStatus() != 1) {
                ToastUtil.shortShow("车票已退");
                return;
            }
            long now = System.currentTimeMillis() / 1000;
            ShuttleLineBean line = shuttleTicket.getShuttleLine();
            if (!DateUtil.isToday(shuttleTicket.getCreateTime() * 1000L)
                    || (line != null && now >= DateUtil.timeStringToLong(line.getBusinessEnd()) / 1000)) {
                ToastUtil.shortShow("车票已过期");
                return;
            }
            // The state in memory and the button change before the save, so the page shows the
            // check at once. The sync runs whether the save succeeds or fails; CardEvent is posted
            // only on success.
            shuttleTicket.setStatus(2);
            shuttleTicket.setCheckTime(now);
            updateCheckButton();
            final ShuttleDataManager manager = BaseApplication.getAppComponent().shuttleDataManager();
            manager.updateShuttleTicket(uid(manager), shuttleTicket).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer updated) {
                    EventBusUtil.post(new CardEvent(shuttleTicket));
                    new ShuttleTicketSyncTask(Collections.singletonList(shuttleTicket)).sync();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    new ShuttleTicketSyncTask(Collections.singletonList(shuttleTicket)).sync();
                }
            });
        }

        /**
         * null when there is no account or no user.
         */
        private String uid(ShuttleDataManager manager) {
            return manager.getAccount() != null && manager.getAccount().getUser() != null
                    ? manager.getAccount().getUser().getUid() : null;
        }

        /**
         * Only the first DateSeat is shown; a missing DescInfo leaves out the line and station
         * rows.
         */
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
                // Without a line, a generic title and the departure date stand in for the line's
                // rows.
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
            // Bold title lines use text1 and the others text2.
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
            // All times here are in seconds. For a bus, deptAt 36000 with ahead 600 gives showFrom
            // 35400, when the colour starts. For a shuttle, the line's business start
            // (milliseconds divided by 1000) is used instead. With no line that start is 0, so
            // showFrom is negative and the colour shows as soon as it can be parsed.
            long nowSeconds = System.currentTimeMillis() / 1000;
            long showFrom;
            int ahead;
            String color;
            if (ticket.isBusTicket()) {
                BusTicket busTicket = ticket.getBusTicket();
                // With no seat there is no departure time, so only the hint is shown.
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
            // A missing or unreadable colour keeps the grey hint even after showFrom.
            if (nowSeconds >= showFrom && checkColor != null) {
                checkBlock.setBackgroundColor(checkColor);
                checkBlock.setTextSize(32);
                checkBlock.setText(DateUtil.getTimeString(nowSeconds, "HH:mm:ss"));
            } else {
                // Minutes are rounded down and at least 1: ahead 600 shows 10, while 30 or 0 show
                // 1.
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
