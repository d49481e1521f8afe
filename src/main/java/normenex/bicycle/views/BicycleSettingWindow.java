/*
 * Shows the bicycle home screen's drop-down menu as a popup under a given view, opening or closing
 * it on each call. Each entry's tap goes to one shared listener, which closes the popup and starts
 * the wallet screen, the history screen, or a web view given a URL and title for usage help or
 * customer service.
 */
package normenex.bicycle.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import normenex.bicycle.activities.BicycleHistoryActivity;
import normenex.bicycle.activities.BicycleWalletActivity;
import normenex.bicycle.http.BicycleHttpHost;
import normenex.hgt.android.R;
import normenex.hgt.android.activities.WebviewActivity;

import lib.framework.hollo.utils.DeviceUtils;

/**
 * 骑车首页右上角的菜单窗口
 */
public class BicycleSettingWindow {
	private Context context;
	private PopupWindow settingWindow;

	public BicycleSettingWindow(Context context) {
		this.context = context;
	}

	/**
	 * Works as a toggle: if a popup is showing it is only dismissed; otherwise a new PopupWindow
	 * is inflated and the field now points to it.
	 */
	public void showSettingWindow(View parent) {
		if (settingWindow != null && settingWindow.isShowing()) {
			settingWindow.dismiss();
		} else {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.bicycle_setting_window, null);
			settingWindow = new PopupWindow(contentView,
					DeviceUtils.dip2px(context, 128), ViewGroup.LayoutParams.WRAP_CONTENT,
					false);
			// Focusable and outside-touchable, together with the background drawable set next, let
			// a tap outside the menu close it.
			settingWindow.setFocusable(true);
			settingWindow.setTouchable(true);
			settingWindow.setOutsideTouchable(true);
			settingWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(R.mipmap.bicycle_setting_menu));
			// The x offset is converted from 15 dp, but the y offset of 10 is raw pixels.
			settingWindow.showAsDropDown(parent,
					-DeviceUtils.dip2px(context, 15), 10);

			View walletView = contentView.findViewById(R.id.bicycle_wallet);
			walletView.setOnClickListener(listener);
			View historyView = contentView.findViewById(R.id.bicycle_history);
			historyView.setOnClickListener(listener);
			View helpView = contentView.findViewById(R.id.bicycle_help);
			helpView.setOnClickListener(listener);
			View serviceView = contentView.findViewById(R.id.bicycle_connect);
			serviceView.setOnClickListener(listener);
		}
	}

	/**
	 * Dismisses first so the menu does not stay open over the launched screen; a view id matching
	 * no case leaves intent null and nothing is started.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			settingWindow.dismiss();
			Intent intent = null;
			switch (v.getId()) {
			case R.id.bicycle_wallet:
				intent = new Intent(context, BicycleWalletActivity.class);
				break;
			case R.id.bicycle_history:
				intent = new Intent(context, BicycleHistoryActivity.class);
				break;
			// WebviewActivity gets the page address under "web_url" and its title under "Title";
			// both help entries use the same keys with different values.
			case R.id.bicycle_help:
				intent = new Intent(context, WebviewActivity.class);
				intent.putExtra("web_url",
						BicycleHttpHost.BICYCLE_USAGE_URL);
				intent.putExtra("Title",
						context.getString(R.string.bicycle_usage));
				break;
			case R.id.bicycle_connect:
				intent = new Intent(context, WebviewActivity.class);
				intent.putExtra("web_url",
						BicycleHttpHost.BICYCLE_SERVICE_URL);
				intent.putExtra("Title",
						context.getString(R.string.bicycle_service));
			}
			if (intent != null) {
				context.startActivity(intent);
			}
		}
	};

}
