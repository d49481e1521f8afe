/*
 * Builds the bus tab from three child views: a banner, a recommended-line list and a line search,
 * placed into the bound containers. The banner and search report their layout to the
 * recommended-line view. That view reports two bitmaps with their bounds back here. updateLayout
 * shows the bus guide from those once the tab is visible. setVisible toggles the view and requests
 * the guides, and onDestroy tears down the children before the base class.
 */
package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.ui.home.TabType;

public class TabBusView extends BaseTabView {

    @BindView(R.id.normenex_bus_line_container)
    FrameLayout busLineContainerView;

    @BindView(R.id.normenex_bus_banner_container)
    FrameLayout bannerContainerView;

    @BindView(R.id.normenex_bus_search_line_container)
    LinearLayout searchLineContainerView;

    private RecommendLineView recommendLineView;
    private BannerView bannerView;
    private LineSearchView lineSearchView;

    private TabBean tabBean;
    private boolean visible;

    /**
     * Snapshot and bounds of a line item and of the position tip, filled by the layout callback;
     * both bitmaps must be set before the guide can show.
     */
    private Bitmap itemBitmap;
    private int itemLeft;
    private int itemTop;
    private int itemRight;
    private int itemBottom;

    private Bitmap posTipBitmap;
    private int posTipLeft;
    private int posTipTop;
    private int posTipRight;
    private int posTipBottom;


    public TabBusView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_main_tab_bus;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        recommendLineView = new RecommendLineView(mContext);

        bannerView = new BannerView(mContext);
        // The recommended-line view listens to both the banner and search layouts, so it is
        // created first.
        bannerView.setOnBannerLayoutListener(recommendLineView);

        lineSearchView = new LineSearchView(mContext);
        lineSearchView.setOnSearchLineLayoutListener(recommendLineView);


        bannerContainerView.addView(bannerView.getView());
        busLineContainerView.addView(recommendLineView.getView());
        searchLineContainerView.addView(lineSearchView.getView());

        // Stores both snapshots and bounds, then tries the guide, which shows only if the tab is
        // visible; otherwise setVisible(true) shows it later from the stored values.
        recommendLineView.setOnPosViewLayoutFinishedListener(new RecommendLineView.OnPosViewLayoutFinishedListener() {
            @Override
            public void onLayoutFinished(Bitmap itemBitmap, int iLeft, int iTop, int iRight, int iBottom, Bitmap posTipBitmap, int pLeft, int pTop, int pRight, int pBottom) {
                TabBusView.this.itemBitmap = itemBitmap;
                TabBusView.this.itemLeft = iLeft;
                TabBusView.this.itemTop = iTop;
                TabBusView.this.itemRight = iRight;
                TabBusView.this.itemBottom = iBottom;

                TabBusView.this.posTipBitmap = posTipBitmap;
                TabBusView.this.posTipLeft = pLeft;
                TabBusView.this.posTipTop = pTop;
                TabBusView.this.posTipRight = pRight;
                TabBusView.this.posTipBottom = pBottom;

                updateLayout();
            }
        });
    }

    @Override
    public void updateLayout() {
        // Both bitmaps must be non-null, so nothing shows before the first layout callback.
        if (visible && itemBitmap != null && posTipBitmap != null) {
            HomeStateManager.getInstance().showBusGuide(getActivity(), itemBitmap, itemLeft, itemTop, itemRight, itemBottom, posTipBitmap, posTipLeft, posTipTop, posTipRight, posTipBottom);
        }
    }

    @Override
    public void showBicycleMap() {
        HomeStateManager.getInstance().onBusTabShown(mContext, guideAnchor, guideTarget);
    }

    @Override
    public MapMode getMapMode() {
        return MapMode.NORMAL;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            mView.setVisibility(View.VISIBLE);
            updateLayout();
            // Each show requests the bus guide and then the bus-tab-shown step.
            showBicycleMap();
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public TabType getTabType() {
        return TabType.TAB_BUS;
    }

    @Override
    public void setTabBean(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public TabBean getTabBean() {
        return tabBean;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Expects initEventAndData to have created all three children.
        bannerView.onDestroy();
        lineSearchView.onDestroy();
        recommendLineView.onDestroy();
        super.onDestroy();
    }

}
