/*
 * Keeps the CPU awake while running and passes Baidu location fixes to a throttled uploader that
 * sends the rider's position for their stored contract at most once per upload interval. onCreate
 * takes a partial wake lock, and onStartCommand registers one listener with BaiduLocationManager.
 * onDestroy unregisters that listener and releases the lock. The listener calls stopSelf when
 * there is no account, when the stored heart's bicycle value is not 3, or when no bicycle info is
 * found for the user, so those conditions end the service and its lock.
 */
package normenex.bicycle.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import normenex.baidu.map.BaiduLocationManager;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.models.BicycleInfo;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.Heart;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.dao.orms.AppGeneralDao;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;

/**
 * 上传位置信息服务
 * <p>
 * 当用户打开骑车功能时，此Service上传用户位置信息
 */
public class UploadLocationService extends Service {
	/**
	 * 唤醒锁
	 */
	private WakeLock mWakeLock;
	private UpLoadLocation mUpLoadLocation;
	/**
	 * Fixes that arrive sooner than this many milliseconds after the last upload are dropped, not
	 * queued.
	 */
	private int uploadInterval = 30 * 1000;// 上传位置信息的时间间隔 单位毫秒

	public UploadLocationService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				UploadLocationService.class.getName());
		// Acquired without a timeout, so the lock is held until onDestroy releases it.
		mWakeLock.acquire();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The listener field doubles as the "already started" flag, so repeated startService calls
		// do not register a second listener.
		if (mUpLoadLocation == null) {
			mUpLoadLocation = new UpLoadLocation(this);
			// createInstance has to run before getInstance so the manager exists when the listener
			// is added.
			BaiduLocationManager.createInstance(this);
			BaiduLocationManager baiduLocationManager = BaiduLocationManager
					.getInstance();
			baiduLocationManager.addLocationListener(mUpLoadLocation);
		}
		// START_STICKY asks the system to recreate the service after it is killed; the intent is
		// not read, so a null intent on restart does no harm.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the same listener object that onStartCommand registered, before the wake lock is
		// dropped.
		BaiduLocationManager.getInstance().removeLocationListener(
				mUpLoadLocation);
		mUpLoadLocation = null;
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 启动服务
	 * 
	 * @param context
	 *            上下文
	 */
	public static void startService(Context context) {
		Intent intent = new Intent(context, UploadLocationService.class);
		context.startService(intent);
	}

	/**
	 * 停止服务
	 * 
	 * @param context
	 *            上下文
	 */
	public static void stopService(Context context) {
		Intent intent = new Intent(context, UploadLocationService.class);
		context.stopService(intent);
	}

	/**
	 * 用户位置信息上传
	 */
	private class UpLoadLocation implements BDLocationListener {
		private Context appContext;
		private long startMillisecond;

		private UpLoadLocation(Context context) {
			appContext = context.getApplicationContext();
			// Starting the clock at construction means the first upload waits a full interval
			// after the service starts.
			startMillisecond = System.currentTimeMillis();
		}

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Example: with the clock started at 0 s, fixes at 10 s and 25 s are ignored, a fix at
			// 31 s uploads and moves the clock to 31 s, and the next upload needs a fix at 61 s or
			// later.
			if (System.currentTimeMillis() - startMillisecond >= uploadInterval) {
				// The clock is reset before the checks, so a fix that leads to stopSelf also
				// counts as the interval's attempt.
				startMillisecond = System.currentTimeMillis();
				// Relies on the application context being an HgtApplication, otherwise this cast
				// throws.
				HgtApplication application = (HgtApplication) appContext;
				Account account = application.getAccount();
				if (account == null) {
					stopSelf();
				} else {
					AppGeneralDao dao = new AppGeneralDao();
					Heart heart = dao.findAppHeart();
					// Only a non-null bicycle value equal to 3 allows the upload; a missing heart
					// or any other value stops the service.
					if (heart != null && heart.getBicycle() != null
							&& heart.getBicycle() == 3) {
						BicycleSimpleDataDao simpleDataDao = new BicycleSimpleDataDao();
						BicycleInfo bicycleInfo = simpleDataDao
								.findBicycleInfo(account.getUser().getUid());
						if (bicycleInfo == null) {
							stopSelf();
						} else {
							BicycleHttpRequestHelper.uploadLocationRequest(
									bicycleInfo.getContractId(),
									bdLocation.getLatitude(),
									bdLocation.getLongitude(), null);
						}
					} else {
						stopSelf();
					}
				}
			}
		}
	}
}
