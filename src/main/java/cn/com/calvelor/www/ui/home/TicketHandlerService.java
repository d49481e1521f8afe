/*
 * Keeps the signed-in user's bus and shuttle tickets in memory while the service is bound, moving
 * them between local storage, the server and the UI through the event bus. Binding registers for
 * events, loads available tickets into storage and starts a handler loop. On each tick the loop
 * uploads locally checked tickets when online and, for a logged-in user, rebuilds both lists from
 * storage and posts them as BusTicketsEvent and ShuttleTicketsEvent. Account, logout, refund and
 * ticket-list events feed the same storage and lists. Unbinding stops the loop and clears the
 * lists.
 */
package cn.com.calvelor.www.ui.home;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.calvelor.www.sync.BusTicketSyncTask;
import cn.com.calvelor.www.sync.ShuttleTicketSyncTask;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.model.Ticket;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.http.response.TicketResponse;
import cn.com.calvelor.www.ui.event.ShuttleTicketUpdateListener;
import cn.com.calvelor.www.ui.event.ShuttleTicketStatusListener;
import cn.com.calvelor.www.ui.event.TicketListLoadedListener;
import cn.com.calvelor.www.ui.event.AccountChangeListener;
import cn.com.calvelor.www.ui.event.LogoutListener;
import cn.com.calvelor.www.ui.event.BusTicketUpdateListener;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.event.LogoutEvent;
import cn.com.calvelor.www.ui.event.CardEvent;
import cn.com.calvelor.www.ui.event.BusTicketUpdateEvent;
import cn.com.calvelor.www.ui.event.BusTicketRefundEvent;
import cn.com.calvelor.www.ui.event.TicketListLoadedEvent;
import cn.com.calvelor.www.ui.event.TicketListEvent;
import cn.com.calvelor.www.ui.home.event.BusTicketsEvent;
import cn.com.calvelor.www.ui.home.event.ShuttleTicketsEvent;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.NetUtil;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketHandlerService extends Service implements ShuttleTicketUpdateListener, ShuttleTicketStatusListener, TicketListLoadedListener,
        AccountChangeListener, LogoutListener, BusTicketUpdateListener, Runnable {

    /**
     * Latest subscriptions started by mergeCheckStatus, loadAvailableTickets and saveBusTickets.
     * Each call overwrites its field.
     */
    private Subscription mergeSubscription;
    private Subscription loadSubscription;
    private Subscription saveSubscription;

    private Handler handler;

    /**
     * Delay between loop ticks while a user is logged in. Logged-out ticks wait 5000 ms instead.
     */
    private int pollIntervalMs = 3000;
    /**
     * Rebuilt by refreshBusTickets and refreshShuttleTickets and posted by reference inside the
     * events. They are cleared in place, not replaced.
     */
    private List<BusTicket> busTickets = new ArrayList<>();
    private List<ShuttleTicket> shuttleTickets = new ArrayList<>();

    /**
     * How many seconds after its check time a checked ticket still counts as valid and stays in
     * the posted lists.
     */
    private int expireSeconds = 600;
    /**
     * Each flag stays false until the first refresh of its kind. Only that first refresh deletes
     * overdue and expired rows from storage.
     */
    private boolean busLoaded;
    private boolean shuttleLoaded;

    /**
     * bind and unbind share this object so that unbindService receives the same connection
     * bindService registered. The callbacks do nothing because no binder is used.
     */
    public static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public static void bind(Activity activity) {
        activity.bindService(new Intent(activity, TicketHandlerService.class), connection, BIND_AUTO_CREATE);
    }

    public static void unbind(Activity activity) {
        activity.unbindService(connection);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Setup runs on bind: event registration, an initial ticket load, then the first loop tick
        // 500 ms later. Returning null gives clients no interface to call, so binding only keeps
        // the service running.
        EventBusUtil.register(this);
        loadAvailableTickets();
        handler = new Handler();
        handler.postDelayed(this, 500);
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Undoes onBind. Removing the pending callback stops the loop, and both lists are emptied.
        EventBusUtil.unregister(this);
        handler.removeCallbacks(this);
        handler = null;
        busTickets.clear();
        shuttleTickets.clear();
        return true;
    }

    @Override
    public void run() {
        // Uploads depend only on the network. Refreshing also needs a login because both refresh
        // methods read the account's user id directly.
        if (NetUtil.isNetworkAvalible(getApplicationContext())) {
            uploadCheckedBusTickets();
            uploadCheckedShuttleTickets();
        }
        // Each tick posts itself again, so the loop runs until onUnbind removes the callback:
        // every 5 s while logged out, and every pollIntervalMs (3 s) while logged in.
        if (!isUserLoggedIn()) {
            handler.postDelayed(this, 5000);
        } else {
            refreshBusTickets();
            refreshShuttleTickets();
            handler.postDelayed(this, pollIntervalMs);
        }
    }

    @Override
    public void onShuttleDeleteEvent(BusTicketUpdateEvent event) {

    }

    @Override
    public void onCardEvent(CardEvent event) {

    }

    @Override
    public void onBusTicketDeleteEvent(BusTicketRefundEvent event) {
        // A refund event with no ticket or no date seats is ignored. Otherwise only the first
        // seat's ticket id is deleted, and the bus list is rebuilt once the delete reports back.
        if (event.getTicket() == null ||
                event.getTicket().getDateSeat() == null || event.getTicket().getDateSeat().size() == 0) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(event.getTicket().getDateSeat().get(0).getTicketId());
        BaseApplication.getAppComponent()
                .busDataManager()
                .deleteBusTicketByIds(ids)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onDeleted((Integer) o);
                    }

                    public void onDeleted(Integer integer) {
                        refreshBusTickets();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onTicketResponse(AccountChangeEvent event) {
        // Events are ignored while logged out. A failed event, or one without a response, falls
        // back to loadAvailableTickets.
        if (!isUserLoggedIn()) {
            return;
        }
        if (!event.isSuccess() || event.getResponse() == null) {
            loadAvailableTickets();
            return;
        }
        // Because observeOn comes before map, saveResponse runs on the main thread, not on the io
        // scheduler. It deletes stored bus rows of status 2 and shuttle rows of status 1, replaces
        // busTickets with the split bus tickets from the response, and stores both lists. The
        // subscriber then rebuilds and posts both lists.
        Observable.just(event.getResponse())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return saveResponse((TicketResponse) o);
                    }

                    public Boolean saveResponse(TicketResponse response) {
                        BusDataManager dataManager = BaseApplication.getAppComponent().busDataManager();
                        dataManager.deleteBusTicketByStatus(2);
                        dataManager.deleteShuttleTicketByStatus(1);
                        List<BusTicket> tickets = dataManager.splitBusTickets(response.getBusTickets());
                        busTickets.clear();
                        if (tickets != null) {
                            busTickets.addAll(tickets);
                        }
                        saveBusTickets(dataManager, busTickets);
                        saveShuttleTicketList(response.getShuttleTickets());
                        return true;
                    }
                }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onSaved((Boolean) o);
            }

            public void onSaved(Boolean aBoolean) {
                refreshBusTickets();
                refreshShuttleTickets();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onTicketsChanged(LogoutEvent event) {
        // Clearing in place and posting the empty lists makes every subscriber drop the previous
        // user's tickets at once.
        busTickets.clear();
        shuttleTickets.clear();
        EventBusUtil.post(new BusTicketsEvent(busTickets));
        EventBusUtil.post(new ShuttleTicketsEvent(shuttleTickets));
    }

    @Override
    public void onTicketListLoaded(TicketListLoadedEvent event) {
        // The list is posted as TicketListEvent only after the local check status has been
        // applied.
        mergeCheckStatus(event.getTickets());
    }

    private boolean isUserLoggedIn() {
        AccountDataManager dataManager = BaseApplication.getAppComponent().accountDataManager();
        // Logged in means the account, its user and a non-empty uid all exist. A null data manager
        // counts as logged out.
        return dataManager != null && dataManager.getAccount() != null
                && dataManager.getAccount().getUser() != null
                && !TextUtils.isEmpty(dataManager.getAccount().getUser().getUid());
    }

    // Marks tickets that were checked locally but not yet synced as used
    private void mergeCheckStatus(List<Ticket> tickets) {
        // The one-element array lets the subscriber release this call's own subscription even
        // after mergeSubscription points at a newer one.
        final Subscription[] ownSubscription = new Subscription[1];
        mergeSubscription = ownSubscription[0] = Observable.just((Object) tickets)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1() {
                @Override
                public Object call(Object o) {
                    return applyCheckStatus((List<Ticket>) o);
                }

                public List<Ticket> applyCheckStatus(List<Ticket> tickets) {
                    // A null or empty list is passed through unchanged and is still posted.
                    if (tickets == null || tickets.size() == 0) {
                        return tickets;
                    }
                    BusDataManager dataManager = BaseApplication.getAppComponent().busDataManager();
                    if (dataManager != null) {
                        // Stored bus rows of status 3 are indexed by contract id; with duplicate
                        // ids, the last stored row wins. A matching incoming bus ticket gets use
                        // status 3 and the stored check time on its first date seat. For example,
                        // a stored row for contract C1 checked at 1000 makes an incoming C1 ticket
                        // show status 3 with check time 1000.
                        List<BusTicket> checkedTickets = dataManager.getBusTicket(3);
                        if (checkedTickets != null && checkedTickets.size() != 0) {
                            Map<String, BusTicket> checkedMap = new HashMap<>();
                            for (BusTicket ticket : checkedTickets) {
                                checkedMap.put(ticket.getContractId(), ticket);
                            }
                            for (Ticket ticket : tickets) {
                                if (ticket instanceof BusTicket) {
                                    BusTicket busTicket = (BusTicket) ticket;
                                    BusTicket checkedTicket = checkedMap.get(busTicket.getContractId());
                                    if (checkedTicket != null && busTicket.getDateSeat() != null &&
                                            busTicket.getDateSeat().size() != 0) {
                                        BusTicket.DateSeat dateSeat = busTicket.getDateSeat().get(0);
                                        dateSeat.setUseStatus(3);
                                        BusTicket.DateSeat checkedDateSeat = checkedTicket.getDateSeat().get(0);
                                        dateSeat.setCheckTime(checkedDateSeat.getCheckTime());
                                    }
                                }
                            }
                            checkedMap.clear();
                        }
                        // Shuttle tickets are matched the same way, by ticket id against stored
                        // status-2 rows, and take status 2 and the stored check time. This step
                        // runs only when the bus data manager exists.
                        ShuttleDataManager shuttleDataManager = BaseApplication.getAppComponent().shuttleDataManager();
                        if (shuttleDataManager != null) {
                            List<ShuttleTicket> ticketList = shuttleDataManager.getShuttleTickets(2);
                            if (ticketList != null && ticketList.size() != 0) {
                                Map<String, ShuttleTicket> shuttleTicketMap = new HashMap<>();
                                for (ShuttleTicket ticket : ticketList) {
                                    shuttleTicketMap.put(ticket.getTicketId(), ticket);
                                }
                                for (Ticket ticket : tickets) {
                                    if (ticket instanceof ShuttleTicket) {
                                        ShuttleTicket shuttleTicket = (ShuttleTicket) ticket;
                                        ShuttleTicket checkedTicket = shuttleTicketMap.get(shuttleTicket.getTicketId());
                                        if (checkedTicket != null) {
                                            shuttleTicket.setStatus(2);
                                            shuttleTicket.setCheckTime(checkedTicket.getCheckTime());
                                        }
                                    }
                                }
                                shuttleTicketMap.clear();
                            }
                        }
                    }
                    return tickets;
                }
            })
                .subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onMerged((List<Ticket>) o);
                }

                public void onMerged(List<Ticket> tickets) {
                    unsubscribeQuietly(ownSubscription[0]);
                    EventBusUtil.post(new TicketListEvent(tickets));
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onError((Throwable) o);
                }

                public void onError(Throwable throwable) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
    }

    /**
     * Does nothing while logged out. When a result arrives, stored bus status-2 and shuttle
     * status-1 rows are deleted, the response's lists are saved, and both in-memory lists are
     * rebuilt and posted.
     */
    private void loadAvailableTickets() {
        if (!isUserLoggedIn()) {
            return;
        }
        final BusDataManager manager = BaseApplication.getAppComponent().busDataManager();
        if (manager != null) {
            final Subscription[] ownSubscription = new Subscription[1];
            loadSubscription = ownSubscription[0] = manager.getAvailableTickets()
                    .subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onLoaded((TicketResponse) o);
                }

                public void onLoaded(TicketResponse ticketResponse) {
                    // Each fetch releases its own subscription, not a newer fetch's.
                    unsubscribeQuietly(ownSubscription[0]);
                    manager.deleteBusTicketByStatus(2);
                    manager.deleteShuttleTicketByStatus(1);
                    saveBusTicketList(manager, ticketResponse.getBusTickets());
                    saveShuttleTicketList(ticketResponse.getShuttleTickets());
                    refreshBusTickets();
                    refreshShuttleTickets();
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onError((Throwable) o);
                }

                public void onError(Throwable throwable) {
                    // A failed fetch also releases its subscription and leaves stored tickets as
                    // they were.
                    unsubscribeQuietly(ownSubscription[0]);
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    private void saveBusTicketList(BusDataManager manager, List<BusTicket> tickets) {
        // Null or empty lists are skipped. Otherwise the tickets go through splitBusTickets before
        // saving, as in onTicketResponse.
        if (tickets == null || tickets.size() == 0) {
            return;
        }
        tickets = manager.splitBusTickets(tickets);
        saveBusTickets(manager, tickets);
    }

    private void uploadCheckedBusTickets() {
        final BusDataManager manager = BaseApplication.getAppComponent().busDataManager();
        if (manager != null) {
            // Stored status-3 bus rows are sent with a BusTicketSyncTask. Nothing is sent when
            // there are none.
            List<BusTicket> busTickets = manager.getBusTicket(3);
            if (busTickets != null && busTickets.size() != 0) {
                new BusTicketSyncTask(busTickets).sync();
            }
        }
    }

    private void saveBusTickets(BusDataManager manager, List<BusTicket> tickets) {
        // Rows are saved under the logged-in uid, so a save needs a login. Empty input is skipped.
        // Both callbacks release whatever subscription saveSubscription holds when they run.
        if (tickets == null || tickets.size() == 0 || !isUserLoggedIn()) {
            return;
        }
        saveSubscription = manager.saveBusTickets(BaseApplication.getAppComponent().accountDataManager().getAccount().getUser().getUid(), tickets)
                .subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onSaved((Integer) o);
            }

            public void onSaved(Integer integer) {
                unsubscribeQuietly(saveSubscription);
                LogUtil.i("保存班车车票：" + integer);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                unsubscribeQuietly(saveSubscription);
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds busTickets from storage: the user's status-2 rows, followed by status-3 rows still
     * inside their validity window, then posts the list. On the first call only, overdue status-2
     * rows and expired status-3 rows are deleted from storage.
     */
    private void refreshBusTickets() {
        BusDataManager manager = BaseApplication.getAppComponent().busDataManager();
        if (manager != null) {
            // The user is read without null checks, so this must only run while logged in.
            UserBean user = BaseApplication.getAppComponent().accountDataManager().getAccount().getUser();
            busTickets.clear();
            List<BusTicket> tickets = manager.getBusTicket(user.getUid(), 2);
            if (tickets != null && tickets.size() != 0) {
                List<BusTicket> overdueTickets = manager.filterOverdueBusTickets(tickets);
                if (!busLoaded) {
                    deleteBusTickets(overdueTickets);
                }
                busTickets.addAll(tickets);
            }
            List<BusTicket> checkedTickets = manager.getBusTicket(user.getUid(), 3);
            if (checkedTickets != null && checkedTickets.size() != 0) {
                List<BusTicket> temp = splitExpiredBusTickets(checkedTickets);
                busTickets.addAll(temp);
                if (!busLoaded) {
                    // After the split, checkedTickets holds only the expired rows, so only those
                    // are deleted.
                    deleteBusTickets(checkedTickets);
                }
            }
            busLoaded = true;
            EventBusUtil.post(new BusTicketsEvent(busTickets));
        }
    }

    // Returns the still-valid tickets; the argument list keeps only the expired ones
    private List<BusTicket> splitExpiredBusTickets(List<BusTicket> tickets) {
        // Times are in seconds. A ticket stays valid while checkTime + expireSeconds is after now
        // and now is before its first seat's destAt. For example, with a check at 1000, destAt
        // 2000 and now 1500, 1600 > 1500 and 1500 < 2000, so the ticket is returned; at now 1700
        // it moves to the expired list. Each ticket needs at least one date seat.
        List<BusTicket> list = new ArrayList<>();
        List<BusTicket> temp = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000;
        for (BusTicket ticket : tickets) {
            BusTicket.DateSeat dateSeat = ticket.getDateSeat().get(0);
            if ((dateSeat.getCheckTime() + expireSeconds) > time && (time < dateSeat.getDestAt())) {
                list.add(ticket);
            } else {
                temp.add(ticket);
            }
        }
        tickets.clear();
        tickets.addAll(temp);
        return list;
    }

    /**
     * Deletes the given rows only when the bus data manager exists.
     */
    private void deleteBusTickets(List<BusTicket> tickets) {
        BusDataManager dataManager = BaseApplication.getAppComponent().busDataManager();
        if (dataManager != null) {
            dataManager.deleteBusTickets(tickets);
        }
    }

    private void uploadCheckedShuttleTickets() {
        ShuttleDataManager dataManager = BaseApplication.getAppComponent().shuttleDataManager();
        if (dataManager != null) {
            // Stored shuttle rows of status 2 are uploaded through ShuttleTicketSyncTask, in the
            // same way as the bus upload.
            List<ShuttleTicket> tickets = dataManager.getShuttleTicketsByStatus(2);
            if (tickets != null && tickets.size() != 0) {
                new ShuttleTicketSyncTask(tickets).sync();
            }
        }
    }

    /**
     * Works like refreshBusTickets, for shuttles. It keeps today's status-1 tickets that are
     * before their line's business end, then status-2 tickets still within expireSeconds of their
     * check. On the first call only, overdue status-1 rows and expired status-2 rows are deleted.
     */
    private void refreshShuttleTickets() {
        ShuttleDataManager dataManager = BaseApplication.getAppComponent().shuttleDataManager();
        if (dataManager != null) {
            UserBean user = BaseApplication.getAppComponent().accountDataManager().getAccount().getUser();
            shuttleTickets.clear();
            List<ShuttleTicket> tickets = dataManager.getShuttleTickets(user.getUid(), 1);
            if (tickets != null && tickets.size() != 0) {
                List<ShuttleTicket> overdueTickets = splitOverdueShuttleTickets(tickets);
                shuttleTickets.addAll(tickets);
                if (!shuttleLoaded) {
                    dataManager.deleteShuttleTickets(overdueTickets);
                }
            }
            List<ShuttleTicket> checkedTickets = dataManager.getShuttleTickets(user.getUid(), 2);
            if (checkedTickets != null && checkedTickets.size() != 0) {
                List<ShuttleTicket> temp = splitExpiredShuttleTickets(checkedTickets);
                shuttleTickets.addAll(temp);
                if (!shuttleLoaded) {
                    dataManager.deleteShuttleTickets(checkedTickets);
                }
            }
            shuttleLoaded = true;
            EventBusUtil.post(new ShuttleTicketsEvent(shuttleTickets));
        }
    }

    // Returns the overdue tickets; the argument list keeps only the ones still usable today
    private List<ShuttleTicket> splitOverdueShuttleTickets(List<ShuttleTicket> checked) {
        // Creation time is in seconds and is scaled to milliseconds for DateUtil.isToday. The
        // business end string is parsed to milliseconds and scaled back to seconds. A ticket
        // created on another day is overdue at once; one created today stays until now reaches
        // endTime. For example, with endTime 5000, now 4000 keeps the ticket, while now 5000 makes
        // it overdue because the comparison is strict.
        List<ShuttleTicket> list = new ArrayList<>();
        List<ShuttleTicket> temp = new ArrayList<>();
        Long time = System.currentTimeMillis() / 1000;
        for (ShuttleTicket ticket : checked) {
            if (!DateUtil.isToday(ticket.getCreateTime() * 1000L)) {
                list.add(ticket);
                continue;
            }
            long endTime = DateUtil.timeStringToLong(ticket.getShuttleLine().getBusinessEnd()) / 1000;
            if (time < endTime) {
                temp.add(ticket);
            } else {
                list.add(ticket);
            }
        }
        checked.clear();
        checked.addAll(temp);
        return list;
    }

    // Returns the still-valid tickets; the argument list keeps only the expired ones
    private List<ShuttleTicket> splitExpiredShuttleTickets(List<ShuttleTicket> tickets) {
        // Only the check time decides, with no end time. For example, a ticket checked at 1000 is
        // returned while now is below 1600 and stays in the argument list from 1600 on.
        List<ShuttleTicket> list = new ArrayList<>();
        List<ShuttleTicket> temp = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000;
        for (ShuttleTicket ticket : tickets) {
            if ((ticket.getCheckTime() + expireSeconds) > time) {
                list.add(ticket);
            } else {
                temp.add(ticket);
            }
        }
        tickets.clear();
        tickets.addAll(temp);
        return list;
    }

    private void saveShuttleTicketList(List<ShuttleTicket> tickets) {
        // Empty lists are skipped, and nothing is saved while logged out. Unlike bus tickets,
        // shuttle tickets are saved as given, without splitting.
        if (tickets == null || tickets.size() == 0) {
            return;
        }
        ShuttleDataManager dataManager = BaseApplication.getAppComponent().shuttleDataManager();
        if (dataManager != null && isUserLoggedIn()) {
            dataManager.saveShuttleTickets(BaseApplication.getAppComponent().accountDataManager().getAccount().getUser().getUid(), tickets);
        }
    }

    /**
     * Synchronized, and ignores null or already released subscriptions. Success and error paths
     * can both call it, including before a holder field has been set.
     */
    private synchronized void unsubscribeQuietly(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (subscription.isUnsubscribed()) {
            return;
        }
        subscription.unsubscribe();
    }
}
