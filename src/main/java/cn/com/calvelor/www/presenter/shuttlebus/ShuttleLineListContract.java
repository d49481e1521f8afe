package cn.com.calvelor.www.presenter.shuttlebus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.ShuttleLineBean;

import java.util.List;

/**
 * The list of shuttle lines, from which a ticket is bought.
 */
public interface ShuttleLineListContract {

    interface View {

        void showLines(List<ShuttleLineBean> lines);

        void showError(String error);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * forced asks the server even when the lines held are recent.
         */
        void loadLines(boolean forced);

        void selectLine(ShuttleLineBean line);
    }
}
