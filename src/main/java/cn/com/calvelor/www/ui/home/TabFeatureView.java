package cn.com.calvelor.www.ui.home;

import cn.com.calvelor.www.base.FeatureView;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.TabBean;

/**
 * A ride tab as the ride page drives it: it knows its server tab, takes its advert, is shown or
 * hidden, and says whether it lives on the shared map.
 */
public interface TabFeatureView extends FeatureView {

    TabBean getTab();

    /**
     * The advert configured for this tab, or null when it has none.
     */
    void setAdvert(AdvertInfo.Advert advert);

    void setVisible(boolean visible);

    MapMode getMapMode();
}
