/*
 * Binds the six plain View fields of BicycleServiceActivity to layout views by id, and unbind sets
 * them back to null. No listeners are set here; the activity attaches them itself in
 * initEventAndData.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleServiceActivity_ViewBinding<T extends BicycleServiceActivity> implements Unbinder {

    protected T target;

    @UiThread
    public BicycleServiceActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, naming the field in the message.
        target.serviceContainer = Utils.findRequiredView(source, R.id.bicycle_service_container, "field 'serviceContainer'");
        target.contentContainer = Utils.findRequiredView(source, R.id.service_content_container, "field 'contentContainer'");
        target.cancelBtn = Utils.findRequiredView(source, R.id.service_cancel_button, "field 'cancelBtn'");
        target.unlockBtn = Utils.findRequiredView(source, R.id.service_unlock_button, "field 'unlockBtn'");
        target.repairBtn = Utils.findRequiredView(source, R.id.service_repail_button, "field 'repairBtn'");
        target.guideBtn = Utils.findRequiredView(source, R.id.service_guide_button, "field 'guideBtn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.serviceContainer = null;
        target.contentContainer = null;
        target.cancelBtn = null;
        target.unlockBtn = null;
        target.repairBtn = null;
        target.guideBtn = null;

        this.target = null;
    }
}
