/*
 * Fills a guide page holder's image and button fields from one inflated page view, and clears them
 * in unbind. A missing id fails with the quoted field name, and a wrong view type fails at the
 * cast.
 */
package normenex.hgt.android.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class VectoringPageActivity$VectoringPageHolder$$ViewBinder<T extends VectoringPageActivity.VectoringPageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vectoring_imgview, "field 'vectoringImgview'");
    target.vectoringImgview = finder.<ImageView>castView(view, R.id.vectoring_imgview, "field 'vectoringImgview'");
    view = finder.findRequiredView(source, R.id.entry_btn, "field 'entryBtn'");
    target.entryBtn = finder.<Button>castView(view, R.id.entry_btn, "field 'entryBtn'");
  }

  @Override
  public void unbind(T target) {
    target.vectoringImgview = null;
    target.entryBtn = null;
  }
}
