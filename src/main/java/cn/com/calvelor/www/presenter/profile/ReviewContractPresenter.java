/*
 * On attach, mCommentItems is rebuilt from ConfigDataManager and matching CommentScoreViews are
 * handed to the view. Every score change then rechecks whether submitting is allowed. submitReview
 * checks the ticket and the scores, sets mSubmitting to block repeat submits, and snapshots the
 * items and trimmed text into the request. On success it posts the event and tells the view.
 * mSubmitting and allScored together decide what setSubmitEnabled receives.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.CommentItem;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.request.ReviewContractRequest;
import cn.com.calvelor.www.ui.event.BusTicketUseStatusEvent;
import cn.com.calvelor.www.ui.profile.view.CommentScoreView;
import cn.com.calvelor.www.util.EventBusUtil;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one score view per comment item of the configuration (each starting at the item's
 * default score) and sends the scores with the text to review_contract. Submitting is possible
 * while every item has at least one star. A sent review is posted as BusTicketUseStatusEvent, so
 * the ticket list and an open ticket detail show it without reloading.
 */
public class ReviewContractPresenter extends RxPresenter<ReviewContractContract.ReviewContractView> implements ReviewContractContract.Presenter {

    private ProfileDataManager mProfileDataManager;
    private ConfigDataManager mConfigDataManager;

    /** The user's scores; copies, so the configuration keeps its defaults. */
    private List<CommentItem> mCommentItems = new ArrayList<>();
    /**
     * True from the moment a review is sent until its answer arrives. It blocks a second submit
     * and keeps the button disabled.
     */
    private boolean mSubmitting = false;

    public ReviewContractPresenter(ProfileDataManager profileDataManager, ConfigDataManager configDataManager) {
        this.mProfileDataManager = profileDataManager;
        this.mConfigDataManager = configDataManager;
    }

    @Override
    public void attachView(Context context, ReviewContractContract.ReviewContractView view) {
        super.attachView(context, view);
        // Cleared so that a reattached view does not keep scores from an earlier one.
        mCommentItems.clear();
        List<View> scoreViews = new ArrayList<>();
        List<CommentItem> configItems = mConfigDataManager.getCommentItems();
        if (configItems != null) {
            for (CommentItem configItem : configItems) {
                CommentItem item = new CommentItem();
                item.setCommentItem(configItem);
                // If an item's default score is 0, the button stays disabled until that item is
                // rated.
                item.setScore(configItem.getDefaultScore());
                mCommentItems.add(item);

                CommentScoreView scoreView = new CommentScoreView(context);
                scoreView.setCommentItem(item);
                // The listener ignores which item changed and rechecks all of them.
                scoreView.setOnScoreChangeListener(new CommentScoreView.OnScoreChangeListener() {
                    @Override
                    public void onScoreChanged(CommentItem item) {
                        updateSubmitEnabled();
                    }
                });
                scoreViews.add(scoreView.getView());
            }
        }
        // With no configured items an empty list is added and allScored returns true, so
        // submitting starts out enabled.
        mView.addScoreViews(scoreViews);
        updateSubmitEnabled();
    }

    private boolean allScored() {
        for (CommentItem item : mCommentItems) {
            // A score of 0 or below counts as unrated. For scores 5, 0, 3 this returns false at
            // the second item.
            if (item.getScore() <= 0) {
                return false;
            }
        }
        return true;
    }

    private void updateSubmitEnabled() {
        if (mView != null) {
            mView.setSubmitEnabled(!mSubmitting && allScored());
        }
    }

    /**
     * 提交评价
     */
    @Override
    public void submitReview(final String ticketId, String content) {
        if (mSubmitting) {
            return;
        }
        if (TextUtils.isEmpty(ticketId)) {
            mView.showError("车票信息有误，无法评价");
            return;
        }
        if (!allScored()) {
            mView.showError("请为每一项打分");
            return;
        }
        // Null content is sent as an empty string; any other text has surrounding whitespace
        // trimmed.
        final String comment = content == null ? "" : content.trim();
        // This new list holds the same item objects. Clearing mCompositeItems later on attach does
        // not change what the request and the event carry.
        final List<CommentItem> items = new ArrayList<>(mCommentItems);
        mSubmitting = true;
        // Submitting is disabled before the request starts.
        updateSubmitEnabled();
        Subscription subscription = mProfileDataManager.reviewContract(new ReviewContractRequest(ticketId, items, comment))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // Reached for any emitted value. The event is posted even when no view is
                        // attached, and the button is not re-enabled afterwards.
                        mSubmitting = false;
                        EventBusUtil.post(new BusTicketUseStatusEvent(ticketId, items, comment));
                        if (mView != null) {
                            mView.onReviewSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag and rechecking re-enables submit, so the user can try
                        // again.
                        mSubmitting = false;
                        if (mView != null) {
                            updateSubmitEnabled();
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "评价提交失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
