/*
 * Binds TabBicycleView's repair and deposit buttons, tip container and two tip text views. The
 * constructor finds each required view by id in source and fails when one is missing or of another
 * type. It stores each view on target. unbind sets all five fields and the held target back to
 * null.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TabBicycleView_ViewBinding<T extends TabBicycleView> implements Unbinder {
    protected T target;

    @UiThread
    public TabBicycleView_ViewBinding(T target, View source) {
        this.target = target;

        target.repairBtn = Utils.findRequiredViewAsType(source, R.id.repair_button, "field 'repairBtn'", ImageView.class);
        target.depositBtn = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_deposit, "field 'depositBtn'", ImageView.class);
        target.tipMsgContainer = Utils.findRequiredView(source, R.id.tip_msg_container, "field 'tipMsgContainer'");
        target.firstTipMsgView = Utils.findRequiredViewAsType(source, R.id.first_tip_msg_view, "field 'firstTipMsgView'", TextView.class);
        target.secondTipMsgView = Utils.findRequiredViewAsType(source, R.id.second_tip_msg_view, "field 'secondTipMsgView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.repairBtn = null;
        target.depositBtn = null;
        target.tipMsgContainer = null;
        target.firstTipMsgView = null;
        target.secondTipMsgView = null;

        this.target = null;
    }
}
