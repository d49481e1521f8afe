/*
 * Draws the home screen's bottom bar: a left tab, a right tab, and a middle action button whose
 * icon, text and background the presenter sets. A tab tap goes through onClick, which ignores a
 * tap on the tab already selected. An optional BottomBarListener can veto the switch before
 * currentAction changes and updateButtonStates repaints both tabs. A tap on the action button goes
 * straight to the presenter. startShuttleAnimation snapshots the action button from a timer tick
 * and posts the image, with its window position, on the event bus.
 */
package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.BottomBarContract;
import cn.com.calvelor.www.presenter.common.HomeBottomBarPresenter;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.ui.home.event.IconInfo;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.RxTimer;

import com.halo.uiview.ClickListener;

public class BottomBarView extends BaseView<HomeBottomBarPresenter> implements BottomBarContract.View2 {


    @BindView(R.id.bottom_bar_left_button)
    TextView leftButton;
    @BindView(R.id.bottom_bar_right_button)
    TextView rightButton;
    @BindView(R.id.mit_action_icon)
    ImageView mitActionIcon;
    @BindView(R.id.mit_action_text)
    TextView mitActionText;
    @BindView(R.id.bottom_bar_container)
    View bottomBarContainer;
    @BindView(R.id.bottom_bar_action_button)
    View actionButton;

    /**
     * The selected tab. It starts as ACTION_LEFT in initEventAndData and changes only in onClick.
     */
    private BottomBarAction currentAction;

    /**
     * Optional; when it is null, every tab switch is allowed.
     */
    private BottomBarListener actionInterceptor;

    /**
     * Set by the first accepted startShuttleAnimation call and never cleared in this class, so
     * later calls do nothing for the life of this view.
     */
    private IconInfo shuttleEvent;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bottom_bar;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override
    public View getView() {
        return mView;
    }

    public BottomBarView(Context context) {
        super(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {
        // Consumes clicks so they do not reach the views below the bar
        bottomBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The action button keeps no state in this view; the presenter decides what a tap does.
        actionButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                mPresenter.onActionButtonClick();
            }
        });

        // Paints the starting selection so the tab colors and icons match currentAction before any
        // tap.
        currentAction = BottomBarAction.ACTION_LEFT;
        updateButtonStates();
    }

    @OnClick({R.id.bottom_bar_right_button, R.id.bottom_bar_left_button})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bottom_bar_left_button:
                // Example: with LEFT selected, a left tap returns at once. A right tap asks
                // canSwitchTo(ACTION_RIGHT), and a false answer returns without changing state or
                // repainting.
                if(currentAction == BottomBarAction.ACTION_LEFT
                        || (actionInterceptor != null && !actionInterceptor.canSwitchTo(BottomBarAction.ACTION_LEFT))) {
                    return;
                }
                currentAction = (BottomBarAction.ACTION_LEFT);
                break;
            case R.id.bottom_bar_right_button:
                if(currentAction == BottomBarAction.ACTION_RIGHT
                        || (actionInterceptor != null && !actionInterceptor.canSwitchTo(BottomBarAction.ACTION_RIGHT))) {
                    return;
                }
                currentAction = (BottomBarAction.ACTION_RIGHT);
                break;
            // Any other id falls through to a repaint with currentAction unchanged.
            default:break;
        }
        updateButtonStates();
    }

    public void setOnActionListener(BottomBarListener listener) {
        this.actionInterceptor = listener;
    }

    /**
     * Asked before each change of tab; returning false keeps the current tab.
     */
    public interface BottomBarListener {
        boolean canSwitchTo(BottomBarAction which);
    }

    /**
     * Each tab case sets both buttons, so one tab always shows the select look and the other the
     * default look. ACTION_MAIN leaves both tabs as they were.
     */
    private void updateButtonStates() {
        switch (currentAction) {
            case ACTION_MAIN:
                break;
            case ACTION_LEFT:
                leftButton.setTextColor(ContextCompat.getColor(mContext, R.color.skinColorPrimary));
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_home_select, 0, 0);

                // The unselected tab gets this fixed color literal and its default icon, while the
                // selected tab gets the skin's primary color and its select icon.
                rightButton.setTextColor(0xCCCCCCCC);
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_profile_default, 0, 0);
                break;
            case ACTION_RIGHT:
                leftButton.setTextColor(0xCCCCCCCC);
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_home_default, 0, 0);
                rightButton.setTextColor(ContextCompat.getColor(mContext, R.color.skinColorPrimary));
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_profile_select, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Taps only ever choose LEFT or RIGHT; MAIN is never assigned in this class.
     */
    public enum BottomBarAction {
        ACTION_LEFT,
        ACTION_MAIN,
        ACTION_RIGHT
    }

    @Override
    public void setMitActionText(boolean visible, String text, int color) {
        // The null checks let the presenter call these setters after unbind has cleared the fields
        // without throwing.
        if(mitActionText != null) {
            mitActionText.setVisibility(visible ? View.VISIBLE : View.GONE);
            mitActionText.setText(text);
            mitActionText.setTextColor(color);
        }
    }

    @Override
    public void setMitActionIcon(boolean visible, Bitmap bt) {
        if (mitActionIcon != null) {
            mitActionIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            mitActionIcon.setImageBitmap(bt);
        }
    }

    @Override
    public void setMitActionIconResource(boolean visible, int resId) {
        if (mitActionIcon != null) {
            mitActionIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            mitActionIcon.setImageResource(resId);
        }
    }

    @Override
    public void setActionButtonBackground(int resId) {
        // Unlike the setters above, this one does not check for a null field, so it must only run
        // while the views are bound.
        actionButton.setBackgroundResource(resId);
    }

    @Override
    public void startShuttleAnimation(String shape) {
        // Goes ahead only for the shape string "shuttle", only while the action text is visible,
        // and only once per view instance, because shuttleEvent stays set afterwards.
        if ( shuttleEvent == null
                && "shuttle".equals(shape)
                && mitActionText.getVisibility() == View.VISIBLE)
        {
            shuttleEvent = new IconInfo();
            RxTimer timer = new RxTimer(200);
            timer.start(new RxTimer.OnRxTimerTickListener() {
                @Override
                public void onRxTimerTick() {
                    // Snapshot of the action button and its window position, posted as an event
                    if (actionButton == null) {
                        // The tick can arrive after unbind has nulled actionButton; returning then
                        // skips the post entirely.
                        return;
                    }
                    actionButton.setDrawingCacheEnabled(true);
                    Bitmap bitmap = actionButton.getDrawingCache();
                    // Copies the bitmap first, because turning the cache off on the next line
                    // destroys the cached bitmap.
                    Bitmap copyBitmap = bitmap.copy(bitmap.getConfig(), true);
                    actionButton.setDrawingCacheEnabled(false);
                    int[] location = new int[2];
                    // location receives the button's x at index 0 and its y at index 1, in window
                    // coordinates.
                    actionButton.getLocationInWindow(location);
                    shuttleEvent.setBitmap(copyBitmap);
                    shuttleEvent.setX(location[0]);
                    shuttleEvent.setY(location[1]);
                    EventBusUtil.post(shuttleEvent);
                }
            });
        }
    }
}
