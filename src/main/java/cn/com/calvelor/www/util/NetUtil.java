/*
 * Answers whether the device has network access in two ways. isNetworkAvalible scans every network
 * the ConnectivityManager reports, while netState checks only the active network's availability
 * and logs the outcome.
 */
package cn.com.calvelor.www.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetUtil
{



	/**
	 * 判断网络的连接状态 有已连接的网络时返回true
	 * **/
	public static boolean isNetworkAvalible(Context context)
	{
		// 得到网络连接信息
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 去进行判断网络是否连接
		if (manager == null) {
			return false;
		}
		NetworkInfo[] networkinfo = manager.getAllNetworkInfo();
		if (networkinfo == null) {
			return false;
		}
		// Returns true as soon as any network is CONNECTED; an empty array falls through to false.
		for (int i = 0; i < networkinfo.length; i++) {
			if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检测网络状态
	 */
	public static boolean netState(Context mContext) {
		boolean netstate = false;
		ConnectivityManager conMan = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo(); //获取网络的连接情况
		try {
			// getActiveNetworkInfo returns null when there is no active network; the resulting
			// NullPointerException is caught here and reported as false.
			netstate = info.isAvailable(); //判断当前网络是否可用
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (netstate) {
			Log.i("通知", "当前的网络连接可用");
			netstate = true;
		} else {
			Log.i("通知", "当前的网络连接不可用");
		}
		return netstate;
	}
}
