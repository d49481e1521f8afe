/*
 * Shows a cancellable menu dialog with four repair and help choices. Three of the choices open a
 * web page from the URL constants, and one starts the bike repair screen; after any choice the
 * dialog dismisses itself. Cancelling the dialog releases the click bindings.
 */
package cn.com.calvelor.www.ui.hollobicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleRepairActivity;

public class RepairDialog extends Dialog implements DialogInterface.OnCancelListener {

    private View contentView;
    private Unbinder unbinder;

    public RepairDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = View.inflate(context, R.layout.dialog_repair_view,null);
        unbinder = ButterKnife.bind(this,contentView);
        setContentView(contentView);
        setOnCancelListener(this);
    }

    /**
     * All four ids share this handler. The switch picks the action from the clicked view's id, and
     * an id with no matching case only dismisses the dialog.
     */
    @OnClick({R.id.repair_no_unlock_btn,R.id.repair_bike_btn,R.id.repair_contract_service_btn,R.id.repair_user_guide_btn}) void onClick(View v) {
                switch (v.getId()) {
                    case R.id.repair_no_unlock_btn:
                        WebViewActivity.openUrl(getContext(), UrlConstants.BICYCLE_LOCK_NOT_OPEN);
                        break;
                    case R.id.repair_bike_btn:
                        BicycleRepairActivity.start(getContext());
                        break;
                    case R.id.repair_contract_service_btn:
                        WebViewActivity.openUrl(getContext(),UrlConstants.BICYCLE_SERVICE);
                        break;
                    case R.id.repair_user_guide_btn:
                        WebViewActivity.openUrl(getContext(),UrlConstants.BICYCLE_USAGE_HELP);
                        break;
                }
        // dismiss, unlike cancel, does not trigger onCancel, so the bindings are not released
        // after a choice is made.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        unbinder.unbind();
    }

    public static void showRepair(Context context) {
        RepairDialog dialog = new RepairDialog(context);
        dialog.show();
    }
}
