/*
 * Home screen with two pages, a ride page and a profile page, each a fragment in its own
 * container. A bottom bar switches between them with slide animations. initEventAndData adds both
 * fragments, starts location, starts the presenter, registers with the event bus, loads account
 * and tickets, binds two services, posts a HomeStartedEvent and finally handles the launch intent,
 * and onDestroy stops or unbinds these in turn. A HomeStateManager flag blocks new page switches
 * while one is animating. Leaving the app with the back key takes two presses within the timer
 * window.
 */
package cn.com.calvelor.www.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.HomePresenter;
import cn.com.calvelor.www.presenter.home.HomeTabContract;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.event.AccountChangeListener;
import cn.com.calvelor.www.ui.event.HomeStartedEvent;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.hollobicycle.BicycleContractStatusService;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.TicketHandlerService;
import cn.com.calvelor.www.ui.home.fragment.ProfileFragment;
import cn.com.calvelor.www.ui.home.fragment.RidePageFragment;
import cn.com.calvelor.www.ui.home.view.BottomBarView;
import cn.com.calvelor.www.ui.message.activity.MessageActivity;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.RxTimer;
import cn.com.calvelor.www.util.ToastUtil;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.halo.baidu.BaiduLocationHelper;

public class HomeTabActivity extends BaseActivity<HomePresenter> implements HomeTabContract.HomeTabView,
        AccountChangeListener {
    /**
     * A back press that pushes the count above this value finishes the activity, so with 1 the
     * second press quits.
     */
    private static final int BACK_PRESS_LIMIT = 1;
    /**
     * Window for the second press: the timer started on the first press resets the count when it
     * ticks, so a second press must come before that.
     */
    private static final int BACK_PRESS_INTERVAL_MS = 2000;
    @BindView(R.id.ride_page_content_view)
    LinearLayout ridePageContentView;
    @BindView(R.id.profile_page_content_view)
    LinearLayout profilePageContentView;
    @BindView(R.id.bottom_bar_container_view)
    LinearLayout bottomBarContainer;

    private RxTimer backPressTimer = new RxTimer(BACK_PRESS_INTERVAL_MS);
    private int backPressCount = 0;

    private BottomBarView bottomBarView;
    private PageSwitchListener pageSwitchListener;

    private RidePageFragment ridePageFragment;
    private ProfileFragment profileFragment;
    private String pendingSource;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home_tab_layout;
    }

    @Override
    protected void initEventAndData() {
        bottomBarView = new BottomBarView(mContext);
        bottomBarContainer.addView(bottomBarView.getView());
        // The PageSwitchListener constructor registers itself on bottomBarView, so bottomBarView
        // has to exist before this line.
        pageSwitchListener = new PageSwitchListener();

        ridePageFragment = new RidePageFragment();
        profileFragment = new ProfileFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments stay added at the same time; which page shows is decided by the
        // visibility of the two containers, not by fragment transactions.
        transaction.add(R.id.ride_page_content_view, ridePageFragment);
        transaction.add(R.id.profile_page_content_view, profileFragment);
        transaction.commit();

        BaiduLocationHelper.getInstance().startLocation();
        mPresenter.start();
        EventBusUtil.register(this);
        mPresenter.loadAccount();

        mPresenter.loadTickets();
        TicketHandlerService.bind(this);
        BicycleContractStatusService.bind(this);

        EventBusUtil.post(new HomeStartedEvent());
        // The launch intent is handled last, after all setup; later intents take the same path
        // through onNewIntent.
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        String from = intent.getStringExtra("from");
        // Messages open only when the "from" extra equals "notification"; a null or any other
        // value does nothing. The "view_type" extra is passed on as is and may be null.
        if (!TextUtils.isEmpty(from) && "notification".equals(from)) {
            MessageActivity.start(mContext, intent.getStringExtra("view_type"));
        }
    }

    @Override
    public void onStatusEvent(AccountChangeEvent event) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        backPressTimer.stop();
        // Stopping cancels the pending reset and clears the count, so a press before leaving and
        // one after returning do not add up to an exit.
        backPressCount = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both flags are reset on every start; HomeTipActivity also clears the tip flag when it is
        // destroyed.
        AccountActivity.loggedIn = false;
        HomeStateManager.getInstance().setTipShowing(false);
    }

    @Override
    protected void onDestroy() {
        AccountActivity.loggedIn = false;
        LogUtil.d("homeTab onDestroy heart");
        // Teardown follows the setup in initEventAndData: presenter, bottom bar, event bus and
        // both services, with the superclass call last.
        mPresenter.stop();
        bottomBarView.onDestroy();

        EventBusUtil.unregister(this);
        TicketHandlerService.unbind(this);
        BicycleContractStatusService.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is handled directly; getIntent() still returns the intent the activity
        // was created with.
        handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first press shows the hint and starts the reset timer.
                if (backPressCount == 0) {
                    ToastUtil.shortShow(getString(R.string.back_key_to_quit_tips));
                    backPressTimer.start(new RxTimer.OnRxTimerTickListener() {
                        @Override
                        public void onRxTimerTick() {
                            backPressCount = 0;
                        }
                    });
                }
                // Trace: the first press sets the count to 1, which is not above 1, so the
                // activity stays. A second press within the window makes it 2, and finish is
                // called. If the timer ticks first, the count returns to 0 and the next press
                // shows the hint again.
                backPressCount++;
                if (backPressCount > BACK_PRESS_LIMIT)
                    finish();
                break;
            default:
                // Other keys get the default handling; the back key is always consumed and returns
                // true.
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Runs one page switch at a time; outgoingView and incomingView hold the views of the current
     * switch so the hide listener can act on them when the slide ends.
     */
    private class PageSwitchListener implements BottomBarView.BottomBarListener {
        private View outgoingView, incomingView;
        private AnimationListenerImpl hideAnimListener = new AnimationListenerImpl() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The outgoing page is hidden only when its slide ends, so it stays visible during
                // the animation; the switch is over then.
                outgoingView.setVisibility(View.INVISIBLE);
                // Clearing the flag here, at the end of the hide animation, is what lets the next
                // switch through.
                HomeStateManager.getInstance().setPageSwitching(false);
            }
        };
        private AnimationListenerImpl showAnimListener = new AnimationListenerImpl() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        private AnimationUtil animationUtil;

        private PageSwitchListener() {
            animationUtil = new AnimationUtil(mContext);
            bottomBarView.setOnActionListener(this);
        }

        @Override
        public boolean canSwitchTo(BottomBarView.BottomBarAction action) {
            boolean result = false;
            // While a switch is running, false is returned whatever the action, so the bottom bar
            // request is refused.
            if (!HomeStateManager.getInstance().isPageSwitching()) {
                if (action == BottomBarView.BottomBarAction.ACTION_LEFT) {
                    HomeStateManager.getInstance().setPageSwitching(true);
                    outgoingView = profilePageContentView;
                    incomingView = ridePageContentView;
                    // The incoming page is made visible before its slide-in starts, so it shows
                    // during the animation.
                    incomingView.setVisibility(View.VISIBLE);
                    animationUtil.animRightOut(outgoingView, hideAnimListener);
                    animationUtil.animLeftIn(incomingView, showAnimListener);
                    // Lifecycle calls go to the fragments directly because both remain added; only
                    // the containers change visibility.
                    ridePageFragment.onResume();
                    profileFragment.onPause();
                    profileFragment.onVisibilityChanged(false);
                } else if (action == BottomBarView.BottomBarAction.ACTION_RIGHT) {
                    // This branch marks a switch as running, so requests are blocked until the
                    // slide ends.
                    HomeStateManager.getInstance().setPageSwitching(true);

                    outgoingView = ridePageContentView;
                    incomingView = profilePageContentView;
                    incomingView.setVisibility(View.VISIBLE);
                    animationUtil.animLeftOut(outgoingView, hideAnimListener);
                    animationUtil.animRightIn(incomingView, showAnimListener);
                    ridePageFragment.onPause();
                    profileFragment.onResume();
                    profileFragment.onVisibilityChanged(true);
                }
                // True is also returned for an action that is neither left nor right, as long as
                // no switch is running; nothing animates in that case.
                result = true;
            }
            return result;
        }
    }

    public static void startHomeTab(Context context) {
        context.startActivity(new Intent(context, HomeTabActivity.class));
    }

    /**
     * The extras of the given intent are copied over; a null intent gives a plain start.
     */
    public static void startWithIntent(Context context, Intent intent) {
        Intent homeTabIntent = new Intent(context, HomeTabActivity.class);
        if (intent != null)
            homeTabIntent.putExtras(intent);
        context.startActivity(homeTabIntent);
    }

    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, HomeTabActivity.class);
        // Only FLAG_ACTIVITY_NEW_TASK is set, which lets a non-activity context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
