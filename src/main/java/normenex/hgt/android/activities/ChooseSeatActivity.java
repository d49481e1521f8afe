/*
 * Draws a bus seat grid from a BusTypeInfo's row and column counts, fetches seat status for one
 * schedule and station pair, and lets the user pick one free seat. onCreate reads the extras
 * written by open, builds the header and rows, hides excluded seats, loads the user's avatar, and
 * requests seat status when all request values are present. The request callback binds server
 * seats to cells and then re-marks the seat passed in as seatNum. selectSeatItem holds the single
 * current selection, set by binding and by clicks, and the confirm menu posts it as a
 * ChooseSeatEvent. Seat numbers are 1-based: position is number minus 1, row is position divided
 * by column, column is position modulo column.
 */
package normenex.hgt.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import normenex.hgt.android.R;
import normenex.hgt.android.events.ChooseSeatEvent;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.BusTypeInfo;
import normenex.hgt.android.models.Seat;
import normenex.hgt.android.utils.GeneralUtils;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainSeatsStatusResponse;

import java.util.List;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.upyun.ServiceUtils;
import lib.framework.hollo.upyun.UpYunManager;
import lib.framework.hollo.widgets.FrmkProgressDialog;

public class ChooseSeatActivity extends HgtAppActivity implements
		ImageLoader.ImageListener {
	private Account mAccount;
	private BusTypeInfo typeInfo;
	private List<Seat> seats;
	private Bitmap avarta;
	private String scheduleId;
	private String onStationId;
	private String offStationId;
	private long deptAt;
	/**
	 * -1 means no earlier seat to preselect; any other value is a 1-based seat number.
	 */
	private int seatNum = -1;

	private Bitmap userHeadImg;
	private LinearLayout mListView;
	private LayoutParams seatParams;
	private SearRow[] mSearRows;
	private SeatItem selectSeatItem;// 每次操作的座位
	private FrmkProgressDialog progressDialog;// 进度提示

	// 用户头像加载回调
	private ImageLoader.ImageListener headImgLoadListener = new ImageLoader.ImageListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response,
				boolean isImmediate) {
			if (response != null && response.getBitmap() != null) {
				userHeadImg = response.getBitmap();
			}
		}
	};

	/**
	 * The bundle keys must match those read in onCreate; seatNum is passed as -1 when there is no
	 * earlier seat.
	 */
	public static void open(Activity activity, String scheduleId,
			BusTypeInfo busTypeInfo, String onStationId, String offStationId,
			long deptAt, int seatNum) {
		Bundle bundle = new Bundle();
		bundle.putString("ScheduleId", scheduleId);
		bundle.putSerializable("BusTypeInfo", busTypeInfo);
		bundle.putString("OnStationId", onStationId);
		bundle.putString("OffStationId", offStationId);
		bundle.putLong("DeptAt", deptAt);
		bundle.putInt("SeatNum", seatNum);
		Intent intent = new Intent(activity, ChooseSeatActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ascertain, menu);
		return true;
	}

	// 点击确认后发送选座事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, including home, ends in finish(); only the confirm item posts an event, and
		// only when a seat is selected.
		int id = item.getItemId();

		if (id == android.R.id.home) {
		} else if (id == R.id.menu_ascertain) {
			// 返回用户选择的座位信息
			if (selectSeatItem != null) {
				// The event carries 0-based values: with 4 columns, the cell in row 2, column 1
				// gives id 9, row 2, col 1.
				ChooseSeatEvent event = new ChooseSeatEvent(
						selectSeatItem.getSeatId(), selectSeatItem.getRowNum(),
						selectSeatItem.getColNum());
				getEventBus().post(event);
			}
		}
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choice_seat);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(resources.getString(R.string.bus_choose_seat));
		actionBar.setDisplayHomeAsUpEnabled(true);

		// getUserAvarta and bindSeatInfo read mAccount.getUser(), so this screen expects a
		// signed-in account.
		mAccount = getAccount();
		progressDialog = new FrmkProgressDialog(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// BusTypeInfo is required, since the grid is sized from its row and column counts.
		typeInfo = (BusTypeInfo) bundle.getSerializable("BusTypeInfo");
		scheduleId = bundle.getString("ScheduleId");
		onStationId = bundle.getString("OnStationId");
		offStationId = bundle.getString("OffStationId");
		deptAt = bundle.getLong("DeptAt");
		seatNum = bundle.getInt("SeatNum");
		// The grid must exist before loadSeatInfo, because its callback looks up cells in
		// mSearRows.
		initBusSeat();
		getUserAvarta();
		// A departure time of 0 counts as missing; without this request setUserChoosedSeat never
		// runs, so seatNum is not preselected.
		if (scheduleId != null && onStationId != null && offStationId != null
				&& deptAt != 0) {
			loadSeatInfo();
		}
	}

	// 初始化公交车座位
	private void initBusSeat() {
		// Every header label and seat cell uses weight 1, so each row is split evenly and columns
		// line up.
		seatParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1);
		mListView = (LinearLayout) findViewById(R.id.row_container);
		initHeaderView();
		// 加载座位信息
		initRowseats();
		reviseSeats();
	}

	private void getUserAvarta() {
		String avartaUrl = mAccount.getUser().getAvatar();
		// A null or empty URL falls back to the bundled seat header image.
		if (avartaUrl == null || "".equals(avartaUrl)) {
			avarta = BitmapFactory.decodeResource(getResources(),
					R.mipmap.ic_seat_header);
		} else {
			// The image is cached in "photos" under its short name; on a miss the network load
			// begins, and onResponse writes the result back to the cache.
			String imgShortName = ServiceUtils.clipShortName(avartaUrl);
			Bitmap bitmap = ServiceUtils.readFromFile(this, "photos",
					imgShortName);
			if (bitmap == null) {
				// avarta stays null until onResponse supplies a bitmap.
				UpYunManager.getInstance().loadImage(avartaUrl, this);
			} else {
				avarta = bitmap;
			}
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
		// Volley's ImageLoader can call back first with a null bitmap, so only a real bitmap is
		// kept and cached.
		Bitmap bm = imageContainer.getBitmap();
		if (bm != null) {
			avarta = bm;
			String imgShortName = ServiceUtils.clipShortName(imageContainer
					.getRequestUrl());
			ServiceUtils.writeToFile(this, "photos", imgShortName, bm);
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
	}

	private void loadSeatInfo() {
		// Shown here and closed in the callback whatever the outcome.
		progressDialog.show();
		VolleyRequestHelper.getInstance().obtainSeatsStatus(scheduleId,
				onStationId, offStationId, deptAt,
				new OnRequestFinishListener<ObtainSeatsStatusResponse>() {
					@Override
					public void onRequestFinished(
							ObtainSeatsStatusResponse result,
							ResponsAttachInfo attachInfo, VolleyError err) {
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// On failure or an empty list no cell is bound, but setUserChoosedSeat
						// still runs after this.
						if (result != null && result.getSeats() != null) {
							seats = result.getSeats();
							if (seats.size() > 0) {
								bindUserInfoToSeat();
							}
						}
						// Runs after binding, so the preselected seat replaces whatever server
						// state that cell got.
						setUserChoosedSeat();
					}
				});
	}

	// 加载座位列的头部布局
	private void initHeaderView() {
		View headview = View.inflate(ChooseSeatActivity.this,
				R.layout.header_choice_seat_head, null);
		LinearLayout layout = (LinearLayout) headview
				.findViewById(R.id.header_container);
		// One label per column, using the same layout params as the seat cells so labels sit above
		// their columns.
		for (int i = 0; i < typeInfo.getColumn(); i++) {
			TextView tv = new TextView(ChooseSeatActivity.this);
			tv.setTextColor(resources.getColor(R.color.white));
			tv.setText(GeneralUtils.getSeatNumberString(i));
			tv.setGravity(Gravity.CENTER);
			layout.addView(tv, seatParams);
		}
		mListView.addView(headview);
	}

	private void initRowseats() {
		mSearRows = new SearRow[typeInfo.getRow()];
		for (int i = 0; i < mSearRows.length; i++) {
			mSearRows[i] = new SearRow(i, typeInfo.getColumn());
			mListView.addView(mSearRows[i].getView());
		}
	}

	/**
	 * 隐藏被排除的座位
	 */
	private void reviseSeats() {
		List<Integer> excludes = typeInfo.getExcludes();
		if (excludes == null || excludes.size() == 0) {
			return;
		}
		int column = typeInfo.getColumn();
		for (Integer in : excludes) {
			// 座位号从1开始，转为从0开始的下标
			int pos = in - 1;
			mSearRows[pos / column].getSeatItems()[pos % column].hideView();
		}
	}

	/**
	 * 如果是修改之前车票，设置用户选定的车票
	 * 
	 */
	private void setUserChoosedSeat() {
		if (seatNum != -1) {
			// A local Seat with status 1 and the current user makes bindSeatInfo take its own-seat
			// branch, which marks the cell selected.
			Seat seat = new Seat();
			seat.setStatus(1);
			seat.setSeatNumber(seatNum);
			seat.setUser(getAccount().getUser());
			int column = typeInfo.getColumn();
			int pos = seat.getSeatNumber() - 1;
			// Same arithmetic as bindUserInfoToSeat: seatNum 7 with 3 columns gives pos 6, row 2,
			// column 0.
			selectSeatItem = mSearRows[pos / column].getSeatItems()[pos
					% column];
			selectSeatItem.bindSeatInfo(seat);
		}
	}

	/**
	 * 把服务器返回的座位数据绑定到座位上
	 */
	private void bindUserInfoToSeat() {
		int column = typeInfo.getColumn();
		for (Seat seat : seats) {
			// Seat numbers of 0 or below have no cell and are skipped.
			if (seat.getSeatNumber() > 0) {
				// 座位号从1开始，转为从0开始的下标
				int pos = seat.getSeatNumber() - 1;
				mSearRows[pos / column].getSeatItems()[pos % column]
						.bindSeatInfo(seat);
			}
		}
	}

	/**
	 * One grid row: an inflated row view labelled index plus 1, holding one SeatItem per column.
	 */
	private class SearRow {

		private int index;
		private int column;
		private View mView;
		private SeatItem[] mSeatItem;

		private SearRow(int index, int column) {
			this.index = index;
			this.column = column;
			mView = View.inflate(ChooseSeatActivity.this,
					R.layout.item_passenger_seat, null);
			LinearLayout layout = (LinearLayout) mView
					.findViewById(R.id.seats_container);
			TextView textView = (TextView) mView.findViewById(R.id.seat_row_num);
			textView.setText((index + 1) + "");
			mSeatItem = new SeatItem[column];
			for (int i = 0; i < column; i++) {
				// The id is index times column plus i, so with 4 columns row 2 gets ids 8 to 11,
				// which equal seat number minus 1.
				mSeatItem[i] = new SeatItem(index * typeInfo.getColumn() + i,
						index, i);
				layout.addView(mSeatItem[i].getView(), seatParams);
			}
		}

		private View getView() {
			return mView;
		}

		private SeatItem[] getSeatItems() {
			return mSeatItem;
		}
	}

	private class SeatItem implements View.OnClickListener {
		private int rowNum;// 用户在第几行
		private int colNum;// 用户在第多少列

		private int mId;
		private Seat mSeat;
		private View mView;
		private RoundedImageView headImgView;
		private ProgressBar headProgressBar;
		private TextView headPassengerName;// 点击、预定、用户名

		private SeatItem(int id, int rowNum, int colNum) {
			mId = id;
			this.rowNum = rowNum;
			this.colNum = colNum;
			mView = View.inflate(ChooseSeatActivity.this, R.layout.item_seat,
					null);
			headImgView = (RoundedImageView) mView
					.findViewById(R.id.head_img_view);
			headProgressBar = (ProgressBar) mView
					.findViewById(R.id.head_progress_bar);
			headPassengerName = (TextView) mView
					.findViewById(R.id.head_passenger_name);

		}

		private int getRowNum() {
			return rowNum;
		}

		private int getColNum() {
			return colNum;
		}

		private View getView() {
			return mView;
		}

		private void hideView() {
			mView.setVisibility(View.INVISIBLE);
		}

		/**
		 * Status 0 is checked first and marks the cell free and clickable; otherwise a seat held
		 * by this user's uid becomes the selection; status 1 or 2 held by someone else shows as
		 * taken with no click listener; any other status leaves the cell as built.
		 */
		private void bindSeatInfo(Seat seat) {
			mSeat = seat;
			if (mSeat.getStatus() == 0) {
				mView.setOnClickListener(this);
				// 可选
				headPassengerName.setText(resources
						.getString(R.string.bus_choose_able));
			} else if (mSeat.getUser() != null
					&& mAccount.getUser().getUid()
							.equals(mSeat.getUser().getUid())) {
				// 已选
				selectSeatItem = this;
				setSelectState();
				mView.setOnClickListener(this);
			} else if (mSeat.getStatus() == 1 || mSeat.getStatus() == 2) {
				headPassengerName.setText(resources
						.getString(R.string.bus_choose_text_3));
				headImgView.setImageResource(R.mipmap.bg_seat_state_0);
			}
		}

		private void setSelectState() {
			headImgView.setBorderColor(resources.getColor(R.color.color6));
			headImgView.setImageBitmap(avarta);
			headPassengerName
					.setBackgroundResource(R.drawable.bg_textview_seat_orange);
			if (mAccount != null) {
				headPassengerName.setText(mAccount.getUser().getName());
			}
		}

		/**
		 * Returns a cell to the free look; onClick uses it on the previous selection when another
		 * seat is chosen.
		 */
		private void reset() {
			headImgView.setImageResource(R.color.color4);
			headImgView.setBorderColor(resources.getColor(R.color.color3));
			headPassengerName
					.setText(resources.getString(R.string.bus_choose_able));
			headPassengerName
					.setBackgroundResource(R.drawable.bg_textview_seat_gray);
		}

		private int getSeatId() {
			return mId;
		}

		@Override
		public void onClick(View view) {
			// Tapping the current selection does nothing; tapping another cell resets the old one
			// and highlights this one. Only cells bound as free or as the user's own have this
			// listener.
			if (selectSeatItem == null || selectSeatItem.getSeatId() != mId) {
				if (selectSeatItem != null) {
					selectSeatItem.reset();
				}
				selectSeatItem = this;
				setSelectState();
			}
		}
	}
}
