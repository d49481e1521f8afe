/*
 * Shows a title bar with a title, a home action, and a menu action that has an icon and a badge.
 * Setters called before the views are bound store their values in fields, and updateViews applies
 * those fields once onViewCreated runs. After binding, the setters write straight to the views.
 * The root view is inflated and bound only once and then reused. Clicks on the two action areas go
 * to an optional OnMenuItemClickListener; when none is set, a home click finishes the host
 * activity.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.badge.BadgeView;

import com.halo.uiview.ClickListener;

public class TitleBarFragment extends Fragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView. These fields stay null until then and are
     * nulled again by unbinder.unbind in onDestroy; the setters test them for null to know which
     * state they are in.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.action_home)
    TextView actionHome;
    @BindView(R.id.action_menu)
    TextView actionMenu;
    @BindView(R.id.action_home_layout)
    View actionHomeView;
    @BindView(R.id.action_menu_layout)
    View actionMenuView;
    @BindView(R.id.title_bar_contianer)
    View titleBarContainer;
    @BindView(R.id.menu_badge)
    BadgeView menuBadge;
    @BindView(R.id.action_menu_icon)
    ImageView menuIcon;
    private Unbinder unbinder;

    private View rootView;

    /**
     * Values saved by setters before binding. For resource ids and colours, zero means "not set",
     * so updateViews leaves the view's own value alone when a field is 0.
     */
    private int titleResId, homeTextResId, menuTextResId, badgeTextResId,
            titleBackgroundResId, homeBackgroundResId, menuIconResId;

    @ColorInt
    private int titleTextColor, titleBarColor;

    /**
     * Used only when the matching resource id is 0. Homes and menus start visible, and the badge
     * starts hidden.
     */
    private String titleText = "", homeText = "", menuText = "", badgeText = "";
    private boolean badgeVisible, homeVisible = true, menuVisible = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout and binds it. Later calls return the same cached
        // view, so a recreated fragment view keeps its bindings and current state instead of being
        // inflated again.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_general_title_bar, null);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both action areas share one listener, which tells them apart by view id.
        actionHomeView.setOnClickListener(clickListener);
        actionMenuView.setOnClickListener(clickListener);
        updateViews();
    }

    /**
     * Copies the values stored before binding onto the freshly bound views. A resource id beats a
     * plain string: setTitle("A") followed by setTitleRes(r), both called before binding, shows
     * the string for r. The reverse order also shows r, because titleResId is still non-zero.
     */
    private void updateViews() {
        if (titleBarColor != 0) {
            titleBarContainer.setBackgroundColor(titleBarColor);
        }
        title.setText(titleResId == 0 ? titleText : getString(titleResId));
        if (titleTextColor != 0) {
            title.setTextColor(titleTextColor);
        }
        actionHome.setText(homeTextResId == 0 ? homeText : getString(homeTextResId));
        actionMenu.setText(menuTextResId == 0 ? menuText : getString(menuTextResId));
        menuBadge.setText(badgeTextResId == 0 ? badgeText : getString(badgeTextResId));

        if (titleBackgroundResId != 0){
            title.setBackgroundResource(titleBackgroundResId);
        }

        if (homeBackgroundResId != 0) {
            actionHome.setBackgroundResource(homeBackgroundResId);
        }

        if (menuIconResId != 0) {
            menuIcon.setImageResource(menuIconResId);
        }

        // Home collapses with GONE, while the menu and badge use INVISIBLE and keep their space in
        // the layout.
        if (homeVisible) actionHome.setVisibility(View.VISIBLE);
        else actionHome.setVisibility(View.GONE);

        if (menuVisible) actionMenu.setVisibility(View.VISIBLE);
        else actionMenu.setVisibility(View.INVISIBLE);

        if (badgeVisible) menuBadge.setVisibility(View.VISIBLE);
        else menuBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * With a listener set, a click on the menu area is reported as R.id.action_menu and every
     * other click as R.id.action_home. These are the text view ids, not the ids of the clicked
     * layouts. Without a listener, only a home-area click does anything, and only while
     * homeVisible is true.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            if(menuItemClickListener!=null){
                if (view.getId() == R.id.action_menu_layout) {
                    menuItemClickListener.onMenuItemClick(R.id.action_menu);
                }else{
                    menuItemClickListener.onMenuItemClick(R.id.action_home);
                }
            }else {
                /**
                 * Home menu click default action.
                 */
                if (homeVisible) {
                    switch (view.getId()) {
                        case R.id.action_home_layout:
                            getActivity().finish();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Receives R.id.action_menu or R.id.action_home from the click listener.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int resId);
    }

    private OnMenuItemClickListener menuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        menuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Every setter follows the same pattern: once bound it writes straight to the view; otherwise
     * it stores the value for updateViews.
     */
    public void setTitle(String title) {
        if (this.title != null) this.title.setText(title);
        else titleText = title;
    }

    public void setTitleRes(@StringRes int resId) {
        if (title != null) this.title.setText(resId);
        else titleResId = resId;

    }

    public void setTitleTextColor(@ColorInt int color) {
        if (title != null) this.title.setTextColor(color);
        else titleTextColor = color;
    }

    public void setTitleBarColor(@ColorInt int color) {
        if (titleBarContainer != null) this.titleBarContainer.setBackgroundColor(color);
        else titleBarColor = color;
    }

    public void setTitleBackgroundRes(@DrawableRes int resId) {
        if (title != null) this.title.setBackgroundResource(resId);
        else titleBackgroundResId = resId;
    }

    /**
     * The field is always updated, even after binding, because the default click handling reads
     * homeVisible.
     */
    public void setHomeVisible(boolean homeVisible) {
        this.homeVisible = homeVisible;
        if (actionHome != null) {
            if (homeVisible) actionHome.setVisibility(View.VISIBLE);
            else actionHome.setVisibility(View.GONE);
        }
    }

    public void setHomeText(String text) {
        if (actionHome != null) this.actionHome.setText(text);
        else homeText = text;
    }

    public void setHomeTextRes(int resId) {
        if (actionHome != null) this.actionHome.setText(resId);
        else homeTextResId = resId;
    }

    public void setHomeBackgroundRes(int resId) {
        if (actionHome != null) this.actionHome.setBackgroundResource(resId);
        else homeBackgroundResId = resId;
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        if (actionMenu != null) {
            if (visible) actionMenu.setVisibility(View.VISIBLE);
            else actionMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The actionMenu null test stands for "views bound". menuIcon is bound in the same call, so it
     * is non-null whenever actionMenu is.
     */
    public void setMenuIconRes(int resId) {
        if (actionMenu != null) this.menuIcon.setImageResource(resId);
        else menuIconResId = resId;
    }

    public void setMenuTextRes(@StringRes int resId) {
        if (actionMenu != null) this.actionMenu.setText(resId);
        else menuTextResId = resId;
    }

    public void setMenuText(String menuText) {
        if (actionMenu != null) this.actionMenu.setText(menuText);
        else this.menuText = menuText;
    }

    /**
     * Returns null before onCreateView and after onDestroy has unbound the views.
     */
    public BadgeView getMenuBadge() {
        return menuBadge;
    }
}
