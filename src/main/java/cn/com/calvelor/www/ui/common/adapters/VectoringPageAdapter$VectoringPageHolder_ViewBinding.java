/*
 * Looks up a VectoringPageHolder's image view and entry button by id in a page view, stores them
 * in the holder's fields, and clears those fields again when unbind is called.
 */
package cn.com.calvelor.www.ui.common.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class VectoringPageAdapter$VectoringPageHolder_ViewBinding<T extends VectoringPageAdapter.VectoringPageHolder> implements Unbinder {

    /**
     * The holder whose fields this binding fills; unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public VectoringPageAdapter$VectoringPageHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The lookup fails, with the quoted field name in its message, if the id is missing from
        // the layout or the view is not of the given type.
        target.vectoringImageView = Utils.findRequiredViewAsType(source, R.id.vectoring_imgview, "field 'vectoringImageView'", ImageView.class);
        target.entryBtn = Utils.findRequiredViewAsType(source, R.id.entry_btn, "field 'entryBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.vectoringImageView = null;
        target.entryBtn = null;

        this.target = null;
    }
}
