/*
 * Shows a list of recommended bus lines on a home screen and takes snapshots of two of its views
 * for a listener. showLines, called through LineContract.LineView, rebuilds the list by inflating
 * one row per LineBean. Each row's holder fills in the text and sends row and ticket-button clicks
 * to the presenter. Separately, two RxTimer(500) timers take snapshots: one started in the
 * constructor for posTipView2, and one started in the first row's bindLine for its pos_view. Each
 * copies its view's drawing cache and position. notifyPosViewLaidOut reports them only once both
 * bitmaps exist, while the banner and search-layout callbacks set the height of the empty spacer.
 */
package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.LineContract;
import cn.com.calvelor.www.presenter.home.LinePresenter;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.LineFrequencyBean;
import cn.com.calvelor.www.ui.hollobus.activity.BusLineActivity;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.RxTimer;

import com.halo.uiview.ClickListener;

import java.util.List;

public class RecommendLineView
        extends BaseView<LinePresenter>
        implements LineContract.LineView, BannerView.BannerLayoutListener, LineSearchView.OnBusLineSearchInfoLayoutListener {

    /**
     * These fields are filled by RecommendLineView_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.empty_container)
    View emptyContainer;
    @BindView(R.id.layout_container)
    View layoutContainer;
    @BindView(R.id.recommend_line_list_view)
    LinearLayout lineListView;
    @BindView(R.id.check_lines_button)
    TextView checkLinesButton;
    /**
     * The snapshot of this view is the second bitmap passed to OnPosViewLayoutFinishedListener.
     */
    @BindView(R.id.all_path_view)
    View posTipView2;
    /**
     * Both offsets start at 0, which updateEmptyContainerHeight treats as "not reported yet".
     */
    private int topOffset;
    private int bottomOffset;

    /**
     * itemLocation holds the window x,y from getLocationInWindow. itemRight and itemBottom come
     * from getRight and getBottom, which are relative to the parent, not the window.
     */
    private Bitmap itemBitmap;
    private int[] itemLocation = new int[2];
    private int itemRight;
    private int itemBottom;
    /**
     * These hold the same four values as the item fields above, but for posTipView2.
     */
    private Bitmap posTipBitmap;
    private int[] posTipLocation = new int[2];
    private int posTipRight;
    private int posTipBottom;
    private OnPosViewLayoutFinishedListener posLayoutListener;


    @OnClick({R.id.layout_container})
    void onClick(View view) {
        // A tap anywhere on layout_container opens BusLineActivity.
        BusLineActivity.start(mContext);
    }

    public RecommendLineView(Context context) {
        super(context);
        new RxTimer(500).start(new RxTimer.OnRxTimerTickListener() {
            @Override
            public void onRxTimerTick() {
                Bitmap cacheBitmap = null; //获取快照
                // posTipView2 is null until the binding has run. In that case this tick takes no
                // snapshot.
                if (posTipView2 != null) {
                    posTipView2.getLocationInWindow(posTipLocation);
                    // With the drawing cache enabled, getDrawingCache renders the view into a
                    // bitmap. It returns null when the view has zero width or height, and then
                    // nothing is stored.
                    posTipView2.setDrawingCacheEnabled(true);
                    cacheBitmap = posTipView2.getDrawingCache();
                }
                if (cacheBitmap != null) {
                    // The bitmap is copied because disabling the cache on the next line releases
                    // the cached one. The copy stays valid and mutable.
                    posTipBitmap = cacheBitmap.copy(cacheBitmap.getConfig(), true);
                    posTipView2.setDrawingCacheEnabled(false);
                    posTipRight = posTipView2.getRight();
                    posTipBottom = posTipView2.getBottom();
                    // Either timer may finish first, and whichever finishes second triggers the
                    // report.
                    notifyPosViewLaidOut();
                }
            }
        });
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_main_recommend_lines;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void notifyPosViewLaidOut() {
        // The report is sent only when both snapshots and a listener exist. Setting the listener
        // later does not trigger a report by itself.
        if (itemBitmap != null && posTipBitmap != null && posLayoutListener != null) {
            posLayoutListener.onLayoutFinished(itemBitmap, itemLocation[0], itemLocation[1],
                    itemRight, itemBottom, posTipBitmap, posTipLocation[0], posTipLocation[1], posTipRight,
                    posTipBottom);
        }
    }

    public void setOnPosViewLayoutFinishedListener(OnPosViewLayoutFinishedListener posViewLayoutFinishedListener) {
        this.posLayoutListener = posViewLayoutFinishedListener;
    }

    @Override
    public void onBannerLayoutChanged(int x, int y, int oldX, int oldY) {
        // The previous y (oldY) is stored here, not the new y.
        topOffset = oldY;
        updateEmptyContainerHeight();
    }

    @Override
    public void onSearchLineLayoutChanged(int x, int y, int oldX, int oldY) {
        bottomOffset = oldY;
        updateEmptyContainerHeight();
    }

    public interface OnPosViewLayoutFinishedListener {
        void onLayoutFinished(Bitmap posViewSnapshot, int posViewLeft, int posViewTop,
                              int posViewRight,
                              int posViewBottom, Bitmap posTip2Snapshot, int posTip2Left,
                              int posTip2Top, int posTip2Right, int posTip2Bottom);
    }

    /**
     * The spacer height is topOffset - bottomOffset; for example, 900 and 300 give a 600px spacer.
     * Nothing changes until both callbacks have reported a non-zero value.
     */
    private void updateEmptyContainerHeight() {
        if (topOffset == 0 || bottomOffset == 0) {
            return;
        }
        // A new LayoutParams replaces the existing one, so any margins set in XML on
        // emptyContainer are lost.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, topOffset - bottomOffset);
        emptyContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void showLines(List<LineBean> lineBeanList) {
        // Rows are cleared first, so a null or empty list leaves the list blank rather than stale.
        lineListView.removeAllViews();
        if (lineBeanList == null || lineBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < lineBeanList.size(); i++) {
            // Because the row is inflated with a null root, the root's XML layout params are
            // dropped and addView uses lineListView's defaults.
            View item = View.inflate(mContext, R.layout.item_recommend_view, null);
            // The row position is passed in so that only row 0 schedules the pos_view snapshot.
            LineItemViewHolder itemViewHolder = new LineItemViewHolder(item, i);
            LineBean lineBean = lineBeanList.get(i);
            itemViewHolder.bindLine(lineBean);
            lineListView.addView(item);

            // The last row hides its top line; when the list has a single line, that one row hides
            // it.
            if (i == lineBeanList.size() - 1) {//最后一条
                itemViewHolder.setTopLineVisible(false);
            }
        }
    }

    public class LineItemViewHolder extends ClickListener {
        View topLineView;
        TextView lineCodeView;
        TextView lineNameView;
        TextView departTimeView;
        TextView buyTicketButton;
        View lineItemContainer;
        View posView;
        private LineBean lineBean;
        private int reservedK;
        private int reservedL;
        private int position;

        /**
         * This holder is registered as the click listener for both the row container and the
         * ticket button. onViewClick tells them apart by id.
         */
        public LineItemViewHolder(View view, int position) {
            this.position = position;
            lineCodeView = view.findViewById(R.id.line_code);
            lineNameView = view.findViewById(R.id.line_name);
            departTimeView = view.findViewById(R.id.depart_time);
            buyTicketButton = view.findViewById(R.id.buy_ticket_button);
            topLineView = view.findViewById(R.id.top_line_view);
            lineItemContainer = view.findViewById(R.id.line_item_container);
            posView = view.findViewById(R.id.pos_view);

            lineItemContainer.setOnClickListener(this);
            buyTicketButton.setOnClickListener(this);
        }

        private void setTopLineVisible(boolean visible) {
            topLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void bindLine(LineBean lineBean) {
            this.lineBean = lineBean;
            lineCodeView.setText(lineBean.getLineCode());
            lineNameView.setText(lineBean.getLineName());
            String buyText;
            // Only the value 1 selects the discounted price, whose Number value is turned into a
            // float. Any other value shows getPrice.
            if (lineBean.getIsDiscount() == 1) {
                buyText = mContext.getString(R.string.format_buy_ticket_price,
                        PriceFormatUtils.formatPrice(lineBean.getDiscountPrice().floatValue()));
            } else {
                buyText = mContext.getString(R.string.format_buy_ticket_price,
                        PriceFormatUtils
                                .formatPrice(lineBean.getPrice()));
            }
            buyTicketButton.setText(buyText);

            // Only the first frequency's date is shown. With no frequencies, departTimeView keeps
            // the text it had when inflated.
            if (this.lineBean.getLineFrequencyBeanList() != null && this.lineBean
                    .getLineFrequencyBeanList().size() != 0) {
                LineFrequencyBean firstDepart = this.lineBean.getLineFrequencyBeanList().get(0);
                departTimeView.setText(mContext.getString(R.string.depart_time, firstDepart
                        .getLineFrequencyDate()));
            }
            //将第一个item的坐标和快照通知给监听器
            if (position == 0) {
                // Only the first row takes a snapshot. Its bitmap is the first one passed to the
                // listener.
                new RxTimer(500).start(new RxTimer.OnRxTimerTickListener() {
                    @Override
                    public void onRxTimerTick() {
                        // The window position is read at tick time, so it reflects the layout at
                        // that moment, not at bind time.
                        posView.getLocationInWindow(itemLocation);
                        posView.setDrawingCacheEnabled(true);
                        Bitmap cacheBitmap = posView.getDrawingCache();
                        if (cacheBitmap != null) {
                            itemBitmap = cacheBitmap.copy(cacheBitmap.getConfig(), true);
                        }
                        // Calling setDrawingCacheEnable(false) will remove references to the
                        // cached bitmap allowing it to be garbage collected if needed.
                        posView.setDrawingCacheEnabled(false);
                        // Like itemLocation's counterparts, these are parent-relative, not window
                        // coordinates.
                        itemRight = posView.getRight();
                        itemBottom = posView.getBottom();
                        notifyPosViewLaidOut();
                    }
                });
            }
        }

        @Override
        public void onViewClick(View v) {
            // The view id decides the action: the row container shows the line's details, and the
            // button starts buying a ticket for it.
            if (v.getId() == R.id.line_item_container) {
                mPresenter.showLineDetail(lineBean);
            } else if (v.getId() == R.id.buy_ticket_button) {
                mPresenter.buyTicket(lineBean);
            }
        }
    }
}
