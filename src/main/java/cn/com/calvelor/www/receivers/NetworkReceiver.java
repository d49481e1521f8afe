/*
 * Reacts to connectivity broadcasts. When the network is back, it posts NetworkStateEvent(true),
 * hands locally held bus and shuttle tickets to their sync tasks, and starts the cached location
 * upload. Tickets come from the data managers of the app component. Each sync runs only when its
 * manager exists and returns a non-empty list.
 */
package cn.com.calvelor.www.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.calvelor.www.sync.BusTicketSyncTask;
import cn.com.calvelor.www.sync.ShuttleTicketSyncTask;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.ui.events.NetworkStateEvent;
import cn.com.calvelor.www.ui.hollobicycle.service.UploadLocationSetvice;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.SystemUtil;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {

    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both checks must pass, so a connectivity change that leaves the device offline does
        // nothing at all, not even posting a false state event.
        if (CONNECTIVITY_CHANGE_ACTION.equals(action) && SystemUtil.isNetworkConnected()) {
            EventBusUtil.post(new NetworkStateEvent(true));
            syncBusTickets();
            syncShuttleTickets();

            // Runs after both sync calls, each time connectivity returns.
            UploadLocationSetvice.startCachedUpload(context);
        }
    }

    private void syncBusTickets() {
        BusDataManager busDataManager = BaseApplication.getAppComponent().busDataManager();
        if (busDataManager != null) {
            // Bus tickets are picked by status 3, while shuttle tickets below use status 2, so the
            // codes differ between the two kinds.
            List<BusTicket> tickets = busDataManager.getBusTicketsByStatus(3);
            // A null list and an empty list both skip the task, so no sync task is ever built with
            // nothing to send.
            if (tickets != null && tickets.size() != 0) {
                BusTicketSyncTask task = new BusTicketSyncTask(tickets);
                task.sync();
            }
        }
    }

    private void syncShuttleTickets() {
        ShuttleDataManager shuttleDataManager = BaseApplication.getAppComponent().shuttleDataManager();

        if (shuttleDataManager != null) {
            List<ShuttleTicket> tickets = shuttleDataManager.getShuttleTicketsByStatus(2);
            if (tickets != null && tickets.size() != 0) {

                ShuttleTicketSyncTask task = new ShuttleTicketSyncTask(tickets);
                task.sync();
            }
        }
    }
}
