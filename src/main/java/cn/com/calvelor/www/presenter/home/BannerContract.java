package cn.com.calvelor.www.presenter.home;

import java.util.List;

/**
 * The banner carousel on the bus tab.
 */
public interface BannerContract {

    interface View2 {

        /**
         * The banner images, in the order they are shown.
         */
        void showBanners(List<String> urlList);
    }
}
