package cn.com.calvelor.www.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.di.component.ActivityComponent;
import cn.com.calvelor.www.di.component.DaggerActivityComponent;
import cn.com.calvelor.www.di.module.ActivityModule;
import cn.com.calvelor.www.util.ToastUtil;

import javax.inject.Inject;

/**
 * Base of the app's screens: sets the layout, binds its views, lets the subclass inject its
 * presenter, attaches the presenter to this screen and then hands over to initEventAndData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    @Inject
    protected P mPresenter;

    protected Context mContext;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
        initEventAndData();
        initEventAndData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    /**
     * Shows a message from the presenter to the user; an empty one (RxUtil has shown the server's)
     * shows nothing.
     */
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtil.shortShow(msg);
    }

    protected abstract void initInject();

    protected abstract int getLayout();

    protected abstract void initEventAndData();

    /**
     * Runs right after initEventAndData() with the saved state, for screens that need it.
     */
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
