package cn.com.calvelor.www.presenter.home;

/**
 * The home screen that holds the ride and profile pages.
 */
public interface HomeTabContract {

    /**
     * The home screen; account and ticket changes reach it through the event bus.
     */
    interface HomeTabView {
    }
}
