/*
 * ButterKnife binding for CaptureQRCodeActivity. The constructor assigns the two destination text
 * views and the flashlight label from source, and fails with the quoted description if any id is
 * absent. No click listeners are attached. unbind nulls the three fields and then target, so
 * calling it twice throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class CaptureQRCodeActivity_ViewBinding<T extends CaptureQRCodeActivity> implements Unbinder {
    protected T target;


    @UiThread
    public CaptureQRCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.destText1 = Utils.findRequiredViewAsType(source, R.id.capture_dest_text_1, "field 'destText1'", TextView.class);
        target.destText2 = Utils.findRequiredViewAsType(source, R.id.capture_dest_text_2, "field 'destText2'", TextView.class);
        target.flaslightBtn = Utils.findRequiredViewAsType(source, R.id.capture_flashlight_btn, "field 'flaslightBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.destText1 = null;
        target.destText2 = null;
        target.flaslightBtn = null;

        this.target = null;
    }
}
