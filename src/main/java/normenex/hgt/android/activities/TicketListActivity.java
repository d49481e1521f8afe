/*
 * Shows the signed-in user's bus tickets in a swipe-to-refresh list and keeps them in step with a
 * local ticket table. On start, cached rows from TicketInfoDao are shown first, then onRefresh
 * asks the server for tickets; scrolling near the end asks for the next page. Both paths pass
 * through handleLoadTicketList into MyAdapter, which owns the only list of TicketInfo. The shared
 * fields timestamp and cursorId carry paging state between requests. Event-bus handlers and the
 * refund callback change tickets in place, and each ItemHolder draws one ticket as either its
 * active or its disabled layout.
 */
package normenex.hgt.android.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.PaymentSuccessEvent;
import normenex.hgt.android.events.RefundTicketEvent;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.LineInfo;
import normenex.hgt.android.models.StationInfo;
import normenex.hgt.android.models.TicketInfo;
import normenex.hgt.android.modules.EmptyViewModule;
import normenex.hgt.android.utils.FormatDateTool;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.android.view.AutoLoadRecyclerView;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.BusLineInfoDao;
import normenex.hgt.dao.orms.TicketInfoDao;
import normenex.hgt.dialogs.QRTicketDisplayDialog;
import normenex.hgt.dialogs.StationPhotoViewDialog;
import normenex.hgt.dialogs.TicketCheckedEvent;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainAllLinesResponse;
import normenex.hgt.https.response.ObtainTicketsResponse;
import normenex.hgt.https.response.SuccessResponse;

import java.util.LinkedList;
import java.util.List;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.dialogs.CustomDialogBuilder;
import lib.framework.hollo.widgets.dialogs.CustomDialogCallback;
import lib.framework.hollo.widgets.dialogs.DialogLine;

