package cn.com.calvelor.www.presenter.common;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;

import javax.inject.Inject;

/**
 * Records that the first-run guide has been seen, so the launcher opens home straight away from
 * then on.
 */
public class VectoringPagePresenter implements BasePresenter<VectoringContract.View2> {

    private final PreferencesHelper preferencesHelper;

    @Inject
    public VectoringPagePresenter(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(Context context, VectoringContract.View2 view) {
        // The guide screen needs nothing pushed to it.
    }

    @Override
    public void detachView() {
    }

    /**
     * Clears the first-use flag that the launcher reads.
     */
    public void markShown() {
        preferencesHelper.setBoolValue(PreferencesHelper.APP_FIRST_USE, false);
    }
}
