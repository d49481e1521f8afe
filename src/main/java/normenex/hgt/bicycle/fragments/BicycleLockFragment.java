/*
 * Shows a rented bike's password, pickup time, running duration and fee, and lets the user lock
 * it. Requests go through a manual lock controller, and results come back as event bus events:
 * ObtainBicycleContractEvent supplies bicycleInfo, and ObtainChargeInfoEvent or a local cache
 * supplies chargeInfo. Once both are known, calculateDuringTimeAndCost refreshes duration and fee
 * and reposts itself every five seconds. Bus registration lasts from onCreate to onDestroy, but
 * views exist only between onCreateView and onDestroyView, so the handlers check a bound view for
 * null before touching the UI.
 */
package normenex.hgt.bicycle.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.models.Location;
import normenex.hgt.android.modules.LoadAppConfig;
import normenex.hgt.android.utils.FormatDateTool;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtAppFragment;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.activities.BicyclePayActivity;
import normenex.hgt.bicycle.activities.BicycleStationListActivity;
import normenex.hgt.bicycle.controller.BicycleLockManualController;
import normenex.hgt.bicycle.controller.IBicycleLockController;
import normenex.hgt.bicycle.events.BicycleLockCancelEvent;
import normenex.hgt.bicycle.events.BicycleLockEvent;
import normenex.hgt.bicycle.events.ObtainBicycleContractEvent;
import normenex.hgt.bicycle.events.ObtainChargeInfoEvent;
import normenex.hgt.bicycle.models.BicycleInfo;
import normenex.hgt.bicycle.models.ChargeInfo;
import normenex.hgt.bicycle.utils.Utils;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;

