/*
 * Pairs the search result list view with the presenter that fills it and handles a tapped line.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.LineBean;

import java.util.List;

/**
 * The list of lines found by a line search.
 */
public interface DisplaySearchLineContract {

    interface SearchLineView {

        /**
         * The presenter passes null here, not an empty list, when the search found nothing.
         */
        void showLines(List<LineBean> lines);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<SearchLineView> {

        void loadLines(List<LineBean> lines);

        void onLineClick(LineBean line);
    }
}
