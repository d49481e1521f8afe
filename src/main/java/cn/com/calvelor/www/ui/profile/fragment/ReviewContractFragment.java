/*
 * Lets the user write a review for one bus ticket. The arguments supply the ticket id and
 * departure time, and the departure is shown as month and day. The presenter supplies the score
 * views and enables or disables the submit button, and a click sends the ticket id with the typed
 * text to the presenter. A nested TextWatcher caps the comment at a length taken from resources
 * and keeps a typed/limit counter beside it. onReviewSuccess shows a toast and closes the screen.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.ReviewContractContract;
import cn.com.calvelor.www.presenter.profile.ReviewContractPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.ToastUtil;

import java.util.List;

public class ReviewContractFragment extends BaseFragment<ReviewContractPresenter> implements ReviewContractContract.ReviewContractView {
    /**
     * Argument keys the host must put in this fragment's Bundle; initEventAndData reads both.
     */
    public static final String EXTRA_BUS_TICKET_ID = "bus_ticket_id";
    public static final String EXTRA_DEPART_AT = "depart_at";
    @BindView(R.id.ticket_time)
    TextView mTicketTime;
    @BindView(R.id.comment_score_container)
    LinearLayout commentScoreContainer;
    @BindView(R.id.et_comments)
    EditText mEtComments;
    @BindView(R.id.character_statistics)
    TextView mCharacterStatistics;
    @BindView(R.id.tv_comment)
    Button mTvComment;

    String ticketId = null;
    long departAt = 0L;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_ticket;
    }

    @Override
    protected void initEventAndData() {
        Bundle params = getArguments();
        ticketId = params.getString(EXTRA_BUS_TICKET_ID);
        // Bundle.getLong returns 0 when the key is absent, so a missing departure time is
        // formatted from time 0.
        departAt = params.getLong(EXTRA_DEPART_AT);
        // Without a ticket id the host activity is asked to finish.
        if (ticketId == null) {
            getActivity().finish();
        }
        getActivity().setTitle(R.string.comment);
        mTicketTime.setText(DateUtil.getTimeString(departAt, "MM月dd日"));

        // The watcher registers itself on the comment field in its constructor, so the field's
        // listener list keeps the instance alive without a stored reference.
        new CharacterLimitWatcher();
    }

    @OnClick(R.id.tv_comment)
    public void onClick() {
        String content = mEtComments.getText().toString();
        // Sends whatever text is in the field, empty text included; the watcher has already capped
        // its length.
        mPresenter.submitReview(ticketId, content);
    }

    @Override
    public void onReviewSuccess() {
        ToastUtil.show(R.string.review_success_toast);
        getActivity().finish();
    }

    @Override
    public void addScoreViews(List<View> views) {
        for (View view : views) {
            commentScoreContainer.addView(view);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mTvComment.setEnabled(enabled);
    }

    private class CharacterLimitWatcher implements TextWatcher {
        private static final String COUNTER_FORMAT = "<html><body><font color='0xff8800'>%d</font>/%d</body></html>";
        private int maxLength;

        private CharacterLimitWatcher() {
            mEtComments.addTextChangedListener(this);
            maxLength = getResources().getInteger(R.integer.ticket_comment_character_limit);
            mCharacterStatistics.setText(formatCounter(0, maxLength));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text pasted past the limit is trimmed from the end: with a limit of 140 and 150
            // characters, positions 140 to 149 are deleted. The delete makes Android call
            // afterTextChanged again, and that pass finds the length equal to the limit, skips the
            // delete and updates the counter.
            if (s.length() > maxLength) {
                s.delete(maxLength, s.length());
            }
            mCharacterStatistics.setText(formatCounter(s.length(), maxLength));
        }

        private Spanned formatCounter(int numerator, int denominator) {
            // Html.fromHtml renders the markup, so the count appears in the font color and the
            // limit in plain text, as in 12/140.
            return Html.fromHtml(String.format(COUNTER_FORMAT, numerator, denominator));
        }
    }
}
