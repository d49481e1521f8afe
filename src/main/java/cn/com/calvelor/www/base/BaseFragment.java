/*
 * Sets the fragment up each time its view is created: onCreateView inflates, then onViewCreated
 * binds views, detaches any earlier presenter, injects, attaches and calls initEventAndData. The
 * view bindings end in onDestroyView, but the presenter stays attached until onDestroy, so a
 * fragment whose view is torn down and rebuilt goes through the whole setup again.
 */
package cn.com.calvelor.www.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.di.component.DaggerFragmentComponent;
import cn.com.calvelor.www.di.component.FragmentComponent;
import cn.com.calvelor.www.di.module.FragmentModule;
import cn.com.calvelor.www.util.ToastUtil;

import javax.inject.Inject;

/**
 * Base of the app's fragments: inflates the layout into mView, binds its views, lets the subclass
 * inject its presenter, attaches the presenter and then hands over to initEventAndData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    @Inject
    protected P mPresenter;

    protected Context mContext;

    protected View mView;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container still supplies the layout params.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // On a second onViewCreated the old presenter is still attached, so detaching it first
        // lets it drop the old view before initInject puts a new one in the field.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(mContext, this);
        }
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        // Only the view bindings are released here; the presenter remains attached until
        // onDestroy.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .fragmentModule(new FragmentModule(this))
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

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();
}
