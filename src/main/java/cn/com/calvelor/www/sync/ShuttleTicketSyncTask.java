/*
 * Filters the handed-in tickets down to those without the uploaded flag and posts them in one
 * CheckShuttleTicketRequest through the app component's ShuttleDataManager. The flag is set, and
 * the tickets handed back for storing, only inside the success callback.
 */
package cn.com.calvelor.www.sync;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.http.request.CheckShuttleTicketRequest;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.util.LogUtil;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports shuttle tickets checked on the device (status 2) to the server, like BusTicketSyncTask:
 * accepted tickets are marked uploaded and kept, and a failure leaves them for the next sync.
 */
public class ShuttleTicketSyncTask {

    /**
     * These are the caller's ticket objects. pending holds the same references, so setting the
     * flag changes them for the caller too.
     */
    private final List<ShuttleTicket> mTickets;

    public ShuttleTicketSyncTask(List<ShuttleTicket> tickets) {
        this.mTickets = tickets;
    }

    public void sync() {
        final ShuttleDataManager manager = BaseApplication.getAppComponent().shuttleDataManager();
        // With no manager or no list there is nothing to send, and the task returns quietly.
        if (manager == null || mTickets == null) {
            return;
        }
        final List<ShuttleTicket> pending = new ArrayList<>();
        for (ShuttleTicket ticket : mTickets) {
            // Only the uploaded flag is checked here, not the ticket status, so the caller must
            // pass checked tickets.
            if (!ticket.isUploaded()) {
                pending.add(ticket);
            }
        }
        // An empty pending list skips the network call.
        if (pending.size() == 0) {
            return;
        }
        CheckShuttleTicketRequest request = new CheckShuttleTicketRequest();
        request.setShuttleTickets(pending);
        manager.checkShuttleTicket(request).subscribe(new Action1<MsgResponse>() {
            @Override
            public void call(MsgResponse msgResponse) {
                for (ShuttleTicket ticket : pending) {
                    ticket.setUploaded(true);
                }
                // Hands the flagged tickets to the manager to store; without this step the next
                // sync would still see them as not uploaded.
                manager.updateTickets(pending);
                LogUtil.i("=====上传已验快捷巴士车票:" + pending.size());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only printed. The flags stay false, so the next sync picks these
                // tickets up again.
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
