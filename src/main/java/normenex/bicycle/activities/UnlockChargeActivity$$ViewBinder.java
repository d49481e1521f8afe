/*
 * Connects each annotated field of UnlockChargeActivity to its view in the inflated layout, and
 * clears those fields again on unbind. bind looks up every id through the Finder, which fails with
 * the field name in its message if a required view is missing, then casts it to the field's
 * declared type. Fields declared as plain View are assigned without a cast. The activity's helpers
 * rely on these fields being set before they are constructed.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class UnlockChargeActivity$$ViewBinder<T extends UnlockChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so every field used by the activity is
    // non-null after bind.
    view = finder.findRequiredView(source, R.id.checkout_help_btn, "field 'checkoutHelpBtn'");
    target.checkoutHelpBtn = finder.castView(view, R.id.checkout_help_btn, "field 'checkoutHelpBtn'");
    view = finder.findRequiredView(source, R.id.unlock_at_time, "field 'unlockAtTime'");
    target.unlockAtTime = finder.castView(view, R.id.unlock_at_time, "field 'unlockAtTime'");
    view = finder.findRequiredView(source, R.id.unlock_use_time, "field 'unlockUseTime'");
    target.unlockUseTime = finder.castView(view, R.id.unlock_use_time, "field 'unlockUseTime'");
    view = finder.findRequiredView(source, R.id.pwd_unlock_cost_view, "field 'pwdUnlockCostView'");
    // pwdUnlockCostView and the other View-typed fields need no cast, so the lookup result is
    // assigned directly.
    target.pwdUnlockCostView = view;
    view = finder.findRequiredView(source, R.id.auto_unlock_cost_view, "field 'autoUnlockCostView'");
    target.autoUnlockCostView = view;
    view = finder.findRequiredView(source, R.id.pwd_unlock_text, "field 'pwdUnlockText'");
    target.pwdUnlockText = finder.castView(view, R.id.pwd_unlock_text, "field 'pwdUnlockText'");
    view = finder.findRequiredView(source, R.id.pwd_unlock_cost_text, "field 'pwdUnlockCostText'");
    target.pwdUnlockCostText = finder.castView(view, R.id.pwd_unlock_cost_text, "field 'pwdUnlockCostText'");
    view = finder.findRequiredView(source, R.id.auto_unlock_cost_text, "field 'autoUnlockCostText'");
    target.autoUnlockCostText = finder.castView(view, R.id.auto_unlock_cost_text, "field 'autoUnlockCostText'");
    view = finder.findRequiredView(source, R.id.adv_img, "field 'advImg'");
    target.advImg = finder.castView(view, R.id.adv_img, "field 'advImg'");
    view = finder.findRequiredView(source, R.id.adv_link, "field 'advLink'");
    target.advLink = finder.castView(view, R.id.adv_link, "field 'advLink'");
    view = finder.findRequiredView(source, R.id.adv_normal_view, "field 'advNormalView'");
    target.advNormalView = view;
    view = finder.findRequiredView(source, R.id.adv_real_view, "field 'advRealView'");
    target.advRealView = view;
  }

  /**
   * Nulls all twelve fields so the activity no longer holds view references; activity code that
   * reads them after unbind would see null.
   */
  @Override public void unbind(T target) {
    target.checkoutHelpBtn = null;
    target.unlockAtTime = null;
    target.unlockUseTime = null;
    target.pwdUnlockCostView = null;
    target.autoUnlockCostView = null;
    target.pwdUnlockText = null;
    target.pwdUnlockCostText = null;
    target.autoUnlockCostText = null;
    target.advImg = null;
    target.advLink = null;
    target.advNormalView = null;
    target.advRealView = null;
  }
}
