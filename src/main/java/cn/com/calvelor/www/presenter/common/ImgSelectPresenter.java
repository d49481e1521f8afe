package cn.com.calvelor.www.presenter.common;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import javax.inject.Inject;

/**
 * Presenter of the photo picker sheet. Taking or choosing the photo, and handing its path back to
 * the screen that opened the sheet, happen in the sheet itself; the sheet runs no request, so its
 * start and stop have nothing to set up or cancel here.
 */
public class ImgSelectPresenter implements BasePresenter<ImgSelecterContract.ImgSelecterContractView> {

    @Inject
    public ImgSelectPresenter(RetrofitHelper retrofitHelper) {
    }

    @Override
    public void attachView(Context context, ImgSelecterContract.ImgSelecterContractView view) {
    }

    @Override
    public void detachView() {
    }

    public void start() {
    }

    public void stop() {
    }
}
