/*
 * Shows bus lines as a list, each row with the line's details and a horizontal strip of its stops.
 * The lines come from a search around a place, or from a single line passed in with a chosen stop.
 * PathStationListAdapter builds one LineHolder per line and caches it. Each LineHolder builds
 * StationHolder pairs of stop and connector, marks a selected stop, colours the route up to it in
 * blue, and registers with LoadRealtimeBuspositionTool. Live bus positions then place bus icons
 * and an arrival estimate. onDestroy must unregister every holder through the adapter so no
 * updates arrive after the screen is gone.
 */
package normenex.hgt.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import normenex.hgt.android.R;
import normenex.hgt.android.events.PaymentSuccessEvent;
import normenex.hgt.android.events.UserSignedEvent;
import normenex.hgt.android.models.AppPoiInfo;
import normenex.hgt.android.models.BusPosition;
import normenex.hgt.android.models.LineBusPosition;
import normenex.hgt.android.models.LineInfo;
import normenex.hgt.android.models.StationInfo;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.android.utils.LoadRealtimeBuspositionTool;
import normenex.hgt.android.utils.OnRealtimePositionListener;
import normenex.hgt.android.view.MyHorizontalScrollView;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dialogs.StationPhotoViewDialog;
import normenex.hgt.dialogs.TimetableDialog;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainAllLinesResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.MyBaseAdapter;
import lib.framework.hollo.widgets.textviews.VerticalTextView;

/**
 * The two Subscribe methods are Guava EventBus handlers; payment success closes the screen and the
 * sign-in handler does nothing.
 */
