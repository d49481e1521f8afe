/*
 * Connects BicycleRepairActivity's annotated fields to the views of its layout and wires the
 * upload button to onFrepailCommit; unbind undoes both. The constructor looks up each view by id
 * in source, and ButterKnife throws if one is missing or has the wrong type, naming the field in
 * the message. uploadView is kept only so unbind can detach the click listener.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleRepairActivity_ViewBinding<T extends BicycleRepairActivity> implements Unbinder {
    protected T target;
    private View uploadView;

    @UiThread
    public BicycleRepairActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The quoted text is used only in the error ButterKnife raises when this id is absent or
        // the view is not an EditText.
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.bicycle_code_edit, "field 'codeEdit'", EditText.class);
        target.scanQRCodeBtn = Utils.findRequiredViewAsType(source, R.id.bicycle_scan_qrcode_btn, "field 'scanQRCodeBtn'", ImageView.class);
        target.repairContainer = Utils.findRequiredViewAsType(source, R.id.bicycle_repair_container, "field 'repairContainer'", LinearLayout.class);
        target.describeEdit = Utils.findRequiredViewAsType(source, R.id.bicycle_describe_edit, "field 'describeEdit'", EditText.class);
        target.thumbnailContainer = Utils.findRequiredViewAsType(source, R.id.bicycle_thumbnail_container, "field 'thumbnailContainer'", LinearLayout.class);
        target.photographBtn = Utils.findRequiredViewAsType(source, R.id.bicycle_photograph_btn, "field 'photographBtn'", ImageView.class);
        target.photographText = Utils.findRequiredViewAsType(source, R.id.bicycle_photograph_text, "field 'photographText'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding, so the message names both.
        view = Utils.findRequiredView(source, R.id.bicycle_upload_btn, "field 'uploadBtn' and method 'onFrepailCommit'");
        target.uploadBtn = Utils.castView(view, R.id.bicycle_upload_btn, "field 'uploadBtn'", TextView.class);
        uploadView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its next
        // posted task, so a fast double tap does not call onFrepailCommit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFrepailCommit(p0);
            }
        });
        target.showPhotoView = Utils.findRequiredViewAsType(source, R.id.show_photo_view, "field 'showPhotoView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.codeEdit = null;
        target.scanQRCodeBtn = null;
        target.repairContainer = null;
        target.describeEdit = null;
        target.thumbnailContainer = null;
        target.photographBtn = null;
        target.photographText = null;
        target.uploadBtn = null;
        target.showPhotoView = null;
        // Removing the listener drops its reference to target, so the upload view no longer holds
        // the activity.
        uploadView.setOnClickListener(null);
        uploadView = null;

        this.target = null;
    }
}
