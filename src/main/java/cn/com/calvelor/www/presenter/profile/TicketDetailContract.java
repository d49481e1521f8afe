package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.model.ShuttleTicketDetailBean;
import cn.com.calvelor.www.http.response.ContractDetailResponse;

/**
 * The detail of one bus or shuttle ticket, with its refund, and its presenter.
 */
public interface TicketDetailContract {

    interface TicketDetailView {

        /**
         * Loads the ticket the screen was opened with (again).
         */
        void loadTicket();

        void showContractDetail(ContractDetailResponse detailResponse);

        void showShuttleTicketDetail(ShuttleTicketDetailBean detailBean);

        /**
         * The refund went through; msg is the server's message.
         */
        void onRefundResult(String msg);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<TicketDetailView> {

        void loadContractDetail(String ticketId);

        void loadShuttleTicketDetail(ShuttleTicket shuttleTicket);

        /**
         * Refunds the ticket whose detail was shown last.
         */
        void refundTicket();

        /**
         * Local bookkeeping after a bus ticket was refunded.
         */
        void updateBusTicket(BusTicket busTicket);
    }
}
