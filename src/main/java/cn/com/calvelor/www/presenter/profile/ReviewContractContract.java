package cn.com.calvelor.www.presenter.profile;

import android.view.View;

import cn.com.calvelor.www.base.BasePresenter;

import java.util.List;

/**
 * Rating a ridden bus ticket (one score per configured comment item, plus a text) and its
 * presenter.
 */
public interface ReviewContractContract {

    interface ReviewContractView {

        void onReviewSuccess();

        /**
         * One score view per comment item of the configuration.
         */
        void addScoreViews(List<View> views);

        void setSubmitEnabled(boolean enabled);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<ReviewContractView> {

        void submitReview(String ticketId, String content);
    }
}
