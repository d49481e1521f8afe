package cn.com.calvelor.www.sync;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.http.request.CheckBusTicketRequest;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.util.LogUtil;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports bus tickets checked on the device (use status 3) to the server. The tickets stay stored,
 * because they are still shown for a while after the check; once the server has accepted them
 * they are marked uploaded, so a later sync does not send them again. On failure nothing changes
 * and the next sync retries.
 */
public class BusTicketSyncTask {

    private final List<BusTicket> mTickets;

    public BusTicketSyncTask(List<BusTicket> tickets) {
        this.mTickets = tickets;
    }

    public void sync() {
        final BusDataManager manager = BaseApplication.getAppComponent().busDataManager();
        if (manager == null || mTickets == null) {
            return;
        }
        final List<BusTicket> pending = new ArrayList<>();
        for (BusTicket ticket : mTickets) {
            if (!ticket.isUpload() && ticket.getDateSeat() != null && ticket.getDateSeat().size() != 0) {
                pending.add(ticket);
            }
        }
        if (pending.size() == 0) {
            return;
        }
        CheckBusTicketRequest request = new CheckBusTicketRequest();
        request.setBusTickets(pending);
        manager.checkBusTicket(request).subscribe(new Action1<MsgResponse>() {
            @Override
            public void call(MsgResponse msgResponse) {
                for (BusTicket ticket : pending) {
                    ticket.setUpload(true);
                }
                manager.updateBusTickets(pending);
                LogUtil.i("=====上传已验班车车票:" + pending.size());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
