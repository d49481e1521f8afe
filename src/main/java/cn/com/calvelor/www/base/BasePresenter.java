package cn.com.calvelor.www.base;

import android.content.Context;

/**
 * What every presenter offers its host screen. BaseActivity, BaseFragment and BaseView call
 * attachView(context, this) right after injection and detachView() when they are destroyed, so a
 * presenter holds its view only between those two calls.
 */
public interface BasePresenter<V> {

    void attachView(Context context, V view);

    void detachView();
}
