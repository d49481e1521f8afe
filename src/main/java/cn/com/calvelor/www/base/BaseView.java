package cn.com.calvelor.www.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.di.component.DaggerViewComponent;
import cn.com.calvelor.www.di.component.ViewComponent;
import cn.com.calvelor.www.di.module.ViewModule;

import javax.inject.Inject;

/**
 * A piece of a screen that is not itself an Android View: it inflates its layout into mView and
 * is driven by its host through onCreate, onStart, onStop and onDestroy. When the constructor
 * returns, the views are bound, the presenter is injected and attached, and initEventAndData has
 * run.
 */
public abstract class BaseView<P extends BasePresenter> {

    @Inject
    protected P mPresenter;

    protected Context mContext;

    protected View mView;

    private Unbinder mUnbinder;

    public BaseView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(getLayout(), null);
        mUnbinder = ButterKnife.bind(this, mView);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(context, this);
        }
        initEventAndData();
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected void initEventAndData() {
    }

    protected ViewComponent getViewComponent() {
        return DaggerViewComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .viewModule(new ViewModule(this))
                .build();
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The activity this view lives in, found by unwrapping the context; null if there is none.
     */
    public Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Receives data from the host to show.
     */
    public void onUpdate(Object o) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
