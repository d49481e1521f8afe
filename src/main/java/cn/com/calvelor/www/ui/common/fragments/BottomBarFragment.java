/*
 * Runs a bottom navigation bar with a left tab, a right tab and a central action button. The
 * selected side tab is kept in currentAction. Tapping the other tab updates it, tells the
 * registered listener and restyles both buttons through updateButtons. Taps on the action button
 * are throttled and passed to the presenter. Through the View2 callbacks, the presenter sets the
 * action's icon, text and background.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.BottomBarContract;
import cn.com.calvelor.www.presenter.common.HomeBottomBarPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.util.ToastUtil;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class BottomBarFragment extends BaseFragment<HomeBottomBarPresenter> implements BottomBarContract.View2 {

    /**
     * Only ACTION_LEFT and ACTION_RIGHT are ever assigned to currentAction here. ACTION_MAIN
     * exists as a value, but updateButtons has no styling for it.
     */
    public enum ActionSlot {
        ACTION_LEFT, ACTION_MAIN, ACTION_RIGHT;
    }

    @BindView(R.id.bottom_bar_left_button)
    TextView leftButton;
    @BindView(R.id.bottom_bar_right_button)
    TextView rightButton;
    @BindView(R.id.mit_action_icon)
    ImageView mitActionIcon;
    @BindView(R.id.mit_action_text)
    TextView mitActionText;
    @BindView(R.id.bottom_bar_action_button)
    View actionButton;


    /**
     * Starting on the left slot means the first updateButtons call in initEventAndData highlights
     * the left tab.
     */
    private ActionSlot currentAction = ActionSlot.ACTION_LEFT;
    private boolean active = true;

    public interface OnActionChangeListener {
        void onActionChanged(ActionSlot action);
    }

    /**
     * Optional; every call site checks it for null, so tab changes are silently applied without a
     * listener.
     */
    private OnActionChangeListener actionListener;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bottom_bar;
    }

    @Override
    protected void initEventAndData() {
        // ignore repeated clicks on the main action button within one second
        RxView.clicks(actionButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.onActionClick();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.shortShow(throwable.getMessage());
            }
        });

        // Applies the initial tab styling once the views are bound.
        updateButtons();
    }

    @OnClick(value = {R.id.bottom_bar_left_button, R.id.bottom_bar_right_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_bar_left_button://HOME
                // Tapping the tab that is already selected returns early, so the listener is not
                // called and nothing is repainted. A real change breaks out of the switch and
                // reaches updateButtons.
                if (currentAction != ActionSlot.ACTION_LEFT) {
                    currentAction = ActionSlot.ACTION_LEFT;
                    if (actionListener != null) {
                        actionListener.onActionChanged(currentAction);
                    }
                    break;
                } else {
                    return;
                }
            case R.id.bottom_bar_right_button://PROFILE
                if (currentAction != ActionSlot.ACTION_RIGHT) {
                    currentAction = ActionSlot.ACTION_RIGHT;
                    if (actionListener != null) {
                        actionListener.onActionChanged(currentAction);
                    }
                    break;
                } else {
                    return;
                }
            // Any other id still reaches updateButtons, but the state is unchanged.
            default:
                break;
        }
        updateButtons();
    }


    @Override
    public void showError(String message) {

    }


    /**
     * Passing null stops notifications, since each use is null-checked.
     */
    public void setOnActionListener(OnActionChangeListener listener) {
        this.actionListener = listener;
    }

    /**
     * The selected tab gets the opaque dark text colour and its "select" icon. The other tab gets
     * the translucent grey colour and its "default" icon. The icon is passed in the second slot,
     * which places it above the text.
     */
    private void updateButtons() {
        switch (currentAction) {
            case ACTION_LEFT: {
                leftButton.setTextColor(0xFF3B3C4E);
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_home_select, 0, 0);
                rightButton.setTextColor(0xCCCCCCCC);
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_profile_default, 0, 0);

            }
            break;
            case ACTION_RIGHT:
                leftButton.setTextColor(0xCCCCCCCC);
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_home_default, 0, 0);
                rightButton.setTextColor(0xFF3B3C4E);
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.skin_action_nv_profile_select, 0, 0);
                break;
            // ACTION_MAIN falls here and leaves both buttons as they were.
            default:
                break;
        }
    }


    @Override
    public void setActionText(boolean visible, String text, int color) {
        // The null check covers calls that arrive when the binding's unbind has cleared the view
        // fields. Text and colour are set even when the view is hidden.
        if (mitActionText != null) {
            mitActionText.setVisibility(visible ? View.VISIBLE : View.GONE);
            mitActionText.setText(text);
            mitActionText.setTextColor(color);
        }

    }

    @Override
    public void setActionIcon(boolean visible, Bitmap bitmap) {
        // setImageBitmap is applied whether or not the icon is visible, so hiding keeps the last
        // bitmap.
        if (mitActionIcon != null) {
            mitActionIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            mitActionIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setActionIconResource(boolean visible, int resource) {
        if (mitActionIcon != null) {
            mitActionIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            mitActionIcon.setImageResource(resource);
        }
    }

    @Override
    public void setActionBackground(int background) {
        // The argument is a drawable resource id, not a colour value.
        actionButton.setBackgroundResource(background);
    }

}
