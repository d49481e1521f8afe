/*
 * Shows bus lines as a list. Each row draws its stations as a horizontal strip of station nodes
 * joined by connector nodes, and shows live bus markers on that strip. Lines come from one of two
 * places: the network, where they are cached in BusLineInfoDao and paged by a cursor id on scroll,
 * or a list passed in the intent. For a list from the intent, each row marks the station nearest a
 * given station or coordinate, and everything before it, as passed. The fromType field, set once
 * in onCreate, drives that split in every holder. PathStationListAdapter keeps one LineHolder per
 * line id, and each LineHolder owns StationHolder objects whose StationWrap state fields decide
 * colors and icons.
 */
package normenex.hgt.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.OnSearchLineEvent;
import normenex.hgt.android.events.PaymentSuccessEvent;
import normenex.hgt.android.events.UserSignedEvent;
import normenex.hgt.android.models.BusPosition;
import normenex.hgt.android.models.LineBusPosition;
import normenex.hgt.android.models.LineInfo;
import normenex.hgt.android.models.LngLat;
import normenex.hgt.android.models.StationInfo;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.android.utils.LoadRealtimeBuspositionTool;
import normenex.hgt.android.utils.OnRealtimePositionListener;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.BusLineInfoDao;
import normenex.hgt.dialogs.StationPhotoViewDialog;
import normenex.hgt.dialogs.TimetableDialog;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainAllLinesResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.MyBaseAdapter;
import lib.framework.hollo.widgets.textviews.VerticalTextView;

/**
 * Implements OnRefreshListener so pull-to-refresh calls onRefresh directly; onCreate also calls it
 * for the first network load.
 */