public class TicketListActivity extends HgtAppActivity implements SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.ticket_recycler_view)
	AutoLoadRecyclerView mRecyclerView;
	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.empty_container)
	LinearLayout emptyContainer;
	private MyAdapter adapter;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Never assigned here, so every obtainTickets call sends its default of zero.
	 */
	private int type;
	/**
	 * Server timestamp from the last refresh; while it is 0 a refresh replaces everything, and
	 * after that a refresh only prepends what comes back.
	 */
	private long timestamp;
	private int past;
	/**
	 * Cursor of the last ticket held, sent so that a load-more request continues after it.
	 */
	private long cursorId;
	private FrmkProgressDialog progressDialog;


	private EmptyViewModule mEmptyViewModule;


	/**
	 * Loads the next page when a downward scroll reaches the last two rows. For example, with 10
	 * items, showing index 8 while dy is positive triggers the load.
	 */
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		// Doubles as an in-flight guard and an end-of-data flag. It is cleared before each request
		// and set again on reply, so duplicate scroll events never start a second request.
		private boolean isLoadingMore = true; //是否上滑加载更多

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
			int totalItemCount = linearLayoutManager.getItemCount();
			if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
				if (isLoadingMore) {
					isLoadingMore = false;
					// Passes 1 where onRefresh passes 0, and passes the current cursorId.
					VolleyRequestHelper.getInstance().obtainTickets(cursorId, timestamp, 1, type, new
							OnRequestFinishListener<ObtainTicketsResponse>() {
						@Override
						public void onRequestFinished(ObtainTicketsResponse response, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {
							isLoadingMore = true;
							if (response != null && response.getTickets() != null) {
								if (response.getTickets().size() != 0) {
									List<TicketInfo> tickets = response.getTickets();
									handleLoadTicketList(2, tickets);
									new TicketInfoDao().addAll(getAccount().getUser().getUid(), tickets);
									// Advance the cursor to the last ticket of this page, so the
									// next request continues after it.
									cursorId = tickets.get(tickets.size() - 1).getCursorId();
								}
								// A page under 10 means no more data: the flag stays false for the
								// rest of the activity's life, so later scrolls request nothing.
								// For example, a page of 7 is appended, the toast shows, and
								// loading stops.
								if (response.getTickets().size() < 10) {
									isLoadingMore = false;
									ShowToast(resources.getString(R.string.toast_msg_21), Toast.LENGTH_SHORT);
								}
							}
						}
					});
				}
			}
		}

	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ticket_list_layout);
		ButterKnife.bind(this);

		// The empty placeholder is built in code and added to emptyContainer; handleLoadTicketList
		// later shows or hides it.
		mEmptyViewModule=new EmptyViewModule();
		mEmptyViewModule.onCreate(this);
		mEmptyViewModule.setMsg(R.string.general_text_6);
		mEmptyViewModule.setIcon(R.mipmap.ic_empty_img_1);
		emptyContainer.addView(mEmptyViewModule.getView());


		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(resources.getString(R.string.ticket_list_title));
		actionBar.setDisplayHomeAsUpEnabled(true);
		progressDialog = new FrmkProgressDialog(this);

		mRecyclerView.setHasFixedSize(true);
		linearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// The list must have its layout manager before the scroll listener runs, because the
		// listener reads positions from linearLayoutManager.
		mRecyclerView.setOnScrollListener(onScrollListener);

		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		adapter = new MyAdapter();
		mRecyclerView.setAdapter(adapter);


	}

	@Override
	protected void onStart() {
		super.onStart();
		// With no account the user is sent to sign in and nothing loads; otherwise the cached rows
		// are shown at once and a network refresh follows.
		Account account = getAccount();
		if (account == null) {
			ViewRoute.goDestView(this, ViewRoute.RouteViewType.VIEW_SIGN, null);
		} else {
			List<TicketInfo> loadLocalData = new TicketInfoDao().findAll(account.getUser().getUid());
			if (loadLocalData != null && loadLocalData.size() != 0) {
				adapter.setNewDatas(loadLocalData);
			}
			// Runs on every onStart, so returning to the screen always asks the server again.
			onRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		mEmptyViewModule.onDestory(this);
	}

	@Override
	public void onRefresh() {
		// Passes 0 where load-more passes 1, plus the current cursorId and timestamp; the result
		// is merged according to whether timestamp is still 0.
		VolleyRequestHelper.getInstance().obtainTickets(cursorId, timestamp, 0, type, new OnRequestFinishListener<ObtainTicketsResponse>() {
			@Override
			public void onRequestFinished(ObtainTicketsResponse response, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {
				// A null view means the activity was already unbound in onDestroy, so a late reply
				// is dropped.
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
					if (response != null && response.getTickets() != null) {
						List<TicketInfo> tickets = response.getTickets();
						TicketInfoDao dao = new TicketInfoDao();
						// First refresh: clear this user's cached tickets, store the new set,
						// replace the list, and set the paging cursor from the last ticket.
						if (timestamp == 0L) {
							dao.deleteAll(getAccount().getUser().getUid());
							dao.addAll(getAccount().getUser().getUid(), tickets);
							handleLoadTicketList(0, tickets);
							if (tickets.size() != 0) {
								cursorId = tickets.get(tickets.size() - 1).getCursorId();
							}
						} else {
							// Later refreshes are treated as newer tickets: they are stored and
							// put at the top of the list.
							dao.addAll(getAccount().getUser().getUid(), tickets);
							handleLoadTicketList(1, tickets);
						}
						// Saved even when the list is empty, so every refresh after the first
						// takes the prepend path.
						timestamp = response.getTimestamp();
					}
				}
			}
		});
	}

	/**
	 * 处理加载车票数据列表
	 *
	 * @param mode 0全部刷新,1部分刷新,2加载更多
	 */
	private void handleLoadTicketList(int mode, List<TicketInfo> tickets) {
		// Mode 0 replaces, 1 prepends, and any other value appends. Whatever the mode, the empty
		// view then follows the new item count.
		if (mode == 0) {
			adapter.setNewDatas(tickets);
		} else if (mode == 1) {
			adapter.addRefreshingDatas(tickets);
		} else {
			adapter.addMoreData(tickets);
		}
		if (adapter.getItemCount() == 0) {
			mEmptyViewModule.show();
		} else {
			mEmptyViewModule.hide();
		}
	}

	/**
	 * Shows msg in a dialog with one button (btnMode 1). The callback returns isOK, whose meaning
	 * is set by CustomDialogBuilder.
	 */
	private void showMsgDialog(String msg) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.btnMode(1);
		builder.msg(msg);
		builder.title(R.string.dialog_title_1);
		builder.titleEnabled(false);
		builder.cancelable(true);
		builder.show(new CustomDialogCallback() {
			@Override
			public boolean onCustomDialogCallback(List<DialogLine> dialogLines, boolean isOK) {
				return isOK;
			}
		});
	}

	/**
	 * Another screen reports a changed ticket; the first row with the same id takes its status,
	 * and the list is redrawn.
	 */
	@Subscribe
	public void onTicketCheckedEvent(TicketCheckedEvent event) {
		List<TicketInfo> ticketInfos = adapter.getTicketInfos();
		TicketInfo ticketinfo = event.getTicketInfo();
		for (TicketInfo info : ticketInfos) {
			if (info.getId().equals(ticketinfo.getId())) {
				info.setStatus(ticketinfo.getStatus());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * After a payment the list is reloaded from the local table. Only if that table is empty is
	 * the paid ticket from the event added, skipped if its id is already listed.
	 */
	@Subscribe
	public void onPaymentSuccessEvent(PaymentSuccessEvent event) {
		// 加载本地数据库数据
		List<TicketInfo> loadLocalData = new TicketInfoDao().findAll(getAccount().getUser().getUid());
		if (loadLocalData != null && loadLocalData.size() != 0) {
			adapter.setNewDatas(loadLocalData);
		}else{
			TicketInfo ticketInfo = event.getTicketInfo();
			adapter.addTicketInfo(ticketInfo);
		}
	}

	/**
	 * Handles the refund reply for one ticket; it keeps a reference to the same TicketInfo object
	 * the adapter shows, so changing it changes the row.
	 */
	private class RefundTicketHelper implements OnRequestFinishListener<SuccessResponse> {
		private TicketInfo mTicketInfo;

		private RefundTicketHelper(TicketInfo ticketInfo) {
			mTicketInfo = ticketInfo;
		}

		@Override
		public void onRequestFinished(SuccessResponse response, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Code 0 means success. Status 3 moves the row to the disabled layout with the refund
			// icon, is saved to the DB, and is posted so other listeners update too.
			if (responsAttachInfo != null && responsAttachInfo.getCode() == 0) {
				mTicketInfo.setStatus(3);
				new TicketInfoDao().updateById(getAccount().getUser().getUid(), mTicketInfo);
				adapter.notifyDataSetChanged();
				ShowToast(resources.getString(R.string.toast_msg_17), Toast.LENGTH_SHORT);
				getEventBus().post(new RefundTicketEvent(mTicketInfo));
			} else if (responsAttachInfo != null) {
				showMsgDialog(responsAttachInfo.getMsg());
			} else {
				showMsgDialog(resources.getString(R.string.toast_msg_18));
			}
		}
	}

	/**
	 * Opens the line map only for a line with at least one station. The first station with a
	 * non-empty name goes in as "StationInfo"; if none has a name, only "LineInfo" is passed.
	 */
	private void showLineMap(LineInfo lineInfo) {
		if (lineInfo == null || lineInfo.getStations() == null || lineInfo.getStations().size() == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("LineInfo", lineInfo);
		for (StationInfo stationInfo : lineInfo.getStations()) {
			if (!TextUtils.isEmpty(stationInfo.getName())) {
				bundle.putSerializable("StationInfo", stationInfo);
				break;
			}
		}
		Intent intent = new Intent(this, LineStationMapActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Holds both layouts of a ticket row. One is for active tickets (status 0 or less) and one for
	 * disabled tickets (status above 0); changeStatus shows exactly one of them.
	 */
	class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TicketInfo mTicketInfo;
		@Bind(R.id.depart_station_text)
		TextView departStationText;
		@Bind(R.id.depart_seat_text)
		TextView departSeatText;
		@Bind(R.id.depart_time_text)
		TextView departTimeText;
		@Bind(R.id.show_ticket_btn)
		TextView showTicketBtn;
		@Bind(R.id.refund_ticket_btn)
		TextView refundTicketBtn;
		@Bind(R.id.line_code_text)
		TextView lineCodeText;
		@Bind(R.id.line_name_text)
		TextView lineNameText;
		@Bind(R.id.item_ticket)
		View itemContainerView;

		@Bind(R.id.item_ticket_disabled)
		View disabledContainerView;
		@Bind(R.id.line_code_text_disabled)
		TextView disabledLineCodeText;
		@Bind(R.id.line_name_text_disabled)
		TextView disabledLineNameText;
		@Bind(R.id.depart_station_text_disabled)
		TextView disabledDepartStationText;
		@Bind(R.id.depart_time_text_disabled)
		TextView disabledDepartTimeText;
		@Bind(R.id.depart_seat_text_disabled)
		TextView disabledDepartSeatText;
		@Bind(R.id.disable_ticket_state)
		ImageView disableTicketDisableState;


		public ItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// All five views share this holder's onClick, which switches on the view id.
			departStationText.setOnClickListener(this);
			refundTicketBtn.setOnClickListener(this);
			showTicketBtn.setOnClickListener(this);
			itemContainerView.setOnClickListener(this);
			disabledContainerView.setOnClickListener(this);
		}

		/**
		 * 绑定相应的车票信息
		 *
		 * @param ticketInfo
		 */
		private void setData(TicketInfo ticketInfo) {
			// mTicketInfo must be set before bindingData and changeStatus, since both read it.
			mTicketInfo = ticketInfo;
			bindingData();
			changeStatus();
		}

		private void bindingData() {
			String departStationString = resources.getText(R.string.ticket_list_text_5) + mTicketInfo.getFullStationName();
			// Status above 0 fills only the disabled views; status 1, 2 and 3 each pick their
			// state image, and any other positive value leaves the image as it was.
			if (mTicketInfo.getStatus() > 0) {
				disabledLineCodeText.setText(mTicketInfo.getLineCode());
				disabledLineNameText.setText(mTicketInfo.getLineName());
				disabledDepartTimeText.setText(FormatDateTool.formatMonthDayHourMinute(mTicketInfo.getOnAt()));
				disabledDepartStationText.setText(departStationString);
				disabledDepartSeatText.setText(mTicketInfo.getSeatNumberText());

				switch (mTicketInfo.getStatus()) {
					case 1:
						disableTicketDisableState.setImageResource(R.mipmap.ticket_state_used);
						break;
					case 2:
						disableTicketDisableState.setImageResource(R.mipmap.ticket_state_past);
						break;
					case 3:
						disableTicketDisableState.setImageResource(R.mipmap.ticket_state_refund);
						break;
					default:
						break;
				}
			} else {
				lineCodeText.setText(mTicketInfo.getLineCode());
				lineNameText.setText(mTicketInfo.getLineName());
				departTimeText.setText(FormatDateTool.formatMonthDayHourMinute(mTicketInfo.getOnAt()));
				departStationText.setText(departStationString);
				departSeatText.setText(mTicketInfo.getSeatNumberText());

				// setFlags replaces all paint flags with underline only, so anti-aliasing is
				// turned back on on the next line.
				departStationText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
				departStationText.getPaint().setAntiAlias(true);
			}
		}

		private void changeStatus() {
			if (mTicketInfo.getStatus() > 0) {
				itemContainerView.setVisibility(View.GONE);
				disabledContainerView.setVisibility(View.VISIBLE);
			} else {
				itemContainerView.setVisibility(View.VISIBLE);
				disabledContainerView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
			// Every case reads mTicketInfo, so a click acts on whichever ticket this holder last
			// bound.
			switch (v.getId()) {
				case R.id.show_ticket_btn://展示二维码
					QRTicketDisplayDialog.openDialog(TicketListActivity.this, mTicketInfo);
					break;
				case R.id.refund_ticket_btn://退票

					CustomDialogBuilder builder = new CustomDialogBuilder(TicketListActivity.this);
					builder.msg(resources.getString(R.string.ticket_list_text_8));
					builder.title(R.string.dialog_title_1);
					builder.titleEnabled(false);
					builder.cancelable(true);
					// The refund is sent only when the user confirms. RefundTicketHelper dismisses
					// the progress dialog and updates the row when the reply arrives.
					builder.show(new CustomDialogCallback() {
						@Override
						public boolean onCustomDialogCallback(List<DialogLine> dialogLines, boolean isOK) {
							if (isOK) {
								VolleyRequestHelper.getInstance().refundTickets(mTicketInfo.getId(), new RefundTicketHelper(mTicketInfo));
								progressDialog.setTitle(resources.getString(R.string.ticket_list_text_9));
								progressDialog.show();
							}
							return isOK;
						}
					});

					break;
				case R.id.depart_station_text://展示照片
					// A toast shows only when station info exists but has no photos; when station
					// info is null the photo dialog still opens with null.
					if (mTicketInfo.getStationInfo() != null && (mTicketInfo.getStationInfo().getPhotos() == null || mTicketInfo.getStationInfo().getPhotos().size() == 0)) {
						ShowToast(resources.getString(R.string.toast_msg_25), Toast.LENGTH_SHORT);
					} else {
						StationPhotoViewDialog.open(TicketListActivity.this, null, mTicketInfo.getStationInfo());
					}

					break;
				case R.id.item_ticket://展示公交线路
				case R.id.item_ticket_disabled:
					//如果线路已经关闭
					if (mTicketInfo.getLineClosed() == 1) {
						ShowToastTool.showMsgShort(TicketListActivity.this, "该线路已关闭");
						break;
					}
					BusLineInfoDao lineDao = new BusLineInfoDao();
					// Try the local line table first; only on a miss are all lines fetched from
					// the server, with a progress dialog shown meanwhile.
					LineInfo lineInfo = lineDao.findById(mTicketInfo.getLineId());
					if (lineInfo != null) {
						showLineMap(lineInfo);
					} else {
						progressDialog.show();
						VolleyRequestHelper.getInstance().obtainAllLines(0.0, 0.0, "", new OnRequestFinishListener<ObtainAllLinesResponse>() {
							@Override
							public void onRequestFinished(ObtainAllLinesResponse response, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}

								if (response != null && response.getLineList() != null && response.getLineList().size() != 0) {
									List<LineInfo> lineInfos = response.getLineList();
									LineInfo line = null;
									for (LineInfo l : lineInfos) {
										// The line is matched by id to this ticket's line; if no
										// fetched line matches, it is reported as closed.
										if (l.getId().equals(mTicketInfo.getLineId())) {
											line = l;
											break;
										}
									}
									if (line != null) {
										showLineMap(line);
									} else {
										ShowToastTool.showMsgShort(TicketListActivity.this, "该线路已关闭");
									}
								} else {
									// A null or empty line list from the server gives a general
									// failure toast.
									ShowToast(resources.getString(R.string.toast_msg_19), Toast.LENGTH_SHORT);
								}
							}
						});
					}
					break;
			}
		}
	}

	private class MyAdapter extends RecyclerView.Adapter<ItemHolder> {
		/**
		 * The only copy of the rows; the scroll and refresh callbacks, the event handlers and the
		 * refund callback all change it through this adapter.
		 */
		private List<TicketInfo> ticketInfos = new LinkedList<TicketInfo>();

		private List<TicketInfo> getTicketInfos() {
			return ticketInfos;
		}

		/**
		 * A null argument leaves the current rows as they are; an empty list clears them.
		 */
		private void setNewDatas(List<TicketInfo> infos) {
			if (infos != null) {
				ticketInfos.clear();
				ticketInfos.addAll(infos);
				notifyDataSetChanged();
			}
		}

		/**
		 * 刷新更新加载
		 *
		 * @param infos
		 */
		private void addRefreshingDatas(List<TicketInfo> infos) {
			// Inserts at the head, so rows from a later refresh appear above older ones.
			if (infos != null && infos.size() != 0) {
				ticketInfos.addAll(0, infos);
				notifyDataSetChanged();
			}
		}

		private void addMoreData(List<TicketInfo> infos) {
			if (infos != null && infos.size() != 0) {
				ticketInfos.addAll(infos);
				notifyDataSetChanged();
			}
		}

		@Override
		public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_list, parent, false);
			ItemHolder holder = new ItemHolder(v);
			return holder;
		}

		/**
		 * Ignores a ticket whose id is already listed; otherwise puts it at the top.
		 */
		public void addTicketInfo(TicketInfo ticketInfo) {
			for (TicketInfo info : ticketInfos) {
				if (info.getId().equals(ticketInfo.getId())) {
					return;
				}
			}
			ticketInfos.add(0, ticketInfo);
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(ItemHolder holder, int position) {
			holder.setData(ticketInfos.get(position));
		}

		@Override
		public int getItemCount() {
			return ticketInfos.size();
		}
	}

}