import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicycleLockFragment extends HgtAppFragment {
    @Bind(R.id.bicycle_pwd)
    TextView bicyclePwd;
    @Bind(R.id.action_lock_bike)
    View actionLockBike;
    @Bind(R.id.take_bike_time)
    TextView takeBikeTime;
    @Bind(R.id.use_bike_duration)
    TextView useBikeDuration;
    @Bind(R.id.use_bike_outlay)
    TextView useBikeOutlay;
    @Bind(R.id.describe_text)
    TextView describeText;

    /**
     * Holds the most recently shown confirm dialog so that its own callback can dismiss it.
     */
    private Dialog dialog;
    /**
     * Set by the contract event; the refresh loop needs this and chargeInfo to both be non-null.
     */
    private BicycleInfo bicycleInfo;
    private ChargeInfo chargeInfo;
    private IBicycleLockController mController;
    /**
     * Created on the thread that builds the fragment, so pullingRunnable runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Forms a repeating loop, because every run reposts itself through calculateDuringTimeAndCost;
     * onDestroyView removes it.
     */
    private Runnable pullingRunnable = new Runnable() {
        @Override
        public void run() {
            calculateDuringTimeAndCost();
        }
    };
    /**
     * Refresh period in milliseconds: 5 * 1000 = 5000, so the duration and fee update every five
     * seconds.
     */
    private static int INTERVAl = 5 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mController = new BicycleLockManualController();
        // Registering before intController lets this fragment receive any event the controller
        // posts while it initialises; Guava's EventBus delivers only to subscribers registered at
        // post time.
        getEventBus().register(this);
        mController.intController(getContext());

        setHasOptionsMenu(true);

        ActionBar actionBar = ((HgtAppActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle(mController.getTitle());
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_bicycle_lock, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bicycleInfo can already be set here if the contract event arrived while no view was
        // bound; that handler stores the bike and returns early, and the info is shown now
        // instead.
        if (bicycleInfo != null) {
            showBicycleInfo();
        }
        getBicycleCharge();

        // When offline, a single-button dialog appears, and its callback finishes the activity
        // whichever way it is closed.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_check_bike_station, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.show_bicycle_station) {
            BicycleStationListActivity.openBicycleLocationList(getActivity(), true);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Looks for cached charge rules for the default user. If none are cached, it asks the
     * controller, which answers later with ObtainChargeInfoEvent. If rules are cached, it shows
     * their description and starts the refresh loop once the bike is also known.
     */
    private void getBicycleCharge() {
        BicycleSimpleDataDao dataDao = new BicycleSimpleDataDao();
        chargeInfo = dataDao.findChargeInfo(LoadAppConfig.DEFAUL_USER);
        if (chargeInfo == null) {
            mController.getBicycleCharge();
        } else {
            describeText.setText(chargeInfo.getDesc());
        }

        if(bicycleInfo != null && chargeInfo != null) {
            calculateDuringTimeAndCost();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh loop before the views are unbound; otherwise a pending run would call
        // setText on fields that unbind has just set to null.
        handler.removeCallbacks(pullingRunnable);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the setup in onCreate, so the fragment stays subscribed for its whole life,
        // even while it has no view.
        mController.destroyController();
        getEventBus().unregister(this);
    }

    @OnClick(R.id.action_lock_bike)
    void onClick(View v) {
        final HgtApplication app = ((HgtApplication)getActivity().getApplicationContext());
        Location location = app.getLocation();

        // A null location means the application has no position yet, so the user is offered the
        // GPS settings instead of a lock request.
        if (location == null) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
            builder.title(R.string.general_text_8);
            builder.msg(R.string.require_gps_msg);
            builder.positive(R.string.general_text_2);
            builder.negative(R.string.general_text_3);
            dialog = builder.show(new ConfirmDialogCallback() {
                @Override
                public boolean onConfirmDialogCallback(boolean isClickPositiveButton) {
                    if (isClickPositiveButton) {
                        PhoneUtils.openGPSActivity(getActivity());
                    }
                    dialog.dismiss();
                    // The dialog is dismissed explicitly above, and false is returned in both
                    // branches.
                    return false;
                }
            });
        } else {
            // Uses the bike id from the contract event; showBicycleInfo is what enables this
            // button once that info is present.
            mController.lock(bicycleInfo.getId());
        }
    }

    @Subscribe
    public void onObtainChargeInfoEvent(ObtainChargeInfoEvent event) {
        // The rules are stored even when no view is bound, so a later bike event can still compute
        // the fee.
        chargeInfo = event.getChargeInfo();

        if (describeText == null) {
            return;
        }
        describeText.setText(chargeInfo.getDesc());

        if(bicycleInfo != null) {
            calculateDuringTimeAndCost();
        }
    }

    @Subscribe
    public void onObtainBicycleContractEvent(ObtainBicycleContractEvent event) {
        if(event.getBicycleInfo() == null) {
            ShowToast("获取自行车数据失败，请您与客服联系！", 1);
            getActivity().finish();
        }else {
            bicycleInfo = event.getBicycleInfo();

            // A null field means the view is not bound yet; onViewCreated displays the stored bike
            // later.
            if (bicyclePwd == null) {
                return;
            }
            showBicycleInfo();
            if(chargeInfo != null) {
                calculateDuringTimeAndCost();
            }
        }
    }

    /**
     * Writes the password into a formatted string, shows the pickup time, and enables the lock
     * button.
     */
    private void showBicycleInfo() {
        bicyclePwd.setText(resources.getString(R.string.bicycle_pwd, bicycleInfo.getPassword()));
        takeBikeTime.setText(FormatDateTool.formatMonthDayAndHourMinute(bicycleInfo.getPickUpAt()));

        actionLockBike.setEnabled(true);
    }

    @Subscribe
    public void onBicycleLockEvent(BicycleLockEvent event) {
        if (event.isSuccess()) {
            // A non-zero payType sends the user to payment and closes this screen. Zero means the
            // lock was free, and a confirmation dialog closes it instead. Failed results leave the
            // screen unchanged.
            if (event.getLockState().getPayType() != 0) {
                BicyclePayActivity.openActivity(getActivity(), null);
                getActivity().finish();
            } else {
                //免费锁车
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
                builder.title(R.string.general_text_8);
                builder.msg(R.string.free_lock_bike_success_msg);
                builder.positive(R.string.general_text_2);
                builder.btnMode(1);
                dialog = builder.show(new ConfirmDialogCallback() {
                    @Override
                    public boolean onConfirmDialogCallback(boolean isClickPositiveButton) {
                        dialog.dismiss();
                        getActivity().finish();
                        return isClickPositiveButton;
                    }
                });
            }
        }
    }

    @Subscribe
    public void onBicycleLockCancelEvent(BicycleLockCancelEvent event) {
    }

    /**
     * Both chargeInfo and bicycleInfo must be set. If chargeable is 1, the fee is computed from
     * the charge rules and the pickup time; any other value shows the free label. The method then
     * updates the elapsed time and schedules its next run in INTERVAl milliseconds.
     */
    private void calculateDuringTimeAndCost() {
        if (chargeInfo.getChargeable() == 1) {
            useBikeOutlay.setText(resources.getString(R.string.bike_text_9, FormatPriceTool.formatPrice(Utils.realTotalPrice(chargeInfo, bicycleInfo.getPickUpAt()))));
        } else {
            useBikeOutlay.setText(resources.getString(R.string.bicycle_current_charger, resources.getString(R.string.free_charger)));
        }

        useBikeDuration.setText(FormatDateTool.caculateDuringTime(bicycleInfo.getPickUpAt()));
        handler.postDelayed(pullingRunnable, INTERVAl);
    }
}
