package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * The developer screen: the API host in use and the session's uid and sid.
 */
public interface DebugContract {

    interface View {
    }

    interface Presenter extends BasePresenter<View> {

        String getHost();

        String getSid();

        String getUid();
    }
}
