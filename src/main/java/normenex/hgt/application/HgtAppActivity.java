/*
 * Base activity for the app's screens, which ties each screen into shared application services.
 * onCreate subscribes the activity to the application-wide event bus, creates a LoadAppConfig and
 * adds the activity to the shared AppActivityManager; onDestroy undoes the bus subscription and
 * the manager entry. onStop and onResume use isActive to call getAppConfig again when the whole
 * app comes back from the background. Bus events are forwarded to empty protected hooks that
 * subclasses override, and each activity reuses a single Toast.
 */
package normenex.hgt.application;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import generics.models.Location;

import normenex.hgt.android.models.Account;
import normenex.hgt.android.modules.LoadAppConfig;
import normenex.hgt.https.response.SignInfoResponse;

import lib.framework.hollo.activity.AppActivityManager;
import lib.framework.hollo.check_update.AppExitEvent;
import lib.framework.hollo.network.TokenInvalidEvent;
import lib.framework.hollo.network.events.NewRefreshProfileEvent;
import lib.framework.hollo.network.events.NewVersionEvent;
import lib.framework.hollo.network.events.NotificationEvent;
import lib.framework.hollo.utils.PhoneUtils;

public class HgtAppActivity extends ActionBarActivity
{
	protected Resources resources;
	protected AppActivityManager mActivityManager;
	private Toast mToast;
	/**
	 * Starts true, so the first onResume after onCreate does not call getAppConfig; only onStop
	 * can clear it.
	 */
	private boolean isActive = true;
	private LoadAppConfig loadAppConfig;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		resources = getResources();
		// getEventBus casts getApplication() to HgtApplication, so the manifest must declare that
		// class. This registration must stay paired with the unregister in onDestroy.
		getEventBus().register(this);

		loadAppConfig = new LoadAppConfig();
		loadAppConfig.onCreate(this);

		// The manager holds this activity from creation until onDestroy removes it.
		mActivityManager = AppActivityManager.getAppActivityManager();
		mActivityManager.addActivity(HgtAppActivity.this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// 友盟  统计解析
		MobclickAgent.onResume(this);

		// 从后台返回时重新加载配置
		if (!isActive)
		{
			// The flag is reset after the reload, so one trip to the background causes exactly one
			// getAppConfig call on the next resume.
			loadAppConfig.getAppConfig();
			isActive = true;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		XGPushManager.onActivityStarted(this); // 消息推送
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// 友盟  统计解析
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Moving to another screen of the app still counts as foreground, so the flag stays true.
		// Only a stop while the whole app is in the background marks this activity for a config
		// reload.
		Context context = getApplicationContext();
		// 判断该app在前台还是后台
		if (!PhoneUtils.isAppOnForeground(context))
		{
			// 此时表示应用已经到后台了
			isActive = false;
		}

		XGPushManager.onActivityStoped(this); // 消息推送
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (mToast != null)
			CancelToast();
		getEventBus().unregister(this);
		mActivityManager.removeActivity(HgtAppActivity.this);
	}

	public EventBus getEventBus()
	{
		HgtApplication app = (HgtApplication) getApplication();
		return app.getEventBus();
	}

	public Account getAccount()
	{
		// The stored sign-in record is read on every call; when no one is signed in the record is
		// null and so is the account.
		SignInfoResponse re = getHgtApplication().getSignInfo();
		return re != null ? re.getAccount() : null;
	}

	public BDLocation getLocation()
	{
		return ((HgtApplication) getApplication()).getBDLocation();
	}

	public Location getGenericsLocation()
	{
		return ((HgtApplication) getApplication()).getLocation();
	}

	public HgtApplication getHgtApplication()
	{
		return (HgtApplication) getApplication();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The action bar's home/up button simply closes this screen.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every live HgtAppActivity is subscribed, so one AppExitEvent finishes all of them.
	 */
	@Subscribe
	public void onAppExitEvent(AppExitEvent event)
	{
		finish();
	}

	@Subscribe
	public void onTokenInvalidEvent(TokenInvalidEvent event)
	{

	}

	@Subscribe
	public void onNewRefreshProfileEvent(NewRefreshProfileEvent event)
	{
		// Subclasses override the protected hook rather than subscribing to the event themselves.
		onNewRefreshProfile();
	}

	@Subscribe
	public void onNewVersionEvent(NewVersionEvent event)
	{
		onNewVersion();
	}

	@Subscribe
	public void onNotificationEvent(NotificationEvent event)
	{
		onNotification(event.getNotification());
	}

	protected void onNewRefreshProfile()
	{

	}

	protected void onNewVersion()
	{

	}

	protected void onNotification(int notification)
	{

	}

	/**
	 * Toast提示
	 */
	public void ShowToast(String text, int duration)
	{
		// Reusing one Toast replaces the message on screen instead of queueing a new toast for
		// each call.
		if (mToast == null)
			mToast = Toast.makeText(this, text, duration);
		else
		{
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * Toast提示
	 */
	public void ShowToast(int res, int duration)
	{
		if (mToast == null)
			mToast = Toast.makeText(this, res, duration);
		else
		{
			mToast.setText(res);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * Toast取消
	 */
	private void CancelToast()
	{
		if (mToast != null)
			mToast.cancel();
	}

	@Override
	public void onBackPressed()
	{
		// The toast is cancelled first so it does not stay visible after the screen is left.
		CancelToast();
		super.onBackPressed();
	}

}
