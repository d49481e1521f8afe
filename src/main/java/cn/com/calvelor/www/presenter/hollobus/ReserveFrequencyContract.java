/*
 * Defines the departure-time row. The presenter first asks for a number of slots, then fills them
 * and shows or hides the more button.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.ui.hollobus.FrequencyItem;

import java.util.List;

/**
 * The departure times (frequencies) of the line on the reserve screen.
 */
public interface ReserveFrequencyContract {

    interface View {

        /**
         * Called before showFrequencies with the number of slots to build, which is at most four.
         */
        void createFrequencyViews(int frequencySize);

        void showFrequencies(List<FrequencyItem> frequencies);

        void setMoreVisible(boolean visible);
    }

    interface Presenter extends BasePresenter<View> {

        void selectFrequency(FrequencyItem item);

        void showMore();
    }
}
