/*
 * Connects a ReviewContractFragment to its layout. The constructor finds the ticket time text,
 * score container, comment field, counter text and submit button and stores them in the fragment.
 * It sets a debouncing listener on the button that calls the fragment's no-argument onClick.
 * unbind nulls those fields, removes the listener and can run only once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReviewContractFragment_ViewBinding<T extends ReviewContractFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can clear the button's listener after the fragment's field has been nulled.
   */
  private View viewTvComment;

  @UiThread
  public ReviewContractFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTicketTime = Utils.findRequiredViewAsType(source, R.id.ticket_time, "field 'mTicketTime'", TextView.class);
    target.commentScoreContainer = Utils.findRequiredViewAsType(source, R.id.comment_score_container, "field 'commentScoreContainer'", LinearLayout.class);
    target.mEtComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'mEtComments'", EditText.class);
    target.mCharacterStatistics = Utils.findRequiredViewAsType(source, R.id.character_statistics, "field 'mCharacterStatistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", Button.class);
    viewTvComment = view;
    // The click view is not passed on, because the fragment's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTicketTime = null;
    target.commentScoreContainer = null;
    target.mEtComments = null;
    target.mCharacterStatistics = null;
    target.mTvComment = null;

    viewTvComment.setOnClickListener(null);
    viewTvComment = null;

    this.target = null;
  }
}
