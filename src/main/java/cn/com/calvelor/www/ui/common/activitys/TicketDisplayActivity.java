/*
 * Shows one or more bus or shuttle tickets as swipeable pages. Callers use the static show
 * helpers, which wrap each ticket in a TicketWrapper, cap lists at 50 and pass an ArrayList under
 * the "ticket" extra. initEventAndData reads that list back and hands it to a TicketAdapter that
 * shares the ViewPager and its scaling transformer. It shows a toast and finishes if the extra is
 * missing or null. onDestroy releases the adapter.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.ui.common.adapters.TicketAdapter;
import cn.com.calvelor.www.ui.common.TicketWrapper;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.viewpager.ScalePageTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 座位展示界面
 */

public class TicketDisplayActivity extends BaseActivity {


    @BindView(value = R.id.shuttlebus_cancel_btn)
    TextView cancelBtn;


    @BindView(value = R.id.shuttle_page_container)
    View pageContainer;
    @BindView(value = R.id.shuttle_ticket_viewpager)
    ViewPager ticketViewpager;
    @BindView(value = R.id.ticket_controll_container)
    View controllContainer;

    @BindView(value = R.id.display_ticket_title)
    TextView title;
    private TicketAdapter adapter;
    private ScalePageTransformer pageTransformer;

    @Override
    protected void initInject() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shuttlebus_ticket_layout;
    }

    @Override
    protected void onDestroy() {
        // adapter is created unconditionally in initEventAndData, so it is null only if setup
        // never reached that point; the check avoids calling release in that case.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {


        // Keeping two pages alive on each side means neighbouring tickets are not rebuilt while
        // swiping, and the 10 pixel margin separates the pages.
        ticketViewpager.setOffscreenPageLimit(2);
        ticketViewpager.setPageMargin(10);
        pageTransformer = new ScalePageTransformer();
        ticketViewpager.setPageTransformer(false, pageTransformer);
        adapter = new TicketAdapter(this, ticketViewpager, pageTransformer);
        Bundle bd = getIntent().getExtras();
        // A launch with no extras, or without the "ticket" key, ends the same way as a null
        // payload: a toast, then finish.
        if (bd != null && bd.containsKey("ticket")) {
            Serializable obj = bd.getSerializable("ticket");
            if (obj == null) {
                ToastUtil.show(R.string.common_toast_text_3);
                finish();
                return;
            }
                // The cast is unchecked; it holds because all four show helpers put an ArrayList
                // of TicketWrapper under this key.
                List<TicketWrapper> list = (ArrayList<TicketWrapper>) obj;
            adapter.setData(list);
            ticketViewpager.setAdapter(adapter);
            // The title is made visible only when there is more than one ticket to swipe through;
            // with one ticket it keeps its layout visibility.
            if (list.size() > 1) {
                title.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.show(R.string.common_toast_text_3);
            finish();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @OnClick(value = R.id.shuttlebus_cancel_btn)
    void onClick(View v) {
        finish();
    }


    /**
     * 显示接驳班车票据
     * 无数据处不做任何操作
     * 当票据大于50张时候默认取搜前面50张
     *
     * @param list
     */
    public static void showShuttleTickets(Context context, List<ShuttleTicket> list) {
        if (context == null
                || list == null
                || list.size() == 0) return;
        List<ShuttleTicket> tick = new ArrayList<>();
        // Only the first 50 tickets are kept: a list of 73 keeps indices 0 to 49, and a list of 50
        // or fewer is copied whole.
        if (list.size() > 50) {
            tick.addAll(list.subList(0, 50));
        } else {
            tick.addAll(list);
        }

        // Each ShuttleTicket is wrapped so that both ticket types travel through the same
        // serializable list.
        List<TicketWrapper> tws = new ArrayList<>();
        for (ShuttleTicket st : tick) {
            tws.add(new TicketWrapper(st));
        }
        Intent it = new Intent(context, TicketDisplayActivity.class);
        Bundle bd = new Bundle();
        // The declared List is an ArrayList, so the cast succeeds and the list can be stored as
        // Serializable.
        bd.putSerializable("ticket", (ArrayList<TicketWrapper>) tws);
        it.putExtras(bd);
        context.startActivity(it);
    }

    /**
     * 显示接驳班车票据
     * 对象为空不做任何操作
     *
     * @param t
     */
    public static void showShuttleTicket(Context context, ShuttleTicket t) {
        // Wraps t in a one-element list under the same key, so the screen treats it as a list of
        // one and leaves the title at its layout visibility.
        if (context == null
                || t == null) return;
        List<ShuttleTicket> tick = new ArrayList<>();
        tick.add(t);
        List<TicketWrapper> tws = new ArrayList<>();
        for (ShuttleTicket st : tick) {
            tws.add(new TicketWrapper(st));
        }
        Intent it = new Intent(context, TicketDisplayActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("ticket", (ArrayList<TicketWrapper>) tws);
        it.putExtras(bd);
        context.startActivity(it);
    }


    /**
     * 显示校车票据
     * 无数据处不做任何操作
     * 当票据大于50张时候默认取搜前面50张
     *
     * @param context
     * @param list
     */
    public static void showBusTickets(Context context, List<BusTicket> list) {
        if (context == null
                || list == null
                || list.size() == 0) return;
        List<BusTicket> tick = new ArrayList<>();
        if (list.size() > 50) {
            tick.addAll(list.subList(0, 50));
        } else {
            tick.addAll(list);
        }
        // Sorting happens after the cap, so the 50 tickets kept are the first 50 in the caller's
        // order, which are then ordered by departure time.
        Collections.sort(tick, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTickets((BusTicket) lhs, (BusTicket) rhs);
            }

            // Orders tickets by the departure time of each ticket's first date seat, earliest
            // first: departures 1000 and 2000 give -1, so the 1000 ticket comes first. Comparing
            // explicitly rather than subtracting avoids truncating a long difference to an int.
            // Each ticket needs a non-empty date seat list.
            public int compareTickets(BusTicket l, BusTicket r) {
                long t = l.getDateSeat().get(0).getDeptAt();
                long rt = r.getDateSeat().get(0).getDeptAt();
                if (t > rt) {
                    return 1;
                } else if (t < rt) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        List<TicketWrapper> tws = new ArrayList<>();
        for (BusTicket st : tick) {
            tws.add(new TicketWrapper(st));
        }
        Intent it = new Intent(context, TicketDisplayActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("ticket", (ArrayList<TicketWrapper>) tws);
        it.putExtras(bd);
        context.startActivity(it);
    }


    /**
     * Single bus ticket variant; with one element there is nothing to sort.
     */
    public static void showBusTicket(Context context, BusTicket t) {
        if (context == null
                || t == null) return;
        ArrayList<BusTicket> tick = new ArrayList<>();
        tick.add(t);
        List<TicketWrapper> tws = new ArrayList<>();
        for (BusTicket st : tick) {
            tws.add(new TicketWrapper(st));
        }
        Intent it = new Intent(context, TicketDisplayActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("ticket", (ArrayList<TicketWrapper>) tws);
        it.putExtras(bd);
        context.startActivity(it);
    }


}
