package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BonusPackageBean;
import cn.com.calvelor.www.data.model.ShareBonusBean;

import java.util.List;

/**
 * The list of bonus packages (red packets) the user has got, and sharing one of them.
 */
public interface BonusListContract {

    enum BonusLoadType {
        /**
         * A fresh first page.
         */
        EGetNewBonuses,
        /**
         * The next, older page.
         */
        EGetMoreBonuses,
        /**
         * The next page was asked for and there is none.
         */
        EHasNoMoreBonuses
    }

    interface BonusListView {

        /**
         * Drops the rows shown so far, before a fresh first page arrives.
         */
        void refreshAdapter();

        void showBonuses(BonusLoadType type, List<ShareBonusBean> modelList);

        /**
         * The package to share, with its WeChat title, description, image and link.
         */
        void shareBonus(BonusPackageBean bonusPackage);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<BonusListView> {

        /**
         * @param type 0 a fresh first page, 1 the next page
         */
        void loadBonuses(int type);

        void loadBonusPackage(String packageId);
    }
}
