/*
 * One activity hosts the login, register, forget-password and reset-password screens. The static
 * start methods put a ViewType into the intent, and initEventAndData reads it back to set the
 * title and place the matching fragment. The static loggedIn and currentViewType flags gate those
 * starts and stop a second login screen from opening. On an AccountCloseEvent, it may launch a
 * target activity named by class before it finishes.
 */
package cn.com.calvelor.www.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.event.LoginCancelEvent;
import cn.com.calvelor.www.ui.account.event.AccountCloseEvent;
import cn.com.calvelor.www.ui.account.event.AccountCloseListener;
import cn.com.calvelor.www.ui.account.fragment.ForgetPasswordFragment;
import cn.com.calvelor.www.ui.account.fragment.LoginFragment;
import cn.com.calvelor.www.ui.account.fragment.RegisterFragment;
import cn.com.calvelor.www.ui.account.fragment.ResetPasswordFragment;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

import java.io.Serializable;

public class AccountActivity extends BaseActivity implements AccountCloseListener {

    /**
     * Shared across the process and initially true. While it is true, every start method returns
     * without doing anything.
     */
    public static boolean loggedIn = true;

    public enum ViewType implements Serializable {
        TYPE_LOGIN,
        TYPE_RESET_PWD,
        TYPE_REGISTER,
        TYPE_FORGET_PWD,
        TYPE_NONE
    }

    /**
     * Lets the login starts skip a second launch. It is reset to TYPE_NONE only when a login
     * instance is destroyed.
     */
    public static ViewType currentViewType = ViewType.TYPE_NONE;

    private Fragment currentFragment;
    private AccountActivity.ViewType viewType;

    @Override
    protected void initInject() {
    }

    @Override
    protected void onDestroy() {

        // Only a login instance clears the flag, which lets the next login request open a screen
        // again.
        if (viewType.equals(ViewType.TYPE_LOGIN)) {
            currentViewType = ViewType.TYPE_NONE;
        }

        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on the login screen tells listeners the login was abandoned; the key still goes on
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewType.equals(ViewType.TYPE_LOGIN)) {
            EventBusUtil.post(new LoginCancelEvent());
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_layout;
    }

    @Override
    protected void initEventAndData() {

        // Registered first, so onCloseEvent can receive AccountCloseEvent while this screen is up.
        EventBusUtil.register(this);

        TitleBarFragment titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
        titleBarFragment.setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int viewId) {
                switch (viewId) {
                    // The home item only closes this screen; on the login screen it first posts
                    // LoginCancelEvent, as the back key does.
                    case R.id.action_home:

                        if (viewType.equals(ViewType.TYPE_LOGIN))
                            // 登录页面关闭时通知对应页面处理业务
                            EventBusUtil.post(new LoginCancelEvent());

                        finish();
                        break;
                }
            }
        });

        // The extra must be present: switching on a null enum throws, and the back and home
        // handlers also call equals on it. TYPE_NONE matches no case and leaves currentFragment
        // unset.
        viewType = (ViewType) getIntent().getSerializableExtra("view_type");
        switch (viewType) {
            case TYPE_LOGIN:
                titleBarFragment.setTitleRes(R.string.account_title_login);
                currentFragment = new LoginFragment();
                break;
            case TYPE_RESET_PWD:
                titleBarFragment.setTitleRes(R.string.account_title_modify_pwd);
                currentFragment = new ResetPasswordFragment();
                break;
            case TYPE_REGISTER:
                titleBarFragment.setTitleRes(R.string.account_title_register);
                currentFragment = new RegisterFragment();
                break;
            case TYPE_FORGET_PWD:
                titleBarFragment.setTitleRes(R.string.account_title_reset_pwd);
                currentFragment = new ForgetPasswordFragment();
                break;
        }

        // Uses replace rather than add, so any fragment already in the container is swapped out.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.account_container_view, currentFragment);
        ft.commit();
    }

    @Override
    public void showError(String msg) {

    }


    @Subscribe
    @Override
    public void onCloseEvent(AccountCloseEvent event) {

        Intent intent = getIntent();
        // The target is the class name stored by startLoginForTarget. The whole extras bundle,
        // including target and view_type, is copied to the new activity.
        String target = intent.getStringExtra("target");
        Bundle bundle = intent.getExtras();
        if (!TextUtils.isEmpty(target)) {
            try {
                Intent startIntent = new Intent(this, Class.forName(target));
                if (bundle != null) {
                    startIntent.putExtras(bundle);
                }
                startActivity(startIntent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }


    /**
     * Sets currentViewType before starting, so a repeat call while login is pending returns at
     * once. isHome adds FLAG_ACTIVITY_NEW_TASK, which Android needs when starting from a
     * non-activity context.
     */
    public static void startLogin(Context context, boolean isHome) {
        if (!loggedIn && !currentViewType.equals(ViewType.TYPE_LOGIN)) {
            currentViewType = ViewType.TYPE_LOGIN;
            Intent intent = new Intent(context, AccountActivity.class);
            if (isHome) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("view_type", ViewType.TYPE_LOGIN);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, boolean isHome) {
        startLogin(context, isHome);
    }

    /**
     * Uses the same guard as startLogin. With an empty class name, the target and bundle are
     * dropped, and it acts as a plain login start without the new-task flag.
     */
    public static void startLoginForTarget(Context context, String targetIntentClassName, Bundle bundle) {

        if (!loggedIn && !currentViewType.equals(ViewType.TYPE_LOGIN)) {

            currentViewType = ViewType.TYPE_LOGIN;

            Intent intent = new Intent(context, AccountActivity.class);
            if (!TextUtils.isEmpty(targetIntentClassName)) {
                intent.putExtra("target", targetIntentClassName);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
            }
            intent.putExtra("view_type", ViewType.TYPE_LOGIN);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the login starts, this checks only loggedIn and leaves currentViewType unchanged.
     */
    public static void startForgetPassword(Context context) {
        if (!loggedIn) {
            Intent intent = new Intent(context, AccountActivity.class);
            intent.putExtra("view_type", ViewType.TYPE_FORGET_PWD);
            context.startActivity(intent);
        }
    }

    /**
     * Records TYPE_RESET_PWD, which does not block a later login start, because the login guard
     * compares only against TYPE_LOGIN.
     */
    public static void startResetPassword(Context context) {
        if (!loggedIn) {
            Intent intent = new Intent(context, AccountActivity.class);
            currentViewType = ViewType.TYPE_RESET_PWD;
            intent.putExtra("view_type", ViewType.TYPE_RESET_PWD);
            context.startActivity(intent);
        }
    }

    public static void startRegister(Context context) {
        if (!loggedIn) {
            Intent intent = new Intent(context, AccountActivity.class);
            currentViewType = ViewType.TYPE_REGISTER;
            intent.putExtra("view_type", ViewType.TYPE_REGISTER);
            context.startActivity(intent);
        }
    }
}