public class LineSearchedListActivity extends HgtAppActivity {
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.path_station_listview)
    ListView mPathStationListView;
    @Bind(R.id.empty_container)
    View emptyView;
    /**
     * The adapter owns every LineHolder and its realtime registration, so onDestroy goes through
     * it to release them.
     */
    private PathStationListAdapter pathStationAdapter;
    private FrmkProgressDialog progressDialog;
    /**
     * Non-null only when the screen was opened with a searched place; findSelectStation's keyword
     * and distance fallbacks depend on it.
     */
    private AppPoiInfo appPoiInfo;
    /**
     * The four colours are read once in onCreate and used by StationHolder.onUpdateStationState
     * for the gray, passed and selected stop styles.
     */
    private int mColor999;
    private int mColor333;
    private int mColorBlue;
    private int mColorRed;

    /**
     * When set, a stop with the same id is the highlighted one, before any keyword or distance
     * match is tried.
     */
    private StationInfo mStationInfo;//选中的站点信息
    /**
     * Either the search result list or a one-element list built from the "LineInfo" extra.
     */
    private ArrayList<LineInfo> lineInfos;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_path_station_layout);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(resources.getString(R.string.path_station_text_4));
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog = new FrmkProgressDialog(this);
        mColor333 = resources.getColor(R.color.color2);
        mColor999 = resources.getColor(R.color.color3);
        mColorRed = resources.getColor(R.color.color9);
        mColorBlue = resources.getColor(R.color.color1);
        pathStationAdapter = new PathStationListAdapter();
        mPathStationListView.setAdapter(pathStationAdapter);
        // Pull-to-refresh is turned off; the layout is used only as a container.
        swipeRefreshLayout.setEnabled(false);

        // Two ways in. "AppPoiInfo" starts a line search at that place. "LineInfo" shows that one
        // line, which also needs a "StationInfo" extra or only the empty view is shown. Without
        // either key the list stays blank.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("AppPoiInfo")) {
                appPoiInfo = (AppPoiInfo) bundle.getSerializable("AppPoiInfo");
                VolleyRequestHelper.getInstance();
                progressDialog.show();
                // The search sends the place's latitude, longitude, name and keyword; the progress
                // dialog stays up until the callback runs.
                VolleyRequestHelper.obtainSearchLines(appPoiInfo.getLat(), appPoiInfo.getLng(), appPoiInfo.getName(), appPoiInfo.getKeyword(), new OnRequestFinishListener<ObtainAllLinesResponse>() {
                    @Override
                    public void onRequestFinished(ObtainAllLinesResponse response, ResponsAttachInfo info, VolleyError err) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // An empty list shows the no-lines message. A missing response shows the
                        // error message only when err is set, so a null response with no error
                        // leaves the screen blank.
                        if (response != null && response.getLineList() != null) {
                            if (response.getLineList().size() != 0) {
                                lineInfos = (ArrayList<LineInfo>) response.getLineList();
                                pathStationAdapter.setDatas(lineInfos);
                            } else {
                                showEmptyView(R.string.path_station_empty_text_3);
                            }
                        } else {
                            if (err != null) {
                                showEmptyView(R.string.path_station_text_6);
                            }
                        }
                    }
                });
            } else if (bundle.containsKey("LineInfo")) {
                lineInfos = new ArrayList<>();
                lineInfos.add((LineInfo) bundle.getSerializable("LineInfo"));
                // The single line is only listed when a stop was also given; that stop becomes
                // mStationInfo and is highlighted by findSelectStation.
                if (bundle.containsKey("StationInfo")) {
                    mStationInfo = (StationInfo) bundle.getSerializable("StationInfo");
                    pathStationAdapter.setDatas(lineInfos);
                } else {
                    showEmptyView(R.string.path_station_empty_text_3);
                }
            }
        }
    }

    @com.google.common.eventbus.Subscribe
    public void onUserSignedEvent(UserSignedEvent event) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters each line from the realtime tool so its holders get no position callbacks
        // after the activity is destroyed.
        pathStationAdapter.onDestory();
    }

    /**
     * Per-cell state for one StationHolder. Either a real stop (stationInfo set) or a connector
     * between two stops (stationInfo null). currentState is 0 for plain, 1 for passed and 2 for
     * selected. frontState and nextState set the left and right line colours. busState is 0 for no
     * bus, 1 for running and 2 for stopped.
     */
    private class StationWrap {
        private StationInfo stationInfo;
        private String stationNumFlag;
        private int currentState;
        private int frontState;
        private int nextState;
        private int index;
        private int busState;

        private StationWrap(int index) {
            this.index = index;
        }
    }

    /**
     * One cell in a line's stop strip, inflated from its own layout. Only stop cells show a number
     * label and name and react to clicks; connector cells only draw their two line segments.
     */
    class StationHolder implements View.OnClickListener {
        private View mView;
        private StationWrap stationWrap;
        @Bind(R.id.node_line_view_left)
        ImageView nodeLineLeftView;
        @Bind(R.id.node_num_text)
        TextView nodeNumText;
        @Bind(R.id.node_line_view_right)
        ImageView nodeLineRightView;
        @Bind(R.id.node_name_text)
        VerticalTextView nodeNameText;
        @Bind(R.id.node_img_view)
        ImageView nodeImgView;

        private LineInfo lineInfo;

        StationHolder(StationWrap stationWrap, LineInfo lineInfo) {
            this.stationWrap = stationWrap;
            this.lineInfo = lineInfo;
            mView = View.inflate(LineSearchedListActivity.this, R.layout.item_path_station_line, null);
            ButterKnife.bind(this, mView);
            if (stationWrap.stationInfo != null) {
                nodeNumText.setVisibility(View.VISIBLE);
                nodeNumText.setText(stationWrap.stationNumFlag);
                nodeNameText.setText(stationWrap.stationInfo.getName());
                mView.setOnClickListener(this);
                // Only when the label equals this literal is the left segment drawn blue at build
                // time; onUpdateStationState may later redraw it.
                if ("始".equals(stationWrap.stationNumFlag)) {
                    nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
                }
            }
        }

        private View getView() {
            return mView;
        }

        private StationWrap getStationWrap() {
            return stationWrap;
        }

        /**
         * Connectors are gray in state 0 and blue in state 1. Stops get an oval and text colours
         * for states 0 and 1; state 2 shows a red oval with the number cleared. Both segments are
         * first reset to gray. Then the left one turns blue unless current and front are both 0,
         * and the right one turns blue when next is nonzero. So the selected stop (2,1,0) gets a
         * blue left side and a gray right side.
         */
        private void onUpdateStationState() {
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
                nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_gray);
                nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_gray);
                if (stationWrap.currentState == 0 && stationWrap.frontState == 0) {
                    //no nothings
                } else {
                    nodeLineLeftView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
                }
                if (stationWrap.nextState != 0) {
                    nodeLineRightView.setBackgroundResource(R.drawable.path_station_bg_rect_blue);
                }
            }
        }

        /**
         * Any busState other than 1 or 2 hides the icon but keeps its space, as it is INVISIBLE
         * rather than GONE.
         */
        private void onBusPostionState() {
            if (stationWrap.busState == 1) {
                nodeImgView.setVisibility(View.VISIBLE);
                nodeImgView.setImageResource(R.mipmap.ic_station_bus_runing);
            } else if (stationWrap.busState == 2) {
                nodeImgView.setVisibility(View.VISIBLE);
                nodeImgView.setImageResource(R.mipmap.ic_station_bus_stop);
            } else {
                nodeImgView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Opens the photo viewer only when the stop has at least one photo; otherwise a short
            // toast is shown.
            if (stationWrap.stationInfo != null) {
                if (stationWrap.stationInfo.getPhotos() != null && stationWrap.stationInfo.getPhotos().size() != 0) {
                    StationPhotoViewDialog.open(LineSearchedListActivity.this, lineInfo, stationWrap.stationInfo);
                } else {
                    ShowToast(resources.getString(R.string.toast_msg_25), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * One list row for one line. It registers itself with LoadRealtimeBuspositionTool under the
     * line id and receives bus positions through onRealtimePositionResult. stationHolders keeps
     * the strip in display order: stops at even indices and connectors at odd ones.
     */
    class LineHolder extends OnRealtimePositionListener {
        @Bind(R.id.path_name_text)
        TextView pathNameText;
        @Bind(R.id.path_code_text)
        TextView pathCodeText;
        @Bind(R.id.path_timetable_text)
        TextView pathTimetableText;
        @Bind(R.id.path_dest_text)
        TextView pathDestText;
        @Bind(R.id.path_business_time)
        TextView pathBusinessTime;
        @Bind(R.id.path_interval_time)
        TextView pathIntervalTime;
        @Bind(R.id.path_tikect_price)
        TextView pathTicketPrice;
        @Bind(R.id.path_buy_ticket_btn)
        TextView pathBuyTicketBtn;

        @Bind(R.id.horizontalScrollView)
        LinearLayout hscrollView;
        @Bind(R.id.line_scroll_view)
        MyHorizontalScrollView lineScrollView;
        private LineInfo lineInfo;
        private View mHolderView;
        private String endFlag;
        private String startFlag;
        /**
         * Index into stationHolders, not into the stop list, so it also counts connector cells.
         */
        private LineBusPosition mLineBusPosition;
        private StationHolder selectHolder;
        private int selectIndex;
        private List<StationHolder> stationHolders = new ArrayList<>();
        /**
         * Scrolls so the selected cell and the two cells after it are visible, using the selected
         * cell's width as the width of every cell. Example: width 60, selectIndex 4 gives total
         * 60*7 = 420; in a 300-wide view it scrolls to 120. When everything fits, scrollWidth is
         * zero or less and nothing scrolls.
         */
        private MyHorizontalScrollView.OnLayoutListener onLayoutListener = new MyHorizontalScrollView.OnLayoutListener() {
            @Override
            public void onLayout(boolean changed, int l, int t, int r, int b) {
                if (stationHolders.isEmpty()) {
                    return;
                }
                int viewWidth = stationHolders.get(selectIndex).getView().getWidth();
                int totalWidth = viewWidth * (selectIndex + 3);
                int scrollWidth = totalWidth - (r - l);
                if (scrollWidth > 0) {
                    lineScrollView.scrollTo(scrollWidth, 0);
                }
            }
        };

        LineHolder(View view) {
            ButterKnife.bind(this, view);
            mHolderView = view;
            startFlag = resources.getString(R.string.path_station_start_falg);
            endFlag = resources.getString(R.string.path_station_end_falg);
            lineScrollView.setOnLayoutListener(onLayoutListener);
            pathDestText.setText("");
            // Tapping the row opens the map screen with the line and the first stop that has a
            // non-empty name; if no stop has a name, only the line is passed.
            mHolderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LineSearchedListActivity.this, LineStationMapActivity.class);
                    Bundle bundle = new Bundle();
                    for (StationInfo stationInfo : lineInfo.getStations()) {
                        if (!TextUtils.isEmpty(stationInfo.getName())) {
                            bundle.putSerializable("StationInfo", stationInfo);
                            break;
                        }
                    }
                    bundle.putSerializable("LineInfo", lineInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }

        private View getHolderView() {
            return mHolderView;
        }

        /**
         * The order matters. Cells must exist before findSelectStation can search them. Then the
         * selected cell gets state 2, and every cell before it, stops and connectors alike, gets
         * state 1 on all sides so the route up to it draws blue. Any previous line's realtime
         * registration is dropped before the new id is registered.
         */
        private void setData(LineInfo lineInfo) {
            if (this.lineInfo != null) {
                LoadRealtimeBuspositionTool.getInstance().unRegister(this.lineInfo.getId());
            }
            this.lineInfo = lineInfo;
            LoadRealtimeBuspositionTool.getInstance().register(this.lineInfo.getId(), LineHolder.this);
            createLineStationItem();
            initBaseInfo();
            selectHolder = findSelectStation();
            if (selectHolder != null) {
                selectHolder.getStationWrap().currentState = 2;
                selectHolder.getStationWrap().frontState = 1;
                selectHolder.getStationWrap().nextState = 0;
                selectHolder.onUpdateStationState();
                selectIndex = stationHolders.indexOf(selectHolder);
                for (int i = 0; i < selectIndex; i++) {
                    StationWrap curStationWrap = stationHolders.get(i).getStationWrap();
                    curStationWrap.currentState = 1;
                    curStationWrap.frontState = 1;
                    curStationWrap.nextState = 1;
                    stationHolders.get(i).onUpdateStationState();
                }
            }

        }

        @Override
        public void onRealtimePositionResult(LineBusPosition positions) {
            if (positions != null && positions.getBusPositions() != null && positions.getBusPositions().size() != 0) {
                List<BusPosition> busPositions = positions.getBusPositions();
                setDistanceWithTime(busPositions);


                // All icons are cleared first so a bus that moved on does not leave a stale icon
                // behind.
                for (StationHolder stationHolder : stationHolders) {
                    stationHolder.getStationWrap().busState = 0;
                    stationHolder.onBusPostionState();
                }
                if (busPositions.size() != 0) {
                    for (int j = 0; j < busPositions.size(); j++) {
                        for (int i = 0; i < stationHolders.size(); i++) {
                            StationHolder stationHolder = stationHolders.get(i);
                            // Each bus is matched to the first stop cell with its station id, and
                            // the inner loop breaks there. Relation 0 marks the bus as stopped at
                            // that stop. Relation 1 shows a running bus on the cell just before
                            // it, which is the connector leading in. Example: a stop at cell 4
                            // with relation 1 lights connector 3. At cell 0 there is no earlier
                            // cell, so nothing is shown.
                            if (stationHolder.getStationWrap().stationInfo != null && busPositions.get(j).getStationId().equals(stationHolder.getStationWrap().stationInfo.getId())) {
                                if (busPositions.get(j).getStationelation() == 0) {
                                    stationHolder.getStationWrap().busState = 2;
                                    stationHolder.onBusPostionState();
                                } else if (busPositions.get(j).getStationelation() == 1) {
                                    if (i > 0) {
                                        stationHolders.get(i - 1).getStationWrap().busState = 1;
                                        stationHolders.get(i - 1).onBusPostionState();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                pathDestText.setText("");
                for (StationHolder stationHolder : stationHolders) {
                    stationHolder.getStationWrap().busState = 0;
                    stationHolder.onBusPostionState();
                }
            }
        }

        /**
         * Works on the filtered stop list, so indices here count stops only, not connectors.
         */
        private void setDistanceWithTime(List<BusPosition> busPositions) {
            if (selectHolder != null) {
                List<StationInfo> validStationInfos = filterValidateStations(lineInfo.getStations());
                StationInfo currentStationInfo = (StationInfo) selectHolder.getStationWrap().stationInfo;
                int currIndex = -1;
                // When the selected stop's id occurs more than once, type 0 lines take its first
                // occurrence and other types take its last.
                if (lineInfo.getType() == 0) {
                    for (int i = 0; i < validStationInfos.size(); i++) {
                        if (currentStationInfo.getId().equals(validStationInfos.get(i).getId())) {
                            currIndex = i;
                            break;
                        }
                    }
                } else {
                    for (int i = validStationInfos.size()-1; i >=0;i--) {
                        if (currentStationInfo.getId().equals(validStationInfos.get(i).getId())) {
                            currIndex = i;
                            break;
                        }
                    }
                }

                if (currIndex != -1) {
                    int busIndex = -1;
                    BusPosition busPosition = null;
                    // Walks back from the selected stop to the start and stops at the first stop
                    // with a bus, so the match with the largest index is kept.
                    for (int i = currIndex; i >= 0 && busPosition == null; i--) {
                        for (BusPosition position : busPositions) {
                            if (validStationInfos.get(i).getId().equals(position.getStationId())) {
                                busPosition = position;
                                busIndex = i;
                            }
                        }
                    }
                    if (busPosition != null) {
                        int totalMinute = 0;
                        // Adds the per-stop minutes from the selected stop back to the bus's stop,
                        // both included, plus the bus's time to its next stop. Example: currIndex
                        // 3, busIndex 1, stop minutes 2, 4 and 5, bus span 3 gives 2+4+5+3 = 14.
                        for (int i = currIndex; i >= busIndex; i--) {
                            totalMinute += validStationInfos.get(i).getTimespanInMinutes();
                        }
                        totalMinute += busPosition.getTimespanToNextStation();
                        pathDestText.setText(resources.getString(R.string.path_station_text_3, totalMinute, validStationInfos.get(currIndex).getName()));
                    }
                }
            }
        }

        private void onDestroy() {
            if (lineInfo != null) {
                LoadRealtimeBuspositionTool.getInstance().unRegister(lineInfo.getId());
            }
        }


        /**
         * N valid stops give 2N-1 cells: a stop cell for each stop and a connector between each
         * pair. Labels are the start flag for the first stop, the end flag for the last and i+1
         * otherwise. Five stops read start, 2, 3, 4, end, and a single stop gets only the start
         * flag. Connectors get width MATCH_PARENT (-1), height WRAP_CONTENT (-2) and weight 1, and
         * reuse the index of the stop before them.
         */
        private void createLineStationItem() {
            List<StationInfo> visibleStations = filterValidateStations(lineInfo.getStations());
            if (visibleStations != null && visibleStations.size() != 0) {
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

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1);
                    if (i != visibleStations.size() - 1) {
                        stationWrap = new StationWrap(i);
                        StationHolder stationHolder2 = new StationHolder(stationWrap, null);
                        stationHolders.add(stationHolder2);
                        hscrollView.addView(stationHolder2.getView(), params);
                    }
                }
            }
        }

        /**
         * Drops stops with an empty id, so only these are drawn, selected or used for timing.
         */
        private List<StationInfo> filterValidateStations(List<StationInfo> stationInfos) {
            List<StationInfo> result = new ArrayList<>();
            for (StationInfo stationInfo : stationInfos) {
                if (!TextUtils.isEmpty(stationInfo.getId())) {
                    result.add(stationInfo);
                }
            }
            return result;
        }

        private void initBaseInfo() {
            pathCodeText.setText(lineInfo.getCode());
            pathNameText.setText(lineInfo.getName());
            pathBusinessTime.setText(lineInfo.getOperationTime().getFullBusinessTime());
            pathIntervalTime.setText(lineInfo.getIntervalStr());
            // The formatted price is followed by the currency unit string.
            pathTicketPrice.setText(FormatPriceTool.formatPrice(lineInfo.getPrice()) + resources.getString(R.string.yuan));
        }

        /**
         * Priority order. First comes the passed stop by id, where the last matching cell wins.
         * Then, only in search mode, the first stop whose name contains the keyword: searched from
         * the start for type 0 and from the end for type 1. Last comes the stop nearest the
         * searched place. Connector cells are always skipped because their stationInfo is null.
         * Returns null when nothing matches.
         */
        private StationHolder findSelectStation() {
            StationHolder holder = null;
            if (mStationInfo != null) {
                for (StationHolder h : stationHolders) {
                    if (h.getStationWrap().stationInfo != null && mStationInfo.getId().equals(h.getStationWrap().stationInfo.getId())) {
                        holder = h;
                    }
                }
            }
            if (holder == null && appPoiInfo != null) {
                if (lineInfo.getType() == 0) {
                    for (StationHolder h : stationHolders) {
                        StationInfo stationInfo = h.stationWrap.stationInfo;
                        if (stationInfo != null && stationInfo.getName().indexOf(appPoiInfo.getKeyword()) != -1) {
                            holder = h;
                            break;
                        }
                    }
                } else if (lineInfo.getType() == 1) {
                    int start = stationHolders.size() - 1;
                    for (int i = start; i >= 0; i--) {
                        StationInfo stationInfo = stationHolders.get(i).stationWrap.stationInfo;
                        if (stationInfo != null && stationInfo.getName().indexOf(appPoiInfo.getKeyword()) != -1) {
                            holder = stationHolders.get(i);
                            break;
                        }
                    }
                }

                // The first stop sets the starting distance. A later stop replaces it only when
                // strictly closer, so on equal distances the earlier stop is kept.
                if (holder == null) {
                    LatLng latLng = appPoiInfo.getLatlng();
                    double range = 0;
                    for (int i = 0; i < stationHolders.size(); i++) {
                        StationHolder tmp = stationHolders.get(i);
                        if (tmp.getStationWrap().stationInfo != null) {
                            if (holder == null) {

                                holder = tmp;
                                range = DistanceUtil.getDistance(latLng, holder.getStationWrap().stationInfo.getLatlng());
                            } else {
                                StationWrap stationWrap = tmp.getStationWrap();
                                double r = DistanceUtil.getDistance(latLng, stationWrap.stationInfo.getLatlng());
                                if (range > r) {
                                    holder = tmp;
                                    range = r;
                                }
                            }
                        }
                    }
                }
            }
            return holder;
        }


        @OnClick({R.id.path_timetable_text, R.id.path_buy_ticket_btn})
        void onClick(View v) {
            final int vid = v.getId();
            Bundle bundle = new Bundle();
            switch (vid) {
                case R.id.path_timetable_text://时刻表
                    Intent intent = new Intent(LineSearchedListActivity.this, TimetableDialog.class);
                    // The timetable screen gets the line's shift list under "Datas"; the cast
                    // needs it to be an ArrayList.
                    bundle.putStringArrayList("Datas", (ArrayList<String>) lineInfo.getShifts());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.path_buy_ticket_btn:
                    bundle.putString("LineId", lineInfo.getId());
                    ViewRoute.goDestView(LineSearchedListActivity.this, ViewRoute.RouteViewType.VIEW_BUY_TICKET, bundle);
                    break;
            }
        }

    }


    /**
     * Holders are cached by line id and convertView is never reused. Each line's views, cells and
     * realtime registration therefore live until onDestory, and lines with the same id share one
     * holder.
     */
    private class PathStationListAdapter extends MyBaseAdapter<LineInfo> {

        private Map<String, LineHolder> holderMap = new HashMap<>();

        private void onDestory() {
            if (holderMap.size() != 0) {
                Collection<LineHolder> collection = holderMap.values();
                for (LineHolder holder : collection) {
                    holder.onDestroy();
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LineInfo lineInfo = (LineInfo) getItem(position);
            // A holder is built and filled only once per line id; later getView calls return the
            // same view unchanged.
            LineHolder holder = holderMap.get(lineInfo.getId());
            if (holder == null) {
                View view = View.inflate(LineSearchedListActivity.this, R.layout.item_path_station, null);
                holder = new LineHolder(view);
                holder.setData(lineInfo);
                holderMap.put(lineInfo.getId(), holder);
            }
            return holder.getHolderView();
        }
    }

    /**
     * Does nothing when the adapter already has rows, so a late error cannot hide lines already
     * shown. The title is fixed; the message comes from destResid.
     */
    private void showEmptyView(int destResid) {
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

    /**
     * A completed payment closes this screen.
     */
    @com.google.common.eventbus.Subscribe
    public void onPaymentSuccessEvent(PaymentSuccessEvent event) {
        this.finish();
    }
}
