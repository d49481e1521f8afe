/*
 * Binds the five views of one station node to a StationHolder: the node image, the connecting line
 * segments on its left and right, and the number and name texts. Each one is looked up in the
 * given row view and cast to its field's type, and unbind clears all five.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;

public class LineListActivity$StationHolder$$ViewBinder<T extends normenex.hgt.android.activities.LineListActivity.StationHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.node_img_view, "field 'nodeImgView'");
    target.nodeImgView = finder.castView(view, normenex.hgt.android.R.id.node_img_view, "field 'nodeImgView'");
    // The two segments are separate fields, so each side can be changed on its own.
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.node_line_view_left, "field 'nodeLineLeftView'");
    target.nodeLineLeftView = finder.castView(view, normenex.hgt.android.R.id.node_line_view_left, "field 'nodeLineLeftView'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.node_line_view_right, "field 'nodeLineRightView'");
    target.nodeLineRightView = finder.castView(view, normenex.hgt.android.R.id.node_line_view_right, "field 'nodeLineRightView'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.node_num_text, "field 'nodeNumText'");
    target.nodeNumText = finder.castView(view, normenex.hgt.android.R.id.node_num_text, "field 'nodeNumText'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.node_name_text, "field 'nodeNameText'");
    target.nodeNameText = finder.castView(view, normenex.hgt.android.R.id.node_name_text, "field 'nodeNameText'");
  }

  @Override
  public void unbind(T target) {
    target.nodeImgView = null;
    target.nodeLineLeftView = null;
    target.nodeLineRightView = null;
    target.nodeNumText = null;
    target.nodeNameText = null;
  }
}
