package cn.com.calvelor.www.presenter.common;

/**
 * The first-run guide pager.
 */
public interface VectoringContract {

    /**
     * The guide screen; it only tells the presenter when the guide is left.
     */
    interface View2 {
    }
}
