/*
 * Shows one bus line's code, name and unit price, and builds a vertical list of its stations when
 * the presenter calls showLineInfo. The start and end station lists are joined into StationItem
 * entries, and each entry becomes a StationViewHolder row added to the station container. Tapping
 * a row passes its station back to the presenter through selectStation. An expandable container
 * turns an arrow icon to 0 or 180 degrees once it is fully collapsed or fully expanded.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketLineInfoContract;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketLineInfoPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.halo.uiview.ViewClickListener;
import com.halo.uiview.expandableView.ExpandableLayout;

import java.util.LinkedList;
import java.util.List;

public class ReserveTicketLineInfoFragment extends BaseFragment<ReserveTicketLineInfoPresenter>
        implements ReserveTicketLineInfoContract.View {

    @BindView(R.id.reserve_ticket_line_code)
    TextView lineCodeText;

    @BindView(R.id.reserve_ticket_line_name)
    TextView lienNameText;

    @BindView(R.id.reserve_ticket_unit_price)
    TextView unitPriceText;

    @BindView(R.id.reserve_ticket_show_line_stations)
    ImageView showLineStations;

    @BindView(R.id.line_station_anim_container)
    ExpandableLayout animContainer;

    @BindView(R.id.line_station_list_container)
    LinearLayout stationListContainer;

    @BindView(R.id.reserve_ticket_info_container)
    LinearLayout ticketInfoContainer;

    private ReserveFrequencyFragment frequencyFragment;

    private AnimationUtil animationUtil;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_reserve_ticket_lineinfo_layout;
    }

    @Override
    protected void initEventAndData() {

        animationUtil = new AnimationUtil(mContext);

        animContainer.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction) {

                // Only the end points react: a fraction of 0 or below turns the arrow back to 0,
                // and a fraction of 1 or above turns it to 180. Fractions in between leave it
                // alone, so the arrow turns once per finished expand or collapse.
                if (expansionFraction <= 0){
                    animationUtil.rotateAnim0(showLineStations,null);
                } else if (expansionFraction >= 1.0f){
                    animationUtil.rotateAnim180(showLineStations,null);
                }
            }
        });

        // The frequency fragment is found among this fragment's child fragments by its container
        // id.
        frequencyFragment = (ReserveFrequencyFragment) getChildFragmentManager().findFragmentById(R.id.reserve_ticket_frequency);
    }

    @OnClick({R.id.layout_line_info})
    void onClick(View v){
    }

    @Override
    public void showLineInfo(LineBean lineBean,List<StationBean> start,List<StationBean> end) {
        bindLineInfo(lineBean);
        buildStationList(start,end);
    }

    private void bindLineInfo(LineBean lineBean){
        // A null line leaves all three text views as they were.
        if (lineBean != null){
            lineCodeText.setText(lineBean.getLineCode());
            lienNameText.setText(lineBean.getLineName());

            String price ;
            // A getIsDiscount value of 1 shows the discounted price; any other value shows the
            // regular price.
            if (lineBean.getIsDiscount() == 1){
                price = formatPriceHtml(PriceFormatUtils.formatPrice(lineBean.getDiscountPrice().floatValue()));
            }else {
                price = formatPriceHtml(PriceFormatUtils.formatPrice(lineBean.getPrice()));
            }

            unitPriceText.setText(Html.fromHtml(price));
        }
    }

    /**
     * Wraps the formatted price in a coloured font with the number enlarged twice, then appends
     * the 元 unit in the same colour at normal size. The whole string sits inside an html body so
     * that Html.fromHtml can turn it into styled text.
     */
    private String formatPriceHtml(String price){
        String priceText = "<font color='#fcb131'><big><big>"+price+"</big></big>元</font>";
        return "<html><body>"+priceText+"</body></html>";
    }

    private void buildStationList(List<StationBean> start,List<StationBean> end){

        // Start stations come first and end stations after them, and every entry is first marked
        // pass.
        List<StationItem> stationItems = new LinkedList<>();

        if (start != null && start.size() != 0){
            for (StationBean stationBean:start){
                stationItems.add(new StationItem(stationBean,StationPosition.pass));
            }
        }

        if (end != null && end.size() != 0){
            for (StationBean stationBean:end){
                stationItems.add(new StationItem(stationBean,StationPosition.pass));
            }
        }

        // The first item becomes start and the last becomes end. With a single station, the same
        // item is set to start and then overwritten with end.
        if (stationItems.size()>0){
            stationItems.get(0).setPosition(StationPosition.start);
            stationItems.get(stationItems.size()-1).setPosition(StationPosition.end);
        }

        // Sets each row's vertical connector lines: the first row hides its top line, the last row
        // hides its bottom line, and middle rows show both. With one station the i==0 branch wins,
        // so that single row shows only its bottom line.
        for (int i=0;i<stationItems.size();i++){
            StationViewHolder viewHolder = new StationViewHolder();

            // Rows are appended to the container's existing children in list order.
            stationListContainer.addView(viewHolder.getView());

            StationItem item = stationItems.get(i);
            if (i==0){
                viewHolder.bind(item.getPosition(),item,false,true);
            }else if (i==stationItems.size()-1){
                viewHolder.bind(item.getPosition(),item,true,false);
            }else {
                viewHolder.bind(item.getPosition(),item,true,true);
            }

        }
    }

    private enum StationPosition{
        start,
        pass,
        end
    }
    private class StationItem{

        private StationBean station;

        private StationPosition position;

        private StationItem(StationBean station,StationPosition position) {
            this.station = station;
            this.position = position;
        }

        public StationBean getStation() {
            return station;
        }

        public void setStation(StationBean station) {
            this.station = station;
        }

        public StationPosition getPosition() {
            return position;
        }

        public void setPosition(StationPosition position) {
            this.position = position;
        }
    }

    /**
     * Holds one row view per station, inflated when the holder is created. itemView is initialised
     * before the constructor body runs, so the findViewById calls there find its children.
     */
    private class StationViewHolder extends ViewClickListener {

        private StationItem item;

        private View itemView = View.inflate(getContext(), R.layout.item_bus_reserve_ticket_station,null);

        private View topLine;

        private View bottomLine;

        private ImageView typeIcon;

        private TextView nameText;

        private TextView timeText;

        private StationViewHolder(){

            itemView.setOnClickListener(this);

            topLine = itemView.findViewById(R.id.top_vline);
            bottomLine =itemView.findViewById(R.id.bottom_vline);
            typeIcon = itemView.findViewById(R.id.station_type_view);
            nameText = itemView.findViewById(R.id.station_name);
            timeText = itemView.findViewById(R.id.station_time);
        }

        private View getView() {
            return itemView;
        }

        private void bind(StationPosition position,StationItem item,boolean top,boolean bottom){
            this.item = item;
            StationBean station = item.getStation();
            nameText.setText(station.getShortName());

            topLine.setVisibility(top?View.VISIBLE:View.INVISIBLE);
            bottomLine.setVisibility(bottom?View.VISIBLE:View.INVISIBLE);

            // Reads the position from the item, not from the parameter. Only start and end items
            // change the text colours and the icon; pass items keep the look defined in the row
            // layout.
            if (item.getPosition() == StationPosition.start){
                nameText.setTextColor(0xFF333333);
                timeText.setTextColor(0xFF333333);
                typeIcon.setBackgroundResource(R.mipmap.ic_depart_flag);
            }else if (item.getPosition() == StationPosition.end){
                nameText.setTextColor(0xFF333333);
                timeText.setTextColor(0xFF333333);
                typeIcon.setBackgroundResource(R.mipmap.ic_dest_flag);
            }
        }

        @Override
        public void onViewClick(View v) {
            // item is set by bind, which buildStationList calls right after it constructs each
            // holder.
            mPresenter.selectStation(item.getStation());
        }
    }
}
