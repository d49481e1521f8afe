package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.data.model.ComplainItemBean;

import java.util.List;

/**
 * Filing a complaint about a line (line search, date, reasons, text, phone) and its presenter.
 */
public interface ComplainContract {

    interface ComplainView {

        void onSubmitSuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<ComplainView> {

        /**
         * The reasons of the configuration; null while no configuration is loaded.
         */
        List<ComplainItemBean> getComplainItems();

        /**
         * Loads all lines for the line search.
         */
        void loadData();

        /**
         * Lines whose code or name contains the keyword; never null.
         */
        List<BriefLineInfoBean> searchLines(String keyword);

        void submitComplain(BriefLineInfoBean line, String date, List<String> itemIds, String description,
                            String phone);
    }
}
