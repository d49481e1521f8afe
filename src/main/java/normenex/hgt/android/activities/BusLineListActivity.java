/*
 * Shows the bus line list fragment under an action bar with up navigation and asks the server for
 * lines as soon as it is created. The fragment is placed in the layout's container, and a progress
 * dialog is kept so the request callback can close it. The callback only closes that dialog if it
 * is showing.
 */
package normenex.hgt.android.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.android.volley.VolleyError;

import normenex.hgt.android.R;
import normenex.hgt.android.fragments.LineListFragment;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainAllLinesResponse;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;

/**
 * 公交线路列表 Activity
 */
public class BusLineListActivity extends HgtAppActivity {
	private Fragment mFragment;
	private FrmkProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container layout must contain R.id.container_view for the fragment transaction
		// below.
		setContentView(R.layout.container_view_layout);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(resources.getString(R.string.path_station_title));
		actionBar.setDisplayHomeAsUpEnabled(true);

		mFragment = new LineListFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace rather than add, so the container holds this one fragment and nothing from
		// before.
		ft.replace(R.id.container_view, mFragment).commit();

		// Built before loadBusLineData runs so the callback can find it; touching outside does not
		// close it.
		progressDialog = new FrmkProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		loadBusLineData();
	}

	public void loadBusLineData() {
		// The callback runs on success and on failure, since the error arrives alongside the
		// result, so the dialog is closed either way.
		VolleyRequestHelper.getInstance().getLines(0, 0, 0,
				new OnRequestFinishListener<ObtainAllLinesResponse>() {
					@Override
					public void onRequestFinished(ObtainAllLinesResponse result,
												  ResponsAttachInfo attachInfo, VolleyError err) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
	}

}
