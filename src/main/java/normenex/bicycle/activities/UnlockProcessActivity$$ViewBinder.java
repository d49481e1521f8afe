/*
 * Connects each @Bind field of UnlockProcessActivity to its layout view by resource id, and clears
 * those fields again on unbind.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class UnlockProcessActivity$$ViewBinder<T extends normenex.bicycle.activities.UnlockProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_icon, "field 'successIcon'");
    target.successIcon = finder.castView(view, R.id.success_icon, "field 'successIcon'");
    view = finder.findRequiredView(source, R.id.unlock_state_tip, "field 'unlockStateTip'");
    target.unlockStateTip = finder.castView(view, R.id.unlock_state_tip, "field 'unlockStateTip'");
    view = finder.findRequiredView(source, R.id.proccess_state_view, "field 'proccessStateView'");
    target.proccessStateView = finder.castView(view, R.id.proccess_state_view, "field 'proccessStateView'");
    view = finder.findRequiredView(source, R.id.progress_tip_text, "field 'progressTipText'");
    target.progressTipText = finder.castView(view, R.id.progress_tip_text, "field 'progressTipText'");
    view = finder.findRequiredView(source, R.id.progress_value_text, "field 'progressValueText'");
    target.progressValueText = finder.castView(view, R.id.progress_value_text, "field 'progressValueText'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.round_tip_text, "field 'roundTipText'");
    target.roundTipText = finder.castView(view, R.id.round_tip_text, "field 'roundTipText'");
    view = finder.findRequiredView(source, R.id.unlock_adv_text, "field 'unlockAdvText'");
    target.unlockAdvText = finder.castView(view, R.id.unlock_adv_text, "field 'unlockAdvText'");
  }

  @Override
  public void unbind(T target) {
    target.successIcon = null;
    target.unlockStateTip = null;
    target.proccessStateView = null;
    target.progressTipText = null;
    target.progressValueText = null;
    target.progressBar = null;
    target.roundTipText = null;
    target.unlockAdvText = null;
  }
}
