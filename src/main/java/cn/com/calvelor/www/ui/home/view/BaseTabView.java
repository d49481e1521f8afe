package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.view.View;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.ui.home.TabFeatureView;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.ui.home.tab.TabView;

/**
 * Base of the ride page's tabs. The ride page gives each tab its server tab, its advert and the
 * listener that records shown adverts, then shows one tab at a time. When a tab comes on screen it
 * hands its advert and that listener to HomeStateManager, which shows the advert once nothing else
 * is on screen; each kind of tab reads the pair under the field names of its own hook.
 */
public abstract class BaseTabView<P extends BasePresenter> extends BaseView<P> implements TabFeatureView {

    /**
     * Told when this tab's advert has been put on screen.
     */
    public interface OnTabAdvertShowListener {
        void onTabAdvertShow(AdvertInfo.Advert advert);
    }

    // The advert and its listener, as the web tab's page-ready hook reads them.
    protected AdvertInfo.Advert mTabPosition;
    protected OnTabAdvertShowListener mTabTag;
    // The same pair, as the bus and bike tabs read it once their guides are done.
    protected AdvertInfo.Advert guideAnchor;
    protected OnTabAdvertShowListener guideTarget;
    // The same pair, as the shuttle tab reads it once it is shown over the map.
    protected AdvertInfo.Advert locationPrimary;
    protected OnTabAdvertShowListener locationSecondary;

    private TabBean tabBean;
    private AdvertInfo.Advert advert;
    private OnTabAdvertShowListener advertShowListener;

    public BaseTabView(Context context) {
        super(context);
    }

    public abstract TabType getTabType();

    public void setTabBean(TabBean tabBean) {
        this.tabBean = tabBean;
        setTab(tabBean);
    }

    public TabBean getTabBean() {
        return tabBean;
    }

    /**
     * Called with the server tab when it is set; tabs that build themselves from it override this.
     */
    public void setTab(TabBean tabBean) {
    }

    @Override
    public TabBean getTab() {
        return getTabBean();
    }

    @Override
    public void setAdvert(AdvertInfo.Advert advert) {
        this.advert = advert;
        updateAdvertFields();
    }

    public void setOnTabAdvertShowListener(OnTabAdvertShowListener listener) {
        this.advertShowListener = listener;
        updateAdvertFields();
    }

    private void updateAdvertFields() {
        mTabPosition = advert;
        mTabTag = advertShowListener;
        guideAnchor = advert;
        guideTarget = advertShowListener;
        locationPrimary = advert;
        locationSecondary = advertShowListener;
    }

    /**
     * A tab written against the older host is shown through TabView.setShown; any other tab that
     * does not override this just shows or hides its view.
     */
    @Override
    public void setVisible(boolean visible) {
        if (this instanceof TabView) {
            ((TabView) this).setShown(visible);
        } else {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public MapMode getMapMode() {
        if (this instanceof TabView) {
            return ((TabView) this).getMapType();
        }
        return getViewType();
    }

    /**
     * How this tab fills the page when it does not override getMapMode.
     */
    public MapMode getViewType() {
        return MapMode.NORMAL;
    }

    /**
     * Re-places the guides that depend on this tab's layout; tabs with a guide override this.
     */
    public void updateLayout() {
    }

    /**
     * Runs once this tab is on screen, after its guides; tabs override this to pass their advert
     * on.
     */
    public void showBicycleMap() {
    }

    /**
     * Runs when a web tab's page has finished loading while on screen.
     */
    public void notifyPageReady() {
    }
}
