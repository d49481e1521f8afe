package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.LineBean;

import java.util.List;

/**
 * One page of the line list (to work or to home) with pull-to-refresh and load-more.
 */
public interface BusLineContract {

    interface View {

        void showLines(List<LineBean> lines);

        void finishLoadMore();

        void stopRefreshing();

        void setLoadMoreEnabled(boolean enabled);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<View> {

        void loadLines(BusLineType lineType);

        void refresh();

        void loadMore();

        void selectLine(LineBean line);
    }
}
