/*
 * Binds RecommendLineView's five view fields to views in a source view, and sends clicks on
 * layout_container to the target's onClick. unbind reverses this, and can run only once. Every
 * lookup is required, so a layout missing any of these ids makes the constructor throw.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class RecommendLineView_ViewBinding<T extends RecommendLineView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after target.layoutContainer has been set
   * to null.
   */
  private View layoutContainerClickView;

  @UiThread
  public RecommendLineView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // emptyContainer and posTipView2 are bound as plain View, so no cast check is done for them.
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    view = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer' and method 'onClick'");
    target.layoutContainer = view;
    layoutContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkLinesButton = Utils.findRequiredViewAsType(source, R.id.check_lines_button, "field 'checkLinesButton'", TextView.class);
    target.lineListView = Utils.findRequiredViewAsType(source, R.id.recommend_line_list_view, "field 'lineListView'", LinearLayout.class);
    // Until this line runs, posTipView2 is null, and RecommendLineView's constructor timer checks
    // for that.
    target.posTipView2 = Utils.findRequiredView(source, R.id.all_path_view, "field 'posTipView2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyContainer = null;
    target.layoutContainer = null;
    target.checkLinesButton = null;
    target.lineListView = null;
    target.posTipView2 = null;

    // Removing the listener stops the view from holding the anonymous listener, which captures the
    // target.
    layoutContainerClickView.setOnClickListener(null);
    layoutContainerClickView = null;

    this.target = null;
  }
}
