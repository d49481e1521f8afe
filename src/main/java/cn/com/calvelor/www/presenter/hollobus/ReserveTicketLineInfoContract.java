package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.StationBean;

import java.util.List;

/**
 * The line head of the reserve screen: code, name, unit price and the list of stations.
 */
public interface ReserveTicketLineInfoContract {

    interface View {

        void showLineInfo(LineBean lineBean, List<StationBean> start, List<StationBean> end);
    }

    interface Presenter extends BasePresenter<View> {

        void selectStation(StationBean station);
    }
}
