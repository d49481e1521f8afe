/*
 * ButterKnife binding for ImgSelecterActivity. The constructor assigns the sheet container field
 * and attaches a debouncing click listener to the photograph, album and cancel buttons. Each
 * listener forwards the view to onClick, which dispatches on its id. The buttons have no fields in
 * the activity, so their views are held only here, where unbind uses them to remove the listeners.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ImgSelecterActivity_ViewBinding<T extends ImgSelecterActivity> implements Unbinder {
    protected T target;

    private View viewPhotographBtn;
    private View viewAlbumBtn;
    private View viewCancelBtn;

    @UiThread
    public ImgSelecterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with its quoted description if the id is absent, so the
        // layout must contain the container and all three buttons.
        target.container = Utils.findRequiredView(source, R.id.common_img_select_container, "field 'container'");
        view = Utils.findRequiredView(source, R.id.common_img_select_phtograph_btn, "method 'onClick'");
        viewPhotographBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_img_select_album_btn, "method 'onClick'");
        viewAlbumBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_img_select_cancel_btn, "method 'onClick'");
        viewCancelBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;

        viewPhotographBtn.setOnClickListener(null);
        viewPhotographBtn = null;
        viewAlbumBtn.setOnClickListener(null);
        viewAlbumBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;

        this.target = null;
    }
}
