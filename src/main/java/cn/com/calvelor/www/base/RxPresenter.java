package cn.com.calvelor.www.base;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

/**
 * A presenter that holds its screen between attachView and detachView, and drops the requests
 * still running when the screen goes.
 */
public abstract class RxPresenter<V> implements BasePresenter<V> {

    protected Context mContext;

    protected V mView;

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void attachView(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void detachView() {
        mCompositeSubscription.clear();
        mView = null;
        mContext = null;
    }
}
