/*
 * Serves as the main screen: it builds a three-tab widget inside main_entry_view, starts the
 * version check and the service that loads all lines, binds the push token and listens for
 * connectivity changes. The receiver registered in onCreate is unregistered in onDestroy, where
 * the line service is also stopped. Push clicks and notification counts drive the second tab,
 * index 1, either switching to it or toggling its badge. After a profile refresh, the new Account
 * is written into the cached sign-in info and persisted.
 */
package normenex.hgt.android.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;

import normenex.bicycle.modules.BicycleLockChecked;
import normenex.hgt.android.R;
import normenex.hgt.android.events.UserLogoutEvent;
import normenex.hgt.android.fragments.HomeFragment;
import normenex.hgt.android.fragments.TabMeFragment;
import normenex.hgt.android.fragments.TabMsgFragment;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.receivers.NetworkStateChangeReceiver;
import normenex.hgt.android.services.LoadAllLineService;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.dao.orms.SignInfoDao;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.SignInfoResponse;

import lib.framework.hollo.check_update.AppCheckVersionUpdate;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkTabWidget;
import lib.framework.hollo.xgpush.XGNotifactionClickedEvent;

public class MainEntryActivity extends HgtAppActivity
{
    private NetworkStateChangeReceiver mNetReceiver;
    private FrmkTabWidget              mFrmkTabWidget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setup content view
        setContentView(R.layout.ac_main_entry_layout);

        // mFrmkTabWidget is set here. onNotification and the push-click handler dereference it
        // without a null check, so they rely on this having run.
        initTabFragments();

        AppCheckVersionUpdate checkVersionUpdate = new AppCheckVersionUpdate(this);
        checkVersionUpdate.doCheckVersion();

        // start load all lines service
        LoadAllLineService.startService(this);

        ((HgtApplication)getApplication()).bindPushToken();

        registerNetworkReceiver();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so the bicycle lock check repeats each time the screen returns to
        // the foreground.
        BicycleLockChecked.newInstance(this).checking(false);
    }

    private void registerNetworkReceiver()
    {
        // An existing receiver object is reused, but registerReceiver is still called on every
        // call of this method.
        if (mNetReceiver == null)
        {
            mNetReceiver = new NetworkStateChangeReceiver();
        }

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver, mFilter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // 停止加载线路数据
        LoadAllLineService.stopService(this);

        // The guard only skips unregistering when no receiver was created. registerNetworkReceiver
        // always creates one once onCreate has run.
        if (mNetReceiver != null)
            unregisterReceiver(mNetReceiver);
    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // 设置最新的intent
        this.setIntent(intent);
    }

    /**
     * Switches to the message tab when a push notification is clicked.
     */
    @Subscribe
    public void onXGNotifactionClickedEvent(XGNotifactionClickedEvent event)
    {
        mFrmkTabWidget.setCurrentTab(1);
    }

    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent e)
    {

    }

    private void initTabFragments()
    {
        mFrmkTabWidget = new FrmkTabWidget(this);

        // The three arrays are matched by position: tab 0 is HomeFragment, tab 1 TabMsgFragment
        // and tab 2 TabMeFragment. The tab_titles resource array must list its titles in the same
        // order.
        Class<?> tabFtClasses[] = new Class<?>[]{HomeFragment.class,TabMsgFragment.class,TabMeFragment.class};
        String titles[] = this.resources.getStringArray(R.array.tab_titles);
        int tab_drawableIds[] = new int[] { R.drawable.tab_hm_drawable, R.drawable.tab_msg_drawable, R.drawable.tab_me_drawable };

        mFrmkTabWidget.buildTab(titles, tab_drawableIds, tabFtClasses);

        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.main_entry_view);
        mainLayout.addView(mFrmkTabWidget.getView());
    }

    @Override
    protected void onNotification(int notification)
    {
        // Any nonzero count shows the badge on tab 1: for example, 3 shows it and 0 hides it.
        boolean show = (notification != 0) ? true : false;
        mFrmkTabWidget.showBadge(1, show);
    }

    @Override
    protected void onNewRefreshProfile()
    {
        VolleyRequestHelper.getInstance().
                getProfile(new OnRequestFinishListener<Account>() {
                    @Override
                    public void onRequestFinished(Account account, ResponsAttachInfo responsAttachInfo, VolleyError error)
                    {
                        // A null account leaves the cached sign-in info untouched, and the error
                        // argument is not inspected.
                        if(account != null) {
                            // 重新刷新了用户资料以后，缓存下来
                            SignInfoResponse response = MainEntryActivity.this.getHgtApplication().getSignInfo();
                            response.setAccount(account);

                            SignInfoDao signInfoDao = new SignInfoDao();
                            // The stored sign-in info is deleted before the updated response is
                            // inserted, so the insert replaces the old record instead of adding
                            // one alongside it.
                            signInfoDao.delete();
                            signInfoDao.insert(response);
                        }
                    }
                });
    }
}
