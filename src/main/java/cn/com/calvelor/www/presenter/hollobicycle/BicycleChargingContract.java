package cn.com.calvelor.www.presenter.hollobicycle;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BicycleInfoBean;

/**
 * The riding screen: the fee rules, the free-ride note, the advert and, during a ride, the panel
 * for problems returning the bike.
 */
public interface BicycleChargingContract {

    interface View {

        Context getContext();

        void setChargingType(String chargingType);

        void setChargingContent(String content);

        void setChargingDesc(String chargingDesc);

        /**
         * Shows freeTxt with highlightTxt in it clickable.
         */
        void highlightFreeText(String freeTxt, String highlightTxt);

        /**
         * True while a ride is on: the title bar then offers the return problems.
         */
        void setTitleBarMode(boolean isReturningBicycle);

        void hideFreeContainer();

        void showAdvertisement(String url);

        void hideReturnPanel();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The ride shown, or null when only the fee rules are shown.
         */
        void init(BicycleInfoBean bicycleInfo);

        /**
         * A problem returning the bike, reported with its report type.
         */
        void reportReturnProblem(int reportType);

        void onFreeTextClick();
    }
}
