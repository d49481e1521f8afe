/*
 * Shows the code of a bike to unlock, the usage instructions and the charge description, then
 * sends the unlock request. The controller type comes from the "bicycle_mode" argument and the
 * bike id from "id". The controller fetches bike info and charge rules and replies through event
 * bus events. The unlock button stays disabled until bike info arrives, and a successful unlock
 * opens the lock screen and finishes this activity.
 */
package normenex.hgt.bicycle.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.android.modules.LoadAppConfig;
import normenex.hgt.android.utils.GeneralUtils;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtAppFragment;
import normenex.hgt.bicycle.activities.BicycleActivity;
import normenex.hgt.bicycle.controller.BicycleUnlockAutoController;
import normenex.hgt.bicycle.controller.BicycleUnlockBluetoothController;
import normenex.hgt.bicycle.controller.BicycleUnlockManualController;
import normenex.hgt.bicycle.controller.IBicycleUnlockController;
import normenex.hgt.bicycle.events.BicycleUnlockEvent;
import normenex.hgt.bicycle.events.ObtainBicycleInfoEvent;
import normenex.hgt.bicycle.events.ObtainChargeInfoEvent;
import normenex.hgt.bicycle.models.BicycleInfo;
import normenex.hgt.bicycle.models.ChargeInfo;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;

import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleUnlockFragment extends HgtAppFragment {
    @Bind(R.id.use_explain)
    TextView useExplain;
    @Bind(R.id.unlock_code)
    TextView unlockCode;
    @Bind(R.id.action_unlock_bike)
    ImageView actionUnlockBike;
    @Bind(R.id.desc)
    TextView desc;

    private IBicycleUnlockController mController;
    private String mId;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: "bicycle_mode" must be 0 (manual), 1 (bluetooth) or 2 (auto); any other
        // value leaves mController null for the calls below.
        int bicycleType = getArguments().getInt("bicycle_mode");
        switch (bicycleType) {
            case 0:
                this.mController = new BicycleUnlockManualController();
                break;
            case 1:
                this.mController = new BicycleUnlockBluetoothController();
                break;
            case 2:
                this.mController = new BicycleUnlockAutoController();
                break;
            default:
                break;
        }

        // Registers before intController so that events posted during controller setup reach this
        // fragment.
        getEventBus().register(this);
        mController.intController(getContext());

        ActionBar actionBar = ((HgtAppActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(mController.getTitle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_bicycle_unlock, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disabled until onObtainBicycleInfoEvent turns it back on, so no unlock can be sent
        // before the bike lookup answers.
        actionUnlockBike.setEnabled(false);
        mId = getArguments().getString("id");

        unlockCode.setText(resources.getString(R.string.bike_text_21, mId));

        getBicycleCharge();

        useExplain.setText(mController.getUseExplain());

        // The answer arrives as ObtainBicycleInfoEvent.
        mController.getBicycleInfo(mId);

        // When offline, a single-button dialog appears, and its callback finishes the activity
        // however it is closed.
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
            builder.title(R.string.general_text_8);
            builder.msg(resources.getString(R.string.dialog_msg_text_1));
            builder.positive(R.string.general_text_2);
            builder.btnMode(1);
            dialog = builder.show(new ConfirmDialogCallback() {
                @Override
                public boolean onConfirmDialogCallback(boolean isClickPositiveButton) {
                    getActivity().finish();
                    return isClickPositiveButton;
                }
            });
        }
    }

    /**
     * Cached rules for the default user are shown directly; otherwise the controller is asked and
     * replies with ObtainChargeInfoEvent.
     */
    private void getBicycleCharge() {
        BicycleSimpleDataDao dataDao = new BicycleSimpleDataDao();
        ChargeInfo chargeInfo = dataDao.findChargeInfo(LoadAppConfig.DEFAUL_USER);
        if (chargeInfo != null) {
            desc.setText(chargeInfo.getDesc());
        } else {
            mController.getBicycleCharge();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops the offline dialog from outliving the view it was shown over.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mController.destroyController();
        getEventBus().unregister(this);
    }

    @OnClick(R.id.action_unlock_bike)
    void onClick(View v) {
        mController.unLock(mId);
    }

    /**
     * Null info is ignored. Unlike the cached path, text arriving from this event passes through
     * GeneralUtils.toDBC before it is shown.
     */
    @Subscribe
    public void onGetChargeStandardEvent(ObtainChargeInfoEvent event) {
        ChargeInfo chargeInfo = event.getChargeInfo();
        if(chargeInfo != null) {
            desc.setText(GeneralUtils.toDBC(chargeInfo.getDesc()));
        }
    }

    @Subscribe
    public void onBicycleUnlockEvent(BicycleUnlockEvent event) {
        if(event.isSuccess()){
            Bundle bundle = new Bundle();
            // The next screen's mode is read from the app configuration, not from this fragment's
            // own "bicycle_mode" argument. It is passed on under that same key, with
            // "fragment_lock" naming the screen to open.
            int bicycleMode = AppConfig.getConfig(getActivity()).getBicycleMode();
            bundle.putInt("bicycle_mode", bicycleMode);
            BicycleActivity.openActivity(getActivity(), "fragment_lock", bundle);
            getActivity().finish();
        }
    }

    @Subscribe
    public void onObtainBicycleInfoEvent(ObtainBicycleInfoEvent event) {
        BicycleInfo bicycleInfo = event.getBicycleInfo();
        // The button is enabled even when the bike is missing or its state is not 0; in that case
        // a toast warns the user but does not block the tap.
        actionUnlockBike.setEnabled(true);
        if(bicycleInfo == null || bicycleInfo.getState() != 0){
            ShowToast(resources.getString(R.string.bicycle_unavailable_msg), 0);
        }
    }
}
