package cn.com.calvelor.www.ui.profile.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.CommentItem;
import cn.com.calvelor.www.util.SystemUtil;

/**
 * One rating item of a ride review: its title over a row of up to five stars. It only shows the
 * item's score, unless an OnScoreChangeListener is set; then the user can change the score, which
 * is written back to the item.
 */
public class CommentScoreView {

    private static final int MAX_SCORE = 5;

    private LinearLayout mView;
    private TextView mTitle;
    private RatingBar mRatingBar;
    private CommentItem commentItem;
    private OnScoreChangeListener listener;

    public interface OnScoreChangeListener {
        void onScoreChanged(CommentItem item);
    }

    public CommentScoreView(Context context) {
        int padding = SystemUtil.dp2px(context, 8);
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER_HORIZONTAL);
        mView.setPadding(padding, padding, padding, padding);

        mTitle = new TextView(context);
        mTitle.setTextSize(14);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.text1));
        mTitle.setGravity(Gravity.CENTER);
        mView.addView(mTitle);

        mRatingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        mRatingBar.setNumStars(MAX_SCORE);
        mRatingBar.setMax(MAX_SCORE);
        mRatingBar.setStepSize(1);
        mRatingBar.setIsIndicator(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding / 2;
        mView.addView(mRatingBar, params);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser && commentItem != null) {
                    commentItem.setScore(Math.round(rating));
                    if (listener != null) {
                        listener.onScoreChanged(commentItem);
                    }
                }
            }
        });
    }

    /**
     * Shows the item; the view keeps it and writes the user's score into it.
     */
    public void setCommentItem(CommentItem item) {
        this.commentItem = item;
        mTitle.setText(item.getTitle());
        mRatingBar.setRating(Math.max(0, Math.min(MAX_SCORE, item.getScore())));
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener) {
        this.listener = listener;
        mRatingBar.setIsIndicator(listener == null);
    }

    public View getView() {
        return mView;
    }
}
