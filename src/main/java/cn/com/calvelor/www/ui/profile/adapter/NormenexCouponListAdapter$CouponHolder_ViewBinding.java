/*
 * Binds the coupon row holder's view fields by looking up each required view by id in the inflated
 * row, checking it against the field's declared type, and storing it on the holder. The
 * constructor fills all eight fields at once. unbind nulls them again together with the stored
 * target, so the binding can be cleared only once.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexCouponListAdapter$CouponHolder_ViewBinding<T extends NormenexCouponListAdapter.CouponHolder> implements Unbinder
{
  @UiThread
  public NormenexCouponListAdapter$CouponHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // The container field is a plain View, so it uses the untyped lookup while every other field
    // is fetched and checked against its widget class.
    target.itemContainerView = Utils.findRequiredView(source, R.id.item_container_view, "field 'itemContainerView'");
    target.couponTitleText = Utils.findRequiredViewAsType(source, R.id.coupon_title_text, "field 'couponTitleText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    target.dashLineView = Utils.findRequiredViewAsType(source, R.id.dash_line_view, "field 'dashLineView'", ImageView.class);
    target.restrictiveConditionText = Utils.findRequiredViewAsType(source, R.id.restrictive_condition_text, "field 'restrictiveConditionText'", TextView.class);
    target.explainDestText = Utils.findRequiredViewAsType(source, R.id.explain_dest_text, "field 'explainDestText'", TextView.class);
    target.expirationDateText = Utils.findRequiredViewAsType(source, R.id.expiration_date_text, "field 'expirationDateText'", TextView.class);
    target.itemChooseButton = Utils.findRequiredViewAsType(source, R.id.item_choose_button, "field 'itemChooseButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call hits this guard and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemContainerView = null;
    target.couponTitleText = null;
    target.numberText = null;
    target.dashLineView = null;
    target.restrictiveConditionText = null;
    target.explainDestText = null;
    target.expirationDateText = null;
    target.itemChooseButton = null;

    // Dropping the holder reference means this binding no longer keeps the holder or its views
    // alive after unbinding.
    this.target = null;
  }

  /**
   * Set once by the constructor and cleared by unbind; null means the bindings are gone.
   */
  protected T target;
}
