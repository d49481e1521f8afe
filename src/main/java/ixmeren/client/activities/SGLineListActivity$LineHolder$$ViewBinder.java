/*
 * Fills a LineHolder's four view fields from the row view passed as source and nulls them on
 * unbind. Each id is looked up as required and cast to the field's declared type, so a row layout
 * lacking one fails inside LineHolder's constructor, before any click listener is set.
 */
package ixmeren.client.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class SGLineListActivity$LineHolder$$ViewBinder<T extends ixmeren.client.activities.SGLineListActivity.LineHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'hscrollView'");
    // hscrollView is typed LinearLayout, so the view with this id must be a LinearLayout for the
    // cast to succeed.
    target.hscrollView = finder.castView(view, R.id.horizontalScrollView, "field 'hscrollView'");
    view = finder.findRequiredView(source, R.id.path_code_text, "field 'pathCodeText'");
    target.pathCodeText = finder.castView(view, R.id.path_code_text, "field 'pathCodeText'");
    view = finder.findRequiredView(source, R.id.path_name_text, "field 'pathNameText'");
    target.pathNameText = finder.castView(view, R.id.path_name_text, "field 'pathNameText'");
    view = finder.findRequiredView(source, R.id.path_business_time, "field 'pathBusinessTime'");
    target.pathBusinessTime = finder.castView(view, R.id.path_business_time, "field 'pathBusinessTime'");
  }

  @Override public void unbind(T target) {
    target.hscrollView = null;
    target.pathCodeText = null;
    target.pathNameText = null;
    target.pathBusinessTime = null;
  }
}
