package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BillHistoryBean;

import java.util.List;

/**
 * The wallet's bill (income and expense) list and its presenter.
 */
public interface BillHistoryContract {

    enum BillLoadType {
        /**
         * A fresh first page.
         */
        EGetNewBills,
        /**
         * The next, older page.
         */
        EGetMoreBills,
        /**
         * The next page was asked for and there is none.
         */
        EHasNoMoreBills
    }

    interface BillHistoryView {

        /**
         * Drops the rows shown so far, before a fresh first page arrives.
         */
        void refreshAdapter();

        void showBills(BillLoadType type, List<BillHistoryBean> modelList);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<BillHistoryView> {

        /**
         * @param type 0 a fresh first page, 1 the next page
         */
        void loadBills(int type);
    }
}
