/*
 * Shows a pull-to-refresh list of bus lines that loads more pages as the user scrolls, and each
 * row draws the line's stops as a strip of nodes. The DataGeter object owns all paging state.
 * onCreate starts the first load behind a modal dialog, a swipe starts a refresh, and the scroll
 * listener asks for the next page once the list settles near its end. Each answer is merged into
 * lineInfos, the one list the adapter reads, and then the empty placeholder is toggled. Tapping a
 * row sends guests to sign-in and signed-in users to that line's map screen, and a logout event
 * closes the screen.
 */
package ixmeren.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.UserLogoutEvent;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.textviews.VerticalTextView;

import ixmeren.client.http.HttpRequestHelper;
import ixmeren.client.http.response.ObtainLinesResponse;
import ixmeren.client.models.SGLineInfo;
import ixmeren.client.models.SGOpTime;
import ixmeren.client.models.SGStationInfo;

public class SGLineListActivity extends HgtAppActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Role of a stop within a line, which picks the label drawn in its node: a start marker, its
     * 1-based number, or an end marker.
     */
    private enum StationType{
        START,NORMAL,END;
    }

    @Bind(R.id.path_station_listview)
    ListView mPathStationListView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.empty_container)
    View emptyView;

    private SGLineListAdapter adapter;

    /**
     * Backing data for the adapter. It is cleared only when a first-page or refresh answer
     * arrives, and every answer that carries lines appends to it.
     */
    private ArrayList<SGLineInfo> lineInfos = new ArrayList<>();

    /**
     * Shown only for the initial load; refresh and paging show the swipe spinner or nothing.
     */
    private FrmkProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_path_station_layout);
        // Views must be bound before any setup below touches them. Registering on the event bus
        // lets onUserLogoutEvent close this screen.
        ButterKnife.bind(this);
        getEventBus().register(this);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.sg__text_1);
        actionBar.setDisplayHomeAsUpEnabled(true);

        progressDialog = new FrmkProgressDialog(this);
        // The user cannot dismiss the dialog; it closes only when onRequestFinished runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The adapter is attached before the first request so that notifyDataSetChanged in the
        // response handler has a list to redraw.
        adapter = new SGLineListAdapter();
        mPathStationListView.setAdapter(adapter);
        mPathStationListView.setOnScrollListener(onScrollListener);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Initial load: past is 0, so the answer replaces lineInfos and sets the timestamp used
        // for later pages.
        mDataGeter.onGetData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        mDataGeter.onRefreshData();
    }

    /**
     * Although it is declared after onCreate, this field is initialised at construction, so it
     * already exists when onCreate calls it.
     */
    private DataGeter mDataGeter = new DataGeter();

    /**
     * Single owner of the paging cursor and the in-flight flag. All three entry points funnel into
     * onData, and every answer returns to onRequestFinished on this same instance.
     */
    private class DataGeter implements OnRequestFinishListener<ObtainLinesResponse>{

        /**
         * Cursor of the last line in the most recent non-empty page; only onRequestFinished
         * updates it.
         */
        private long cursorId;
        /**
         * Server timestamp taken from the first-page answer and sent unchanged with every
         * following page request.
         */
        private long timestamp;
        /**
         * 0 asks for a first page, and its answer replaces the list; 1 asks for the next page, and
         * its answer is appended.
         */
        private int past;
        /**
         * Blocks every entry point while a request is out, so a swipe and a scroll cannot fire
         * overlapping requests.
         */
        private boolean isGetting;
        /**
         * Cleared when a page comes back with fewer than 10 lines. Only onRefreshData sets it
         * again, and onMoreData does nothing while it is false.
         */
        private boolean isMore = true;

        /**
         * First load; unlike refresh, it shows the blocking dialog and leaves isMore unchanged.
         */
        private void onGetData() {
            if (!isGetting) {
                isGetting = true;
                past = 0;
                progressDialog.show();
                onData();
            }
        }

        /**
         * Pull-to-refresh: sets isMore again before asking for a first page, so paging can resume.
         */
        private void onRefreshData(){
            if (!isGetting) {
                isMore = true;
                isGetting = true;
                past = 0;
                onData();
            }
        }

        /**
         * Paging needs both no request in flight and a previous page that was full.
         */
        private void onMoreData(){
            if (!isGetting && isMore) {
                isGetting = true;
                past = 1;
                onData();
            }
        }

        /**
         * Passes this object as the listener, so the answer reaches onRequestFinished while past
         * still holds this request's mode, since no entry point can change it while isGetting is
         * set.
         */
        private void onData() {
            HttpRequestHelper.obtainLines(cursorId, timestamp, past, this);
        }

        /**
         * Runs on success and failure alike. The spinner, the busy flag and the dialog are reset
         * first, so the next request can go out whatever happens below.
         */
        @Override
        public void onRequestFinished(ObtainLinesResponse response, ResponsAttachInfo attInfo, VolleyError error) {
            mSwipeRefreshLayout.setRefreshing(false);
            isGetting = false;
            progressDialog.dismiss();
            if (response != null) {
                // Only a first-page answer resets the list and adopts the new timestamp; a
                // next-page answer appends to what is already there.
                if (past == 0) {
                    timestamp = response.getTimestamp();
                    lineInfos.clear();
                    adapter.notifyDataSetChanged();
                }
                List<SGLineInfo> infos = response.getLineList();
                if (infos != null && infos.size() != 0) {
                    // The last line of this page sets the cursor for the next request; for
                    // example, if the final line has cursor 42, the next page request sends 42.
                    cursorId = infos.get(infos.size() - 1).getCursorId();
                    lineInfos.addAll(infos);
                    adapter.notifyDataSetChanged();
                }
                // A short page means there is nothing more to load
                if (infos == null || infos.size() < 10) {
                    // With pages of 10, a page of 7 stops paging, while a page of exactly 10
                    // allows one more request, and that request may come back empty.
                    isMore = false;
                }
            } else if (attInfo != null && attInfo.getCode() != 0) {
                ShowToastTool.showMsgLong(SGLineListActivity.this, attInfo.getMsg());

            }
            // The placeholder follows the accumulated list rather than this answer, so a failed
            // next-page request keeps the existing rows visible.
            if (lineInfos.size() == 0) {
                showEmptyView(true, R.string.sg__text_2);
            } else {
                showEmptyView(false, 0);
            }
        }
    }

    /**
     * destResid is the string resource for the message line and is ignored when hiding. The image
     * and title are the same for every empty state.
     */
    private void showEmptyView(boolean isShow,int destResid){
        if (!isShow) {
            emptyView.setVisibility(View.GONE);
        } else {
            final ImageView imgview = (ImageView) emptyView.findViewById(R.id.empty_img_view);
            final TextView titleText = (TextView) emptyView.findViewById(R.id.empty_title_text);
            final TextView msgText = (TextView) emptyView.findViewById(R.id.empty_msg_text);
            imgview.setImageResource(R.mipmap.ic_empty_0);
            titleText.setText(resources.getString(R.string.path_station_empty_text_1));
            msgText.setText(destResid);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onScroll only records the latest visible window, and the load decision is made once
     * scrolling goes idle, so a single fling leads to at most one check.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        private int firstVisibleItem;
        private int visibleItemCount;
        private int totalItemCount;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // Loads when the last visible row reaches the second-to-last item or beyond; for
                // example, total 20, first 12 and visible 7 give 19 >= 19, so a page is requested.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    mDataGeter.onMoreData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
        }
    };

    /**
     * Reads lineInfos directly, so it must be told of every change through notifyDataSetChanged.
     * Item ids are just positions.
     */
    private class SGLineListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lineInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return lineInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            LineHolder lineHolder;
            // Recycled rows keep their LineHolder in the view tag, along with the station views it
            // already built, so setData may run on views still showing another line.
            if (convertView == null) {
                convertView = View.inflate(SGLineListActivity.this, R.layout.sg_item_line, null);
                lineHolder = new LineHolder(convertView);
                convertView.setTag(lineHolder);
            } else {
                lineHolder = (LineHolder) convertView.getTag();
            }
            lineHolder.setData(lineInfos.get(position));

            return convertView;
        }
    }

    /**
     * One per row view. It holds the line currently shown and a pool of Station views that only
     * grows, with unused ones hidden.
     */
    class LineHolder {
        @Bind(R.id.horizontalScrollView)
        LinearLayout hscrollView;

        @Bind(R.id.path_code_text)
        TextView pathCodeText;

        @Bind(R.id.path_name_text)
        TextView pathNameText;

        @Bind(R.id.path_business_time)
        TextView pathBusinessTime;

        private View mHolderView;

        private List<Station> stations = new ArrayList<>();

        /**
         * Replaced on every setData, so the shared click listener opens whichever line the row
         * currently shows.
         */
        private SGLineInfo lineInfo;

        /**
         * Guests with no account are routed to the sign-in view. Everyone else gets the map
         * screen, with the line passed as a Serializable extra under the key "SGLineInfo".
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAccount() == null) {
                    ViewRoute.goDestView(SGLineListActivity.this, ViewRoute.RouteViewType.VIEW_SIGN, null);
                } else {
                    Intent intent = new Intent(SGLineListActivity.this, SGLineMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SGLineInfo", lineInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };

        LineHolder(View mHolderView) {
            this.mHolderView = mHolderView;
            ButterKnife.bind(this, mHolderView);
            mHolderView.setOnClickListener(onClickListener);
            // The station strip gets the same listener, so taps on the strip open the line too.
            hscrollView.setOnClickListener(onClickListener);
        }

        private void setData(SGLineInfo lineInfo) {
            this.lineInfo = lineInfo;
            pathCodeText.setText(lineInfo.getCode());
            pathNameText.setText(lineInfo.getName());
            SGOpTime opTime = lineInfo.getOpTime();
            if (opTime != null) {
                pathBusinessTime.setText("早:" + opTime.getAm() + "  晚:" + opTime.getPm());
            } else {
                pathBusinessTime.setText("");
            }
            List<SGStationInfo> effecStationInfos = lineInfo.getEffectiveStations();
            // The pool grows only by the shortfall; for example, 5 pooled views and a line with 7
            // stations add 2. It never shrinks.
            if (effecStationInfos.size() > stations.size()) {
                int count = effecStationInfos.size() - stations.size();
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                for (int index = 0; index < count; index++) {
                    Station station = new Station();
                    hscrollView.addView(station.getView(), linearLayout);
                    stations.add(station);
                }
            }

            // Every pooled view is visited. With 3 stations and 5 pooled views, index 0 is START,
            // 1 is NORMAL showing 2, 2 is END, and 3 and 4 are hidden. With a single station, the
            // first branch wins, so that station is marked START.
            for (int index = 0; index < stations.size(); index++) {
                Station station = stations.get(index);
                if (index == 0 && !effecStationInfos.isEmpty()) {
                    station.setStationInfo(effecStationInfos.get(index), index + 1, StationType.START);
                    station.setShowable(true);
                } else if (index < effecStationInfos.size() - 1) {
                    station.setStationInfo(effecStationInfos.get(index), index + 1, StationType.NORMAL);
                    station.setShowable(true);
                } else if (index == effecStationInfos.size() - 1) {
                    station.setStationInfo(effecStationInfos.get(index), index + 1, StationType.END);
                    station.setShowable(true);
                } else {
                    station.setShowable(false);
                }
            }
        }
    }

    /**
     * A single stop node inflated on its own. LineHolder adds its view to the row strip and
     * relabels it for each line.
     */
    class Station {
        @Bind(R.id.node_img_view)
        ImageView nodeImgView;

        @Bind(R.id.node_line_view_left)
        ImageView nodeLineLeftView;

        @Bind(R.id.node_line_view_right)
        ImageView nodeLineRightView;

        @Bind(R.id.node_num_text)
        TextView nodeNumText;

        @Bind(R.id.node_name_text)
        VerticalTextView nodeNameText;

        private View mView;

        Station() {
            this.mView = View.inflate(SGLineListActivity.this, R.layout.item_path_station_line, null);
            ButterKnife.bind(this, mView);
            // The number badge is made visible and styled once here; setStationInfo only changes
            // its text and colour.
            nodeNumText.setVisibility(View.VISIBLE);
            nodeNumText.setBackgroundResource(R.drawable.path_station_bg_oval_blue_white);
        }

        View getView() {
            return mView;
        }

        void setShowable(boolean show) {
            if (show) {
                mView.setVisibility(View.VISIBLE);
            } else {
                mView.setVisibility(View.GONE);
            }
        }

        /**
         * index is the 1-based position shown for NORMAL stops; START and END show fixed labels
         * instead. Connector backgrounds and text colour are set again on every call because the
         * view may be reused.
         */
        void setStationInfo(SGStationInfo stationInfo, int index, StationType type) {
            nodeNameText.setText(stationInfo.getName());
            nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
            nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
            nodeNumText.setTextColor(resources.getColor(R.color.color1));
            switch (type) {
                case START:
                    nodeNumText.setText("始");
                    break;
                case NORMAL:
                    nodeNumText.setText(index + "");
                    break;
                case END:
                    nodeNumText.setText("终");
                    break;
            }
        }
    }

    /**
     * Delivered through the event bus registered in onCreate; closes this screen when the user
     * logs out.
     */
    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent event){
        finish();
    }

}
