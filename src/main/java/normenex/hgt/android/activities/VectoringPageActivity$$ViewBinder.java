/*
 * Assigns VectoringPageActivity's ViewPager and RadioGroup fields from its layout, and nulls them
 * in unbind. Each view is looked up by id, fails with the quoted field name when missing, and is
 * cast to the field's type.
 */
package normenex.hgt.android.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class VectoringPageActivity$$ViewBinder<T extends VectoringPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vectoring_viewPager, "field 'vectoringViewPager'");
    target.vectoringViewPager = finder.<ViewPager>castView(view, R.id.vectoring_viewPager, "field 'vectoringViewPager'");
    view = finder.findRequiredView(source, R.id.indicate_point_view, "field 'indicatePointView'");
    target.indicatePointView = finder.<RadioGroup>castView(view, R.id.indicate_point_view, "field 'indicatePointView'");
  }

  @Override
  public void unbind(T target) {
    target.vectoringViewPager = null;
    target.indicatePointView = null;
  }
}
