/*
 * Binds one StationHolder's views to its fields and nulls them on unbind: a node image, left and
 * right connector lines, a number text and a name text. All five ids are required, so bind stops
 * at the first id absent from source. castView fails if a found view's class does not match its
 * field.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class LineSearchedListActivity$StationHolder$$ViewBinder<T extends normenex.hgt.android.activities.LineSearchedListActivity.StationHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.node_img_view, "field 'nodeImgView'");
    target.nodeImgView = finder.castView(view, R.id.node_img_view, "field 'nodeImgView'");
    view = finder.findRequiredView(source, R.id.node_line_view_left, "field 'nodeLineLeftView'");
    target.nodeLineLeftView = finder.castView(view, R.id.node_line_view_left, "field 'nodeLineLeftView'");
    view = finder.findRequiredView(source, R.id.node_line_view_right, "field 'nodeLineRightView'");
    target.nodeLineRightView = finder.castView(view, R.id.node_line_view_right, "field 'nodeLineRightView'");
    view = finder.findRequiredView(source, R.id.node_num_text, "field 'nodeNumText'");
    target.nodeNumText = finder.castView(view, R.id.node_num_text, "field 'nodeNumText'");
    view = finder.findRequiredView(source, R.id.node_name_text, "field 'nodeNameText'");
    target.nodeNameText = finder.castView(view, R.id.node_name_text, "field 'nodeNameText'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the five fields that bind set, so the holder keeps no references into
    // the layout.
    target.nodeImgView = null;
    target.nodeLineLeftView = null;
    target.nodeLineRightView = null;
    target.nodeNumText = null;
    target.nodeNameText = null;
  }
}