public class LineListActivity extends HgtAppActivity implements SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.path_station_listview)
	ListView mPathStationListView;

	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@Bind(R.id.empty_container)
	View emptyView;

	/**
	 * Lines currently shown. A refresh replaces it and each further page is appended to it. It
	 * stays null until a refresh or the intent supplies it.
	 */
	private ArrayList<LineInfo> lineInfos;
	private PathStationListAdapter pathStationAdapter;
	private FrmkProgressDialog progressDialog;

	/**
	 * Resolved once in onCreate and read by StationHolder when painting nodes.
	 */
	private int mColor333;
	private int mColor999;
	private int mColorRed;
	private int mColorBlue;

	/**
	 * Sent with each refresh request and replaced by the timestamp of a non-empty response. It is
	 * reset to 0 for the first load and after sign-in.
	 */
	private long timestamp;
	/**
	 * Cursor id of the adapter's last item, sent when requesting the next page. It is updated
	 * after every refresh or page that leaves items in the list.
	 */
	private long cursorId;
	/**
	 * True while a refresh request is in flight, so the scroll listener does not start a page
	 * request at the same time.
	 */
	private boolean onRefreshing = false;
	private StationInfo mStationInfo;//当前地点最短距离的站点
	/**
	 * Coordinate from the intent's "LngLat" extra. It is used to pick the nearest station when no
	 * matching StationInfo is given.
	 */
	private LatLng mLatlng;
	/**
	 * Set to "normal" only when no "LinrInfoList" extra arrives. Otherwise it stays null, which
	 * every check treats as the custom route case.
	 */
	private String fromType;//normal 为普通拉取数据 否则为自定义路线

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		// Acts as a gate: true means a page request may start. It is cleared while a request runs
		// and set again when the request returns.
		private boolean isLoadingMore = true;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
					// Paging starts only when scrolling stops with the last row visible. With 10
					// rows, count is 9 and position 9 must be the last visible one.
					int count = pathStationAdapter.getCount() - 1;
					if (mPathStationListView.getLastVisiblePosition() == count && isLoadingMore && !onRefreshing && "normal".equals(fromType)) {
						isLoadingMore = false;
						// Passes the current cursorId to fetch the page after the last shown line.
						VolleyRequestHelper.getInstance().getLines(cursorId, 0, 1, new OnRequestFinishListener<ObtainAllLinesResponse>() {
							@Override
							public void onRequestFinished(ObtainAllLinesResponse response, ResponsAttachInfo info, VolleyError err) {
								isLoadingMore = true;
								// An empty or failed page is taken as the end of the list. The
								// listener is detached until the next refresh attaches it again.
								if(response == null || response.getLineList() == null || response.getLineList().size() == 0){
									ShowToast(resources.getString(R.string.toast_msg_21), Toast.LENGTH_SHORT);
									mPathStationListView.setOnScrollListener(null);
									return;
								}

								ArrayList<LineInfo> moreLineInfos = (ArrayList<LineInfo>) response.getLineList();

								// addMoreData drops lines already in the adapter by id, but
								// lineInfos and the cache receive the unfiltered page.
								pathStationAdapter.addMoreData(moreLineInfos);
								lineInfos.addAll(moreLineInfos);

								// New rows are added to the cache alongside what the last refresh
								// stored there.
								BusLineInfoDao dao = new BusLineInfoDao();
								dao.addAll(moreLineInfos);

								// The next cursor comes from the adapter's last row, so the
								// following request continues from there.
								if(lineInfos.size() != 0){
									LineInfo mLineInfo = pathStationAdapter.getDatas().get(pathStationAdapter.getCount() - 1);
									cursorId = mLineInfo.getCursorId();
								}
							}
						});
					}
					break;
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before the adapter and listeners are attached below.
		setContentView(R.layout.ac_path_station_layout);
		ButterKnife.bind(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(resources.getString(R.string.path_station_title));
		actionBar.setDisplayHomeAsUpEnabled(true);

		progressDialog = new FrmkProgressDialog(this);

		mColor333 = resources.getColor(R.color.color2);
		mColor999 = resources.getColor(R.color.color3);
		mColorRed = resources.getColor(R.color.color9);
		mColorBlue = resources.getColor(R.color.color1);

		pathStationAdapter = new PathStationListAdapter();
		mPathStationListView.setAdapter(pathStationAdapter);
		mPathStationListView.setOnScrollListener(onScrollListener);

		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		// With no "LinrInfoList" extra, lines are fetched from the network. Otherwise the supplied
		// list is shown as a custom route without any request.
		Bundle bundle =  getIntent().getExtras();

		if(bundle == null || !bundle.containsKey("LinrInfoList")){//拉取数据
			fromType  = "normal";
			// The dialog is dismissed in the refresh callback whatever the result.
			progressDialog.show();
			timestamp = 0l;
			onRefresh();
		}else{
			//自定义路线
			lineInfos = (ArrayList<LineInfo>) bundle.getSerializable("LinrInfoList");
			if(bundle.containsKey("StationInfo")){
				mStationInfo = (StationInfo)bundle.getSerializable("StationInfo");
			}

			if(bundle.containsKey("LngLat")){
				LngLat lnglat = (LngLat)bundle.getSerializable("LngLat");
				// LngLat arrives as a serializable model and is converted to the map library's
				// LatLng so DistanceUtil can use it.
				mLatlng = new LatLng(lnglat.getLat(), lnglat.getLng());
			}
			pathStationAdapter.setDatas(lineInfos);
		}
	}

	@Override
	public void onRefresh() {
		onRefreshing = true;
		// Requests lines with cursor 0 and the stored timestamp. A missing or empty list falls
		// back to whatever the DAO has cached. A non-empty list replaces the cache and updates
		// timestamp.
		VolleyRequestHelper.getInstance().getLines(0, timestamp, 0, new OnRequestFinishListener<ObtainAllLinesResponse>() {
			@Override
			public void onRequestFinished(ObtainAllLinesResponse response, ResponsAttachInfo info, VolleyError err) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// The error argument is not checked, so a network failure also lands here and the
				// cached lines are shown instead.
				if (response == null || response.getLineList() == null || response.getLineList().size() == 0) {
					BusLineInfoDao dao = new BusLineInfoDao();
					lineInfos = (ArrayList<LineInfo>) dao.findAll();
					pathStationAdapter.setDatas(lineInfos);
				} else {
					lineInfos = (ArrayList<LineInfo>) response.getLineList();
					BusLineInfoDao dao = new BusLineInfoDao();

					pathStationAdapter.setDatas(lineInfos);

					// The cache is cleared before the fresh list is stored, so it holds only the
					// latest response.
					dao.deleteAll();
					timestamp = response.getTimestamp();
					dao.addAll(lineInfos);
				}

				// The cursor is taken from the adapter's last item so paging continues after it.
				if(lineInfos != null && lineInfos.size() != 0){
					LineInfo mLineInfo = pathStationAdapter.getDatas().get(pathStationAdapter.getCount() - 1);
					cursorId = mLineInfo.getCursorId();
				}

				// The empty view appears only when both the response and the cache left the
				// adapter empty.
				if (pathStationAdapter.getCount() == 0)
					showEmptyView(R.string.path_station_empty_text_2);
				else
					emptyView.setVisibility(View.GONE);

				// Ends the swipe spinner and allows paging again.
				mSwipeRefreshLayout.setRefreshing(false);
				onRefreshing = false;
				mPathStationListView.setOnScrollListener(onScrollListener);
			}
		});
	}

	/**
	 * Guava EventBus handler; a search event closes this screen.
	 */
	@Subscribe
	public void onSearchLineEvent(OnSearchLineEvent event){
		finish();
	}

	@Subscribe
	public void onUserSignedEvent(UserSignedEvent event) {
		// After sign-in the list is reloaded from scratch with a zero timestamp.
		timestamp = 0l;
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters every line's real-time listener so position updates no longer reach
		// destroyed views.
		pathStationAdapter.onDestory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_paths, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the two handled items. Any other item, the home-as-up button included,
		// goes to the superclass.
		boolean result = true;
		if (item.getItemId() == R.id.action_search) {
			Intent intent = new Intent(this, PoiSearchActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.action_custom) {
			Intent intent = new Intent(this, CustomPathActivity.class);
			startActivity(intent);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * A payment success event also closes this screen.
	 */
	@Subscribe
	public void onPaymentSuccessEvent(PaymentSuccessEvent event) {
		finish();
	}

	private void showEmptyView(int destResid) {
		// The count is checked again here so callers need not. The image and title are fixed; only
		// the message varies.
		if (pathStationAdapter.getCount() == 0) {
			ImageView imgview = (ImageView) emptyView.findViewById(R.id.empty_img_view);
			TextView titleText = (TextView) emptyView.findViewById(R.id.empty_title_text);
			TextView msgText = (TextView) emptyView.findViewById(R.id.empty_msg_text);

			imgview.setImageResource(R.mipmap.ic_empty_0);
			titleText.setText(resources.getString(R.string.path_station_empty_text_1));
			msgText.setText(destResid);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private class PathStationListAdapter extends MyBaseAdapter<LineInfo> {
		/**
		 * One LineHolder per line id, built once and reused on every getView call for that line;
		 * convertView is not used.
		 */
		private Map<String, LineHolder> holderMap = new HashMap<>();

		private void onDestory() {
			if (holderMap.size() == 0)
				return;

			Collection<LineHolder> collection = holderMap.values();
			for (LineHolder holder : collection) {
				holder.onDestory();
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LineInfo lineInfo = (LineInfo) getItem(position);
			// Lookup by line id means a row's view, station strip and real-time registration are
			// created only the first time that line is shown.
			LineHolder holder = holderMap.get(lineInfo.getId());

			if (holder == null) {
				View view = View.inflate(LineListActivity.this, R.layout.item_path_station, null);
				holder = new LineHolder(view);
				holder.setData(lineInfo);
				holderMap.put(lineInfo.getId(), holder);
			}

			// Click listeners are attached again on every call, after the holder exists.
			holder.onInitEvent();
			return holder.getHolderView();
		}


		/**
		 * Prepends only lines not yet in the adapter, and returns without change when none are
		 * new.
		 */
		private void addRefreshingDatas(List<LineInfo> datas) {
			if (datas == null || datas.size() == 0)
				return;

			List<LineInfo> mDatas = getDatas();
			List<LineInfo> filterDatas = filterSameLineInfo(datas);

			if (filterDatas == null)
				return;

			mDatas.addAll(0, filterDatas);
			notifyDataSetChanged();
		}

		/**
		 * Appends only lines not yet in the adapter, and returns without change when none are new.
		 */
		private void addMoreData(List<LineInfo> datas) {
			if (datas == null || datas.size() == 0)
				return;

			List<LineInfo> mDatas = getDatas();
			List<LineInfo> filterDatas = filterSameLineInfo(datas);

			if (filterDatas == null)
				return;

			mDatas.addAll(filterDatas);
			notifyDataSetChanged();
		}

		/***
		 * 过滤相同的对象
		 * @param datas
		 */
		private List<LineInfo> filterSameLineInfo(List<LineInfo> datas) {
			// Keys the incoming lines by id, so a later duplicate in the input replaces an earlier
			// one, then removes ids already shown. It returns null rather than an empty list when
			// nothing is new. The result keeps the input order.
			Map<String, LineInfo> lineMap = new LinkedHashMap<>();

			for (LineInfo info : datas) {
				lineMap.put(info.getId(), info);
			}

			List<LineInfo> mDatas = getDatas();

			for (LineInfo line : mDatas) {
				lineMap.remove(line.getId());
			}

			if (lineMap.size() == 0)
				return null;

			List<LineInfo> result = new ArrayList<LineInfo>();
			result.addAll(lineMap.values());
			return result;
		}
	}

	/**
	 * Renders one line row and receives its real-time bus positions. stationHolders alternates
	 * station nodes and connector nodes, so station k sits at index 2k.
	 */
	class LineHolder extends OnRealtimePositionListener {
		@Bind(R.id.path_timetable_text)
		TextView pathTimetableText;

		@Bind(R.id.path_name_text)
		TextView pathNameText;

		@Bind(R.id.path_code_text)
		TextView pathCodeText;

		@Bind(R.id.path_business_time)
		TextView pathBusinessTime;

		@Bind(R.id.path_interval_time)
		TextView pathIntervalTime;
		@Bind(R.id.path_tikect_price)
		TextView pathTicketPrice;

		@Bind(R.id.path_dest_text)
		TextView pathDestText;

		@Bind(R.id.horizontalScrollView)
		LinearLayout hscrollView;

		@Bind(R.id.path_buy_ticket_btn)
		TextView pathBuyTicketBtn;

		private LineInfo lineInfo;
		private View mHolderView;
		/**
		 * Built by createLineStationItem; for n stations it holds 2n-1 entries.
		 */
		private List<StationHolder> stationHolders = new ArrayList<StationHolder>();

		private String startFlag;
		private String endFlag;
		private LineBusPosition mLineBusPosition;

		LineHolder(View view) {
			ButterKnife.bind(this, view);
			mHolderView = view;

			startFlag = resources.getString(R.string.path_station_start_falg);
			endFlag = resources.getString(R.string.path_station_end_falg);

			// In normal mode the destination text is hidden but still takes its space, because
			// INVISIBLE keeps the layout slot.
			if("normal".equals(fromType)){
				pathDestText.setVisibility(View.INVISIBLE);
			}
		}

		private View getHolderView() {
			mHolderView.requestFocus();
			return mHolderView;
		}

		private void onInitEvent() {
			mHolderView.setOnClickListener(onShowStationMapListener);
			for (StationHolder holder : stationHolders) {
				holder.onInitEvent();
			}
		}

		private LineInfo getLineInfo() {
			return lineInfo;
		}

		/**
		 * Moves the real-time registration to the new line id, builds the station strip and base
		 * texts, then paints node states. In custom mode the chosen station is marked current, and
		 * every entry before it, connectors included, is marked passed.
		 */
		private void setData(LineInfo lineInfo) {
			// Unregisters the previous id so one holder never listens for two lines.
			if(this.lineInfo != null){
				LoadRealtimeBuspositionTool.getInstance().unRegister(this.lineInfo.getId());
			}

			this.lineInfo = lineInfo;
			LoadRealtimeBuspositionTool.getInstance().register(this.lineInfo.getId(), this);

			createLineStationItem();
			initBaseInfo();

			if("normal".equals(fromType)){
				for(StationHolder holder : stationHolders){
					holder.onUpdateStationState();
				}
			}else{
				//自定义路线
				StationHolder selectHolder = findShortRange();
				if(selectHolder != null){
					// Current station: a red node. A frontState of 1 makes its left connector
					// blue, and a nextState of 0 keeps the right one gray.
					selectHolder.getStationWrap().currentState = 2;
					selectHolder.getStationWrap().frontState = 1;
					selectHolder.getStationWrap().nextState = 0;
					selectHolder.onUpdateStationState();

					// The index counts connectors too. If the chosen station is the third one,
					// index is 4 and entries 0 to 3 (two stations, two connectors) are painted
					// blue.
					int index = stationHolders.indexOf(selectHolder);
					for(int i = 0; i < index; i++){
						StationWrap stationWrap = stationHolders.get(i).getStationWrap();
						stationWrap.currentState = 1;
						stationWrap.frontState = 1;
						stationWrap.nextState = 1;
						stationHolders.get(i).onUpdateStationState();
					}
				}
			}
		}

		@Override
		public void onRealtimePositionResult(LineBusPosition positions) {
			// Returns without change when there is no data.
			if(positions == null)
				return;

			List<BusPosition> busPositions = positions.getBusPositions();

			if(busPositions == null)
				return;

			// Clears all markers first, so buses that have moved on no longer show.
			for(StationHolder holder : stationHolders){
				holder.getStationWrap().busState = 0;
				holder.onBusPostionState();
			}

			if(busPositions.size() == 0)
				return;

			for(BusPosition position : busPositions){
				// The scan starts at 0, so the first station is included. On an
				// id match, relation 0 marks the station itself with the stop icon. Relation 1
				// marks the entry just before it, the connector leading in, with the running icon.
				// For a bus approaching the third station (index 4), the connector at index 3 is
				// marked.
				for(int i = 0; i< stationHolders.size(); i++){
					StationHolder holder = stationHolders.get(i);
					if(holder.getStationWrap().stationInfo == null)
						continue;

					if(position.getStationId().equals(holder.getStationWrap().stationInfo.getId())){
						if(position.getStationelation() == 0){//重合
							holder.getStationWrap().busState = 2;
							holder.onBusPostionState();
							// Stops scanning at the first matching station for this bus.
							break;
						}

						if(position.getStationelation() == 1){//行进至
							if(i > 0){
								stationHolders.get(i-1).getStationWrap().busState = 1;
								stationHolders.get(i-1).onBusPostionState();
							}
						}
						break;
					}
				}
			}
		}

		/**
		 * Called from the adapter when the activity is destroyed.
		 */
		private void onDestory() {
			if (lineInfo != null) {
				LoadRealtimeBuspositionTool.getInstance().unRegister(lineInfo.getId());
			}
		}

		private void createLineStationItem() {
			// Stations without an id are dropped before numbering.
			List<StationInfo> visibleStations = filterValidateStations(lineInfo.getStations());

			if (visibleStations == null || visibleStations.size() == 0)
				return;

			// With three stations the strip is: start flag, connector, "2", connector, end flag.
			// Middle stations show their one-based position. A single station gets only the start
			// flag and no connector.
			int size = visibleStations.size();
			for (int i = 0; i < size; i++) {
				StationWrap stationWrap = new StationWrap(i);

				if (i == 0) {
					stationWrap.stationNumFlag = startFlag;
				} else if (i == size - 1) {
					stationWrap.stationNumFlag = endFlag;
				} else {
					stationWrap.stationNumFlag = (i + 1) + "";
				}

				stationWrap.stationInfo = visibleStations.get(i);
				StationHolder stationHolder = new StationHolder(stationWrap, lineInfo);
				stationHolders.add(stationHolder);

				hscrollView.addView(stationHolder.getView());

				// Connectors get weight 1 and MATCH_PARENT so they stretch between station nodes,
				// which are added with default parameters.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1);

				// No connector follows the last station.
				if(i == visibleStations.size() - 1)
					continue;

				// A connector entry has no StationInfo and no LineInfo, so it is not clickable and
				// StationHolder draws only its lines.
				stationWrap = new StationWrap(i);
				stationHolder = new StationHolder(stationWrap, null);
				stationHolders.add(stationHolder);

				hscrollView.addView(stationHolder.getView(), params);
			}
		}

		/**
		 * Returns a new list, never null; an empty result makes createLineStationItem return
		 * early.
		 */
		private List<StationInfo> filterValidateStations(List<StationInfo> stationInfos) {
			List<StationInfo> result = new ArrayList<>();

			for (StationInfo info : stationInfos) {
				if (TextUtils.isEmpty(info.getId()))
					continue;

				result.add(info);
			}

			return result;
		}

		private void initBaseInfo() {
			pathCodeText.setText(lineInfo.getCode());
			pathNameText.setText(lineInfo.getName());
			pathBusinessTime.setText(lineInfo.getOperationTime().getFullBusinessTime());
			pathIntervalTime.setText(lineInfo.getIntervalStr());
			// The price is formatted by FormatPriceTool, and the currency word resource is
			// appended.
			pathTicketPrice.setText(FormatPriceTool.formatPrice(lineInfo.getPrice()) + resources.getString(R.string.yuan));
		}

		/**
		 * An exact id match with mStationInfo wins; with several matches, the last one is kept.
		 * Otherwise, if a coordinate exists, the station with the smallest DistanceUtil distance
		 * wins, and ties keep the earlier station. Returns null when neither extra was given.
		 */
		private StationHolder findShortRange() {
			StationHolder holder = null;

			if(mStationInfo != null){
				for(StationHolder h : stationHolders){
					if(h.getStationWrap().stationInfo == null)
						continue;

					if(mStationInfo.getId().equals(h.getStationWrap().stationInfo.getId())){
						holder = h;
					}
				}
			}

			if(holder == null && mLatlng != null){
				// Starts from entry 0, which createLineStationItem always makes a station node;
				// connectors are skipped below.
				holder = stationHolders.get(0);
				StationWrap stationWrap = holder.getStationWrap();
				double range = DistanceUtil.getDistance(mLatlng, stationWrap.stationInfo.getLatlng());

				for(int i = 1; i < stationHolders.size(); i++){
					StationHolder tmp = stationHolders.get(i);

					if(tmp.getStationWrap().stationInfo == null)
						continue;

					stationWrap = tmp.getStationWrap();
					double r = DistanceUtil.getDistance(mLatlng, stationWrap.stationInfo.getLatlng());
					if(r < range){
						holder = tmp;
						range = r;
					}
				}
			}

			return holder;
		}

		/**
		 * Opens the station map with the whole line and the first station that has a name. If no
		 * station has a name, only the line is passed.
		 */
		private View.OnClickListener onShowStationMapListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LineListActivity.this, LineStationMapActivity.class);
				Bundle bundle = new Bundle();
				for(StationInfo info : lineInfo.getStations()){
					if(!TextUtils.isEmpty(info.getName())){
						bundle.putSerializable("StationInfo", info);
						break;
					}
				}

				bundle.putSerializable("LineInfo", lineInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};

		/**
		 * ButterKnife binds this handler to both views.
		 */
		@OnClick({R.id.path_timetable_text, R.id.path_buy_ticket_btn})
		void onClick(View v) {
			int vid = v.getId();
			Bundle bundle = new Bundle();
			switch (vid) {
				case R.id.path_timetable_text:
					Intent intent = new Intent(LineListActivity.this, TimetableDialog.class);
					// The shifts are cast to ArrayList because putStringArrayList requires that
					// type.
					bundle.putStringArrayList("Datas", (ArrayList<String>) lineInfo.getShifts());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case R.id.path_buy_ticket_btn:
					bundle.putString("LineId", lineInfo.getId());
					ViewRoute.goDestView(LineListActivity.this, ViewRoute.RouteViewType.VIEW_BUY_TICKET, bundle);
					break;
			}
		}
	}

	/**
	 * Draws one node of the strip: a station when it has a StationInfo, a connector when it has
	 * none. Its StationWrap is shared with LineHolder, which changes the state fields and then
	 * calls the update methods.
	 */
	class StationHolder implements View.OnClickListener {
		@Bind(R.id.node_num_text)
		TextView nodeNumText;

		@Bind(R.id.node_name_text)
		VerticalTextView nodeNameText;

		@Bind(R.id.node_img_view)
		ImageView nodeImgView;

		@Bind(R.id.node_line_view_left)
		ImageView nodeLineLeftView;

		@Bind(R.id.node_line_view_right)
		ImageView nodeLineRightView;

		private StationWrap stationWrap;
		private View mView;
		private LineInfo lineInfo;

		StationHolder(StationWrap stationWrap, LineInfo lineInfo) {
			this.stationWrap = stationWrap;
			this.lineInfo = lineInfo;

			mView = View.inflate(LineListActivity.this, R.layout.item_path_station_line, null);
			ButterKnife.bind(this, mView);

			// Connectors leave the number and name views unset.
			if (stationWrap.stationInfo != null) {
				nodeNumText.setVisibility(View.VISIBLE);
				nodeNumText.setText(stationWrap.stationNumFlag);
				nodeNameText.setText(stationWrap.stationInfo.getName());

				// When the flag equals this fixed literal, the node's left line is drawn blue at
				// creation.
				if ("\u59cb".equals(stationWrap.stationNumFlag)) {
					nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
				}
			}
		}

		private View getView() {
			return mView;
		}

		private void onInitEvent() {
			// Only station nodes react to clicks; connectors stay inert.
			if (stationWrap.stationInfo != null) {
				mView.setOnClickListener(this);
			}
		}

		private StationWrap getStationWrap() {
			return stationWrap;
		}
		
		/**
		 * In normal mode every node uses the blue passed style. In custom mode, connectors are
		 * gray for state 0 and blue for 1. Stations are gray for 0, blue for 1, and red with the
		 * number cleared for 2.
		 */
		private void onUpdateStationState() {
			if("normal".equals(fromType)){//普通拉取数据

				nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
				nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);

				nodeNumText.setBackgroundResource(R.drawable.path_station_bg_oval_blue_white);
				nodeNameText.setTextColor(mColor999);
				nodeNumText.setTextColor(mColorBlue);
				nodeNumText.setText(stationWrap.stationNumFlag);

			}else{//自定义路线
				if (stationWrap.stationInfo == null) {
					if (stationWrap.currentState == 0) {
						nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_gray);
						nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_gray);
					} else if (stationWrap.currentState == 1) {
						nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
						nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
					}
				} else {
					if (stationWrap.currentState == 0) {
						nodeNumText.setBackgroundResource(R.drawable.path_station_bg_oval_gray_white);
						nodeNameText.setTextColor(mColor333);
						nodeNumText.setTextColor(mColor999);
						nodeNumText.setText(stationWrap.stationNumFlag);
					} else if (stationWrap.currentState == 1) {
						nodeNumText.setBackgroundResource(R.drawable.path_station_bg_oval_blue_white);
						nodeNameText.setTextColor(mColor999);
						nodeNumText.setTextColor(mColorBlue);
						nodeNumText.setText(stationWrap.stationNumFlag);
					} else if (stationWrap.currentState == 2) {
						nodeNumText.setBackgroundResource(R.drawable.path_station_bg_oval_white_red);
						nodeNameText.setTextColor(mColorRed);
						nodeNumText.setText("");
					}
					
					// Both sides are reset to gray first and then turned blue as the states
					// require, so a repainted node never keeps an old color.
					nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_gray);
					nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_gray);

					// The left side stays gray only when current and front are both 0. For
					// example, a passed station with states 1, 1, 1 gets blue on both sides.
					if(!(stationWrap.currentState == 0 && stationWrap.frontState == 0)){
						nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
					}

					if(stationWrap.nextState != 0){
						nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
					}
				}
			}

		}

		private void onBusPostionState(){
			// A busState of 1 shows the running icon and 2 the stop icon. Any other value hides
			// the image but keeps its space.
			if(stationWrap.busState == 1){
				nodeImgView.setVisibility(View.VISIBLE);
				nodeImgView.setImageResource(R.mipmap.ic_station_bus_runing);
			}else if(stationWrap.busState == 2){
				nodeImgView.setVisibility(View.VISIBLE);
				nodeImgView.setImageResource(R.mipmap.ic_station_bus_stop);
			}else{
				nodeImgView.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			// A station needs at least one photo. Otherwise a toast is shown and no dialog opens.
			if (stationWrap.stationInfo != null) {
				if(stationWrap.stationInfo.getPhotos() == null || stationWrap.stationInfo.getPhotos().size() == 0){
					ShowToast(resources.getString(R.string.toast_msg_25), Toast.LENGTH_SHORT);
					return;
				}

				StationPhotoViewDialog.open(LineListActivity.this, lineInfo, stationWrap.stationInfo);
			}
		}
	}

	/**
	 * Plain state holder read by StationHolder. LineHolder sets its values, and they default to 0.
	 */
	private class StationWrap {
		private int index;
		private int currentState;//有站点 0代表不管前后 1代表当前已经走过
		//无站点
		private int frontState;
		private int nextState;//  0 代表未走过 1走过
		private StationInfo stationInfo;
		private String stationNumFlag;
		private int busState;//0代表无标志 1代表站点之间 2代表重合

		private StationWrap(int index) {
			this.index = index;
		}
	}
}
