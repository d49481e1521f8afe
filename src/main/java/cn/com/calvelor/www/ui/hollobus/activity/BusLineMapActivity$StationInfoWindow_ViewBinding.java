package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Binds StationInfoWindow's four TextViews (station name, arrival text, photo button and
 * navigation button) from the inflated window layout, requiring each id to be present. unbind()
 * nulls them and throws on a second call once target has been cleared; StationInfoWindow.release
 * calls it through the stored Unbinder.
 */
public class BusLineMapActivity$StationInfoWindow_ViewBinding<T extends BusLineMapActivity.StationInfoWindow> implements Unbinder {
    protected T target;

    @UiThread
    public BusLineMapActivity$StationInfoWindow_ViewBinding(T target, View source) {
        this.target = target;

        target.lineStname = Utils.findRequiredViewAsType(source, R.id.bus_line_st_name, "field 'lineStname'", TextView.class);
        target.arrivedatText = Utils.findRequiredViewAsType(source, R.id.bus_line_arrivedat_text, "field 'arrivedatText'", TextView.class);
        target.realPhotoBtn = Utils.findRequiredViewAsType(source, R.id.open_real_photo_button, "field 'realPhotoBtn'", TextView.class);
        target.nvBtn = Utils.findRequiredViewAsType(source, R.id.open_nv_button, "field 'nvBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineStname = null;
        target.arrivedatText = null;
        target.realPhotoBtn = null;
        target.nvBtn = null;

        this.target = null;
    }
}
