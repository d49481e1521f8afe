/*
 * Hosts two ticket date panels, a per-day view and a monthly view, which are created in
 * initEventAndData and filled when the presenter calls onScheduleLoaded. When both kinds of
 * schedule arrive, a tab bar is shown. The inner TicketTypeSwitcher then swaps the panels,
 * restyles the tabs and reports each new choice to the presenter through selectTicketType. With
 * only one kind of schedule the bar stays hidden. A TicketTypeEvent from the event bus selects a
 * tab without animation, and a tap on the root view outside the date area posts
 * PanelToggleEvent(false).
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDateContract;
import cn.com.calvelor.www.presenter.hollobus.ReserveTicketDatePresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.ScheduleBean;
import cn.com.calvelor.www.data.model.ScheduleMonthlyBean;
import cn.com.calvelor.www.ui.hollobus.TicketType;
import cn.com.calvelor.www.ui.hollobus.event.PanelToggleEvent;
import cn.com.calvelor.www.ui.hollobus.event.TicketTypeEvent;
import cn.com.calvelor.www.ui.hollobus.event.TicketTypeListener;
import cn.com.calvelor.www.ui.hollobus.views.ReserveTicketDateDayView;
import cn.com.calvelor.www.ui.hollobus.views.ReserveTicketDateMonthlyView;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import java.util.List;

public class ReserveTicketDateFragment extends BaseFragment<ReserveTicketDatePresenter>
         implements ReserveTicketDateContract.View,TicketTypeListener {

    @BindView(R.id.reserve_ticket_type_choose_bar)
    View typeChooseBar;

    @BindView(R.id.bottom_line_view)
    View bottomLineView;

    @BindView(R.id.reserve_ticket_day_choose)
    TextView dayChooseBtn;

    @BindView(R.id.reserve_ticket_month_choose)
    TextView monthChooseBtn;

    @BindView(R.id.reserve_ticket_type_container)
    FrameLayout typeContainer;

    @BindView(R.id.line_date_day)
    View lineDateDay;

    @BindView(R.id.line_date_month)
    View lineDateMonth;

    @BindView(R.id.date_switch_container)
    View dateSwitchContainer;


    /**
     * Created only in onScheduleLoaded when both day and monthly data are present, so it stays
     * null otherwise.
     */
    private TicketTypeSwitcher ticketTypeSwitcher;

    /**
     * Root views of dayView and monthlyView, cached so the switcher can show and hide them
     * directly.
     */
    private View dayPanel;
    private ReserveTicketDateDayView dayView;
    private View monthPanel;
    private ReserveTicketDateMonthlyView monthlyView;

    @Override
    public void onStart() {
        dayView.onStart();
        monthlyView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        dayView.onStop();
        monthlyView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        dayView.onDestroy();
        monthlyView.onDestroy();
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_reserve_ticket_date_layout;
    }

    @Override
    protected void initEventAndData() {

        // Each view gets onCreate before getView is read below, so the cached panels come from
        // views that are already created.
        dayView = new ReserveTicketDateDayView(getContext());
        dayView.onCreate();

        monthlyView = new ReserveTicketDateMonthlyView(getContext());
        monthlyView.onCreate();

        dayPanel = dayView.getView();
        monthPanel = monthlyView.getView();

        // Paired with the unregister in onDestroyView; this registration lets onTicketTypeEvent
        // receive events.
        EventBusUtil.register(this);

        // The root lies around the date switch area, so a tap here asks listeners to close the
        // panel.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new PanelToggleEvent(false));
            }
        });

        dateSwitchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes the click so the root view's listener is not triggered.
            }
        });
    }

    @Override
    public void onTicketTypeEvent(TicketTypeEvent event) {

        if (event.getType() == 0){
            ticketTypeSwitcher.selectTab(dayChooseBtn,false);
        }else {
            ticketTypeSwitcher.selectTab(monthChooseBtn,false);
        }
    }


    @Override
    public void onScheduleLoaded(List<ScheduleBean> days,ScheduleMonthlyBean monthly) {
        // The day panel is added to the container first and the monthly panel after it, so the
        // monthly panel sits on top in the FrameLayout.
        boolean dayOk = false;
        if (days != null && days.size() != 0){
            dayView.onUpdate(days);
            typeContainer.addView(dayView.getView());
            dayOk = true;
        }

        boolean monthOK = false;
        if (monthly!=null){
            monthlyView.onUpdate(monthly);
            typeContainer.addView(monthlyView.getView());
            monthOK = true;
        }

        // When both panels are present, the monthly one is made INVISIBLE to match the switcher's
        // starting state with the day tab selected.
        if (dayOk && monthOK){
            typeChooseBar.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            monthlyView.getView().setVisibility(View.INVISIBLE);
            ticketTypeSwitcher = new TicketTypeSwitcher();
        }else {
            typeChooseBar.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
        }

        // Reports the starting type: day when day data loaded, otherwise month. For example,
        // monthly data alone gives TICKET_TYPE_MONTH, and so does no data at all.
        mPresenter.selectTicketType(dayOk?TicketType.TICKET_TYPE_DAY:TicketType.TICKET_TYPE_MONTH);
    }


    /**
     * Tracks the selected tab by view id and by TicketType. switchPanels sets shownPanel and
     * hiddenPanel before any animation starts, and the two listeners read them.
     */
    private class TicketTypeSwitcher implements View.OnClickListener{

        private int selectedId;

        private TicketType selectedType = TicketType.TICKET_TYPE_DAY;

        private View shownPanel;
        private View hiddenPanel;

        private AnimationUtil animationUtil;

        /**
         * Makes the incoming panel visible as soon as its animation starts, so it is seen sliding
         * in.
         */
        private Animation.AnimationListener showListener = new AnimationListenerImpl() {
            @Override
            public void onAnimationStart(Animation animation) {
                shownPanel.setVisibility(View.VISIBLE);
            }
        };

        /**
         * Hides the outgoing panel only after its animation ends, so it stays visible while it
         * slides out.
         */
        private Animation.AnimationListener hideListener = new AnimationListenerImpl() {
            @Override
            public void onAnimationEnd(Animation animation) {
                hiddenPanel.setVisibility(View.INVISIBLE);
            }
        };

        private TicketTypeSwitcher(){
            typeChooseBar.setVisibility(View.VISIBLE);
            dayChooseBtn.setOnClickListener(this);
            monthChooseBtn.setOnClickListener(this);
            // Starts on the day tab, which matches onScheduleLoaded hiding the monthly panel.
            selectedId = R.id.reserve_ticket_day_choose;
            animationUtil = new AnimationUtil(getContext());
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // A click on the tab that is already selected is ignored. Otherwise the type and id
            // are updated, the tabs are restyled, the panels swap with animation, and the
            // presenter is told last.
            if (selectedId != id){

                if (id == R.id.reserve_ticket_day_choose){
                    selectedType = TicketType.TICKET_TYPE_DAY;
                } else if (id == R.id.reserve_ticket_month_choose){
                    selectedType = TicketType.TICKET_TYPE_MONTH;
                }

                selectedId = v.getId();

                updateTabStyles();

                switchPanels(true);

                mPresenter.selectTicketType(selectedType);
            }
        }

        /**
         * Runs the same steps as onClick, except that the presenter is told before restyling and
         * the animation is optional. A view whose id is neither tab button leaves selectedType
         * unchanged but still stores that id.
         */
        private void selectTab(View view,boolean withAnimation){

            int id = view.getId();
            if (selectedId != id){

                if (id == R.id.reserve_ticket_day_choose){
                    selectedType = TicketType.TICKET_TYPE_DAY;
                } else if (id == R.id.reserve_ticket_month_choose){
                    selectedType = TicketType.TICKET_TYPE_MONTH;
                }

                mPresenter.selectTicketType(selectedType);

                selectedId = view.getId();

                updateTabStyles();
                switchPanels(withAnimation);
            }
        }

        /**
         * The selected tab gets the primary skin colour for its text and underline; the other tab
         * gets the text4 colour and a transparent underline.
         */
        private void updateTabStyles(){

            if (selectedType == TicketType.TICKET_TYPE_DAY){

                dayChooseBtn.setTextColor( getResources().getColor(R.color.skinColorPrimary));
                lineDateDay.setBackgroundColor(getResources().getColor(R.color.skinColorPrimary));

                monthChooseBtn.setTextColor(getResources().getColor(R.color.text4));
                lineDateMonth.setBackgroundColor( Color.TRANSPARENT );

            } else {

                dayChooseBtn.setTextColor( getResources().getColor(R.color.text4));
                lineDateDay.setBackgroundColor( Color.TRANSPARENT);

                monthChooseBtn.setTextColor(getResources().getColor(R.color.skinColorPrimary));
                lineDateMonth.setBackgroundColor( getResources().getColor(R.color.skinColorPrimary));
            }
        }

        private void switchPanels(boolean withAnimation){

            // Day slides in from the left while month leaves to the right, and month comes in from
            // the right while day leaves to the left. Without animation, visibility is set at
            // once.
            if (selectedType == TicketType.TICKET_TYPE_DAY){
                shownPanel = dayPanel;
                hiddenPanel = monthPanel;

                if (withAnimation){
                    animationUtil.animLeftIn(shownPanel,showListener);
                    animationUtil.animRightOut(hiddenPanel,hideListener);
                }else {
                    shownPanel.setVisibility(View.VISIBLE);
                    hiddenPanel.setVisibility(View.INVISIBLE);
                }

            }else {
                shownPanel = monthPanel;
                hiddenPanel = dayPanel;

                if (withAnimation){
                    animationUtil.animRightIn(shownPanel,showListener);
                    animationUtil.animLeftOut(hiddenPanel,hideListener);
                }else {
                    shownPanel.setVisibility(View.VISIBLE);
                    hiddenPanel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
