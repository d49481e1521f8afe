/*
 * Binds WheelChooseDialog's container, both buttons and the wheel by id, failing with the quoted
 * description if any is missing. Both buttons forward clicks, through ButterKnife's debouncing
 * listener, to the same onClick, which tells them apart by id. unbind nulls all four fields; the
 * dialog calls it from onDestroy.
 */
package normenex.hgt.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class WheelChooseDialog$$ViewBinder<T extends WheelChooseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dia_container_view, "field 'diaContainerView'");
    target.diaContainerView = view;
    // Cancel is bound to onClick as well. Its id falls to the default branch, so it only starts
    // the closing animation.
    view = finder.findRequiredView(source, R.id.dia_cancel, "field 'diaCancel' and method 'onClick'");
    target.diaCancel = finder.castView(view, R.id.dia_cancel, "field 'diaCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dia_confirm, "field 'diaConfirm' and method 'onClick'");
    target.diaConfirm = finder.castView(view, R.id.dia_confirm, "field 'diaConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialdo_choose_wheel, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.dialdo_choose_wheel, "field 'wheelView'");
  }

  @Override public void unbind(T target) {
    target.diaContainerView = null;
    target.diaCancel = null;
    target.diaConfirm = null;
    target.wheelView = null;
  }
}
