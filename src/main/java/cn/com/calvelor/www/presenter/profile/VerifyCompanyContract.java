package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.CompanyInfoBean;

/**
 * Company (employee) verification: by a verification code or a company e-mail address, and its
 * cancelling.
 */
public interface VerifyCompanyContract {

    interface VerifyCompanyView {

        /**
         * The account's verification as it stands; the view picks the panel by getVerified()
         * (0 none, 1 waiting, 2 verified).
         */
        void showCompanyInfo(CompanyInfoBean bean);

        void showWaitingVerify(CompanyInfoBean bean);

        void showVerifySuccess(CompanyInfoBean bean);

        void showCancelSuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<VerifyCompanyView> {

        void getCompanyInfo();

        /**
         * @param code a verification code or a company e-mail address
         */
        void verifyCompany(String code);

        void cancelVerify();
    }
}
