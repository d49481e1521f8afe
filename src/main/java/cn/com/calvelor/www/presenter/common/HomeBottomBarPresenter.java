package cn.com.calvelor.www.presenter.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.activitys.TicketDisplayActivity;
import cn.com.calvelor.www.ui.home.activity.HomeScanCodeActivity;
import cn.com.calvelor.www.ui.home.event.BusTicketsEvent;
import cn.com.calvelor.www.ui.home.event.ShuttleTicketsEvent;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The bottom bar's centre button: it shows the user's current tickets when there are any, and
 * scanning a code otherwise. The ticket service posts the current bus and shuttle tickets whenever
 * it refreshes them.
 */
public class HomeBottomBarPresenter implements BasePresenter<BottomBarContract.View2> {

    private final BusDataManager busDataManager;

    private Context context;
    private BottomBarContract.View2 view;
    private boolean registered;
    private List<BusTicket> busTickets = new ArrayList<>();
    private List<ShuttleTicket> shuttleTickets = new ArrayList<>();

    /**
     * The tickets arrive as events, so only the bus data manager is kept, to tell whether a user
     * is signed in.
     */
    @Inject
    public HomeBottomBarPresenter(BadgeManager badgeManager, BusDataManager busDataManager,
                                  ShuttleDataManager shuttleDataManager) {
        this.busDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, BottomBarContract.View2 view) {
        this.context = context;
        this.view = view;
        if (!registered) {
            registered = true;
            EventBusUtil.register(this);
        }
        showAction();
    }

    @Override
    public void detachView() {
        if (registered) {
            registered = false;
            EventBusUtil.unregister(this);
        }
        this.view = null;
        this.context = null;
    }

    @Subscribe
    public void onBusTickets(BusTicketsEvent event) {
        busTickets = event.getTickets() != null ? new ArrayList<>(event.getTickets()) : new ArrayList<BusTicket>();
        showAction();
    }

    @Subscribe
    public void onShuttleTickets(ShuttleTicketsEvent event) {
        shuttleTickets = event.getTickets() != null ? new ArrayList<>(event.getTickets()) : new ArrayList<ShuttleTicket>();
        showAction();
        if (view != null && !shuttleTickets.isEmpty()) {
            view.startShuttleAnimation("shuttle");
        }
    }

    private boolean hasTickets() {
        return !busTickets.isEmpty() || !shuttleTickets.isEmpty();
    }

    private void showAction() {
        if (view == null || context == null) {
            return;
        }
        if (hasTickets()) {
            view.setMitActionIcon(false, null);
            view.setMitActionText(true, "我的车票", ContextCompat.getColor(context, R.color.skinColorPrimary));
        } else {
            view.setMitActionText(false, "", ContextCompat.getColor(context, R.color.skinColorPrimary));
            view.setMitActionIconResource(true, R.drawable.action_menu_scancode);
        }
    }

    /**
     * Shows the current tickets, bus tickets first; with none it opens the scanner, which needs a
     * signed-in user.
     */
    public void onActionButtonClick() {
        if (context == null) {
            return;
        }
        if (!busTickets.isEmpty()) {
            TicketDisplayActivity.showBusTickets(context, busTickets);
        } else if (!shuttleTickets.isEmpty()) {
            TicketDisplayActivity.showShuttleTickets(context, shuttleTickets);
        } else if (!busDataManager.isUserEffective()) {
            AccountActivity.startLogin(context, false);
        } else {
            HomeScanCodeActivity.startScanCode(context);
        }
    }

    /**
     * The older bottom bar fragment's name for the centre button's click.
     */
    public void onActionClick() {
        onActionButtonClick();
    }
}
