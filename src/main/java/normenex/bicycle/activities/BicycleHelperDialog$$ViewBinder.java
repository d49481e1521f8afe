/*
 * Connects BicycleHelperDialog's three @Bind fields to their views: bind looks up each id in the
 * source and casts it to the field's type, and unbind sets the fields back to null.
 */
package normenex.bicycle.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import normenex.hgt.android.R;

public class BicycleHelperDialog$$ViewBinder<T extends BicycleHelperDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.dia_pager_view, "field 'diaPagerView'");
    target.diaPagerView = finder.castView(view, R.id.dia_pager_view, "field 'diaPagerView'");
    view = finder.findRequiredView(source, R.id.dia_page_indicator, "field 'diaPageIndicator'");
    target.diaPageIndicator = finder.castView(view, R.id.dia_page_indicator, "field 'diaPageIndicator'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
  }

  @Override public void unbind(T target) {
    target.diaPagerView = null;
    target.diaPageIndicator = null;
    target.cancelBtn = null;
  }
}
