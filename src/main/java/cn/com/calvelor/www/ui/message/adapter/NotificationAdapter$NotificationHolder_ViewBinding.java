/*
 * Fills the five view fields of NotificationAdapter.NotificationHolder from a row view by id. The
 * icon and two text views are checked against their expected types, while topLine and
 * contentContainer are taken as plain View. unbind nulls every field and clears target, so calling
 * it a second time throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NotificationAdapter$NotificationHolder_ViewBinding<T extends NotificationAdapter.NotificationHolder> implements Unbinder {
    protected T target;


    @UiThread
    public NotificationAdapter$NotificationHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
        // These two fields are declared as View, so no type check is needed.
        target.topLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'topLine'");
        target.contentContainer = Utils.findRequiredView(source,R.id.content_container,"field 'contentContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means these bindings were already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.imgIcon = null;
        target.textView = null;
        target.timeView = null;
        target.topLine = null;
        target.contentContainer = null;

        this.target = null;
    }
}
