/*
 * Binds the five view fields of a Station from its inflated node layout and nulls them on unbind.
 * Every lookup is required and cast to the field's type, so a node layout missing any of these ids
 * fails inside the Station constructor.
 */
package ixmeren.client.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class SGLineListActivity$Station$$ViewBinder<T extends ixmeren.client.activities.SGLineListActivity.Station> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.node_img_view, "field 'nodeImgView'");
    target.nodeImgView = finder.castView(view, R.id.node_img_view, "field 'nodeImgView'");
    view = finder.findRequiredView(source, R.id.node_line_view_left, "field 'nodeLineLeftView'");
    target.nodeLineLeftView = finder.castView(view, R.id.node_line_view_left, "field 'nodeLineLeftView'");
    view = finder.findRequiredView(source, R.id.node_line_view_right, "field 'nodeLineRightView'");
    target.nodeLineRightView = finder.castView(view, R.id.node_line_view_right, "field 'nodeLineRightView'");
    view = finder.findRequiredView(source, R.id.node_num_text, "field 'nodeNumText'");
    target.nodeNumText = finder.castView(view, R.id.node_num_text, "field 'nodeNumText'");
    // nodeNameText is typed VerticalTextView, so the cast fails if the view with this id is of
    // another type.
    view = finder.findRequiredView(source, R.id.node_name_text, "field 'nodeNameText'");
    target.nodeNameText = finder.castView(view, R.id.node_name_text, "field 'nodeNameText'");
  }

  /**
   * After unbind, any further setStationInfo call on this Station would reach null fields.
   */
  @Override public void unbind(T target) {
    target.nodeImgView = null;
    target.nodeLineLeftView = null;
    target.nodeLineRightView = null;
    target.nodeNumText = null;
    target.nodeNameText = null;
  }
}
