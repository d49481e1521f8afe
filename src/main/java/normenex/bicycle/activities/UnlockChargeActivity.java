/*
 * Shows an active bicycle rental: when it began, a ticking elapsed-time label, a running cost
 * estimate, either the lock password or an auto-lock panel, and an optional advertisement; it also
 * lets the rider return the bike. Rental data (BicycleInfo) comes from the launching intent or
 * from a contract request, while pricing (ChargeInfo) and ad data come from the cached AppConfig
 * or a config request. Either source may arrive first, and CostPrice only computes once it holds
 * both. CostDateTime re-posts itself every second on a Handler, refreshing elapsed time and cost,
 * until onDestroy removes it. Returning the bike sends a lock request and then finishes; a
 * BicycleLockedEvent on the event bus also closes the screen.
 */
package normenex.bicycle.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.eventbus.Subscribe;

import generics.views.Progress;

import normenex.bicycle.BicycleTools;
import normenex.bicycle.dialogs.NomalDialog;
import normenex.bicycle.events.BicycleLockedEvent;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.http.responses.LockResponse;
import normenex.bicycle.models.BicycleAdInfo;
import normenex.bicycle.models.BicycleInfo;
import normenex.bicycle.models.BikeLock;
import normenex.bicycle.models.ChargeInfo;
import normenex.bicycle.models.LockInfo;
import normenex.bicycle.modules.BicycleHeartStateHandler;
import normenex.bicycle.modules.BicycleLockChecked;
import normenex.hgt.android.R;
import normenex.hgt.android.activities.WebviewActivity;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.android.utils.DateUtils;
import normenex.hgt.android.utils.FilePathTool;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.AppGeneralDao;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainConfigResponse;

import java.util.ArrayList;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.upyun.UpYunManager;
import lib.framework.hollo.utils.BitmapTools;

public class UnlockChargeActivity extends HgtAppActivity {

    @Bind(R.id.checkout_help_btn)
    TextView checkoutHelpBtn;

    @Bind(R.id.unlock_at_time)
    TextView unlockAtTime;
    @Bind(R.id.unlock_use_time)
    TextView unlockUseTime;

    @Bind(R.id.pwd_unlock_cost_view)
    View pwdUnlockCostView;
    @Bind(R.id.auto_unlock_cost_view)
    View autoUnlockCostView;

    @Bind(R.id.pwd_unlock_text)
    TextView pwdUnlockText;
    @Bind(R.id.pwd_unlock_cost_text)
    TextView pwdUnlockCostText;
    @Bind(R.id.auto_unlock_cost_text)
    TextView autoUnlockCostText;

    @Bind(R.id.adv_img)
    ImageView advImg;
    @Bind(R.id.adv_link)
    TextView advLink;

    @Bind(R.id.adv_normal_view)
    View advNormalView;

    @Bind(R.id.adv_real_view)
    View advRealView;

    /**
     * Read directly by CostDateTime.update on every tick, so the timer must only start after this
     * is assigned; onCreate and loadBicycleInfoData both assign it before calling the helpers'
     * onBicycleInfoData.
     */
    private BicycleInfo mBicycleInfo;

    private CheckoutHelp mCheckoutHelp;
    private CostDateTime mCostDateTime;
    private CostPrice mCostPrice;
    private Advertisement mAdvertisement;

    /**
     * Debounces the return-help menu item: cleared when the help dialog opens and set back one
     * second later, so rapid taps open only one dialog.
     */
    private boolean touchEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_unlock_charge);
        // Must precede helper construction below, because CheckoutHelp and Advertisement attach
        // click listeners to bound views in their constructors.
        ButterKnife.bind(this);
        // Registration is what lets onBicycleLockedEvent receive events and close this screen.
        getEventBus().register(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("自行车");
        actionBar.setDisplayHomeAsUpEnabled(true);

        mCheckoutHelp = new CheckoutHelp();
        mCostDateTime = new CostDateTime();
        mCostPrice = new CostPrice();
        mAdvertisement = new Advertisement();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bicycle_info")) {
            mBicycleInfo = (BicycleInfo)bundle.getSerializable("bicycle_info");
        }
        // With no usable extra the rental is fetched; the helpers are fed only when it arrives, so
        // the elapsed-time timer does not start until then.
        if (mBicycleInfo == null) { //load contract info
            loadBicycleInfoData();
        } else {
            mCheckoutHelp.onBicycleInfoData(mBicycleInfo);
            mCostDateTime.onBicycleInfoData(mBicycleInfo);
            mCostPrice.onBicycleInfoData(mBicycleInfo);
        }

        // Runs in both branches; because CostPrice waits for both rental and pricing data, it does
        // not matter which of the two loads finishes first.
        loadAppConfigData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the stored config is refreshed here; the price and ad already on screen keep the
        // data supplied by loadAppConfigData.
        VolleyRequestHelper.obtainConfig(0, new OnRequestFinishListener<ObtainConfigResponse>() {
            @Override
            public void onRequestFinished(ObtainConfigResponse response, ResponsAttachInfo info, VolleyError err) {
                if (info != null && info.getCode() == 0 && response != null) {
                    AppGeneralDao dao = new AppGeneralDao();
                    dao.updateAppConfig(response.getAppConfig());

                    // When the heart reports bicycle state 2, control passes to
                    // BicycleHeartStateHandler; its callback here is empty, so the result is
                    // ignored.
                    if (info.getHeart().getBicycle() == 2) {
                        BicycleHeartStateHandler.openHanlder(UnlockChargeActivity.this, false, new BicycleHeartStateHandler.OnHandlerListener() {
                            @Override
                            public void onHanldeSuccess(boolean isSuccess) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second timer; without this the Handler would keep re-posting the runnable
        // after the activity is gone.
        mCostDateTime.onDestory();
    }

    /**
     * Empty and without a super call, so an intent delivered to an existing instance neither
     * replaces getIntent() nor reloads the rental.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bicycle_lock, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and lock are consumed here and return true; every other item, including
        // return-help, falls through to super and returns its result.
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.bicycle_lock) {
            lockBicycleDialog();
        } else {
            // While touchEnable is false a second tap opens no dialog but is still passed to
            // super.
            if (item.getItemId() == R.id.menu_return_help && touchEnable) {
                touchEnable = false;

                ArrayList<BicycleHelperDialog.HelpType> types = new ArrayList<BicycleHelperDialog.HelpType>();
                types.add(BicycleHelperDialog.HelpType.RETURN_HELP);
                BicycleHelperDialog.openDialog(UnlockChargeActivity.this, types);

                // The Handler is created on the main thread, so touchEnable is restored there 1000
                // ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchEnable = true;
                    }
                }, 1000);
            }
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void lockBicycleDialog() {

        // With no signed-in account the method does nothing and no dialog appears.
        final Account account = getAccount();
        if (account != null) {
            final NomalDialog dialog = new NomalDialog(this);
            dialog.setPositiveEndable(true);
            dialog.setNegativeEndable(true);

            dialog.setPositiveText("确认");
            dialog.setNegativeText("取消");
            dialog.setDiaTitle( "提示");
            dialog.setDiaMsg("确认停止使用该车辆，并合上车锁？");

            dialog.setOnActionListener(new NomalDialog.OnActionListener() {
                @Override
                public void onAction(Dialog d, NomalDialog.ActionType actionType) {
                    if (actionType == NomalDialog.ActionType.POSITIVE) {
                        // The locally stored rental for this uid is used if it has a contract id;
                        // otherwise the contract is fetched first, and a null response produces a
                        // failure toast instead of a lock request.
                        BicycleSimpleDataDao dao = new BicycleSimpleDataDao();
                        BicycleInfo bicycleInfo = dao.findBicycleInfo( account.getUser().getUid());

                        if (bicycleInfo != null && bicycleInfo.getContractId() != null) {
                            returnBicycle(bicycleInfo);
                        } else {
                            BicycleHttpRequestHelper.obtainBicycleContractRequest(new OnRequestFinishListener<BicycleInfo>() {
                                @Override
                                public void onRequestFinished(BicycleInfo response, ResponsAttachInfo info, VolleyError err) {
                                    if (response != null) {
                                        returnBicycle(response);
                                    } else {
                                        ShowToastTool.showMsgLong(getApplicationContext(), "还车失败");
                                    }
                                }
                            });
                        }
                    }
                    // Runs for both buttons; any lock request started above continues
                    // asynchronously after the dialog closes.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void returnBicycle(BicycleInfo bicycleInfo) {
        BikeLock bikeLock = new BikeLock();
        // Seconds since the epoch, the same unit as BicycleInfo.getPickUpAt.
        long timeStamp = System.currentTimeMillis() / 1000;
        bikeLock.setLockTimeStamp(timeStamp);
        bikeLock.setContractId(bicycleInfo.getContractId());
        bikeLock.setLocation(getGenericsLocation());

        BicycleHttpRequestHelper.lockRequest(bikeLock, new OnRequestFinishListener<LockResponse>() {
            @Override
            public void onRequestFinished(LockResponse response, ResponsAttachInfo info, VolleyError err) {
                // Code 0 stops the lock check and deletes the local rental record; anything else
                // shows a failure toast. The screen finishes in both cases.
                if (info != null && info.getCode() == 0) {
                    BicycleLockChecked.newInstance(UnlockChargeActivity.this).checking(false);
                    Account account = getAccount();
                    BicycleSimpleDataDao dao = new BicycleSimpleDataDao();
                    dao.removeBicyceInfo( account.getUser().getUid());
                } else {
                    ShowToastTool.showMsgLong(getApplicationContext(), "还车失败!");
                }
                finish();
            }
        });
    }

    @Subscribe
    public void onBicycleLockedEvent(BicycleLockedEvent event) {
        finish();
    }

    //load contract info
    private void loadBicycleInfoData() {
        final Progress progress = new Progress(this);
        progress.show();

        BicycleHttpRequestHelper.obtainBicycleContractRequest(new OnRequestFinishListener<BicycleInfo>() {
            @Override
            public void onRequestFinished(BicycleInfo bicycleInfo, ResponsAttachInfo info, VolleyError err) {
                // Dismissed before the result is inspected, so the spinner closes on every
                // outcome.
                progress.dismiss();

                // Code 0 stores the rental and feeds the helpers; another code toasts the server
                // message; with no info a toast appears only if the error carries a network
                // response, otherwise the failure is silent.
                if (info != null) {
                    if (info.getCode() == 0) {
                        mBicycleInfo = bicycleInfo;
                        mCheckoutHelp.onBicycleInfoData(mBicycleInfo);
                        mCostDateTime.onBicycleInfoData(mBicycleInfo);
                        mCostPrice.onBicycleInfoData(mBicycleInfo);
                    } else {
                        ShowToastTool.showMsgLong(UnlockChargeActivity.this, info.getMsg());
                    }
                } else if (err != null && err.networkResponse != null){
                    ShowToastTool.showMsgLong(UnlockChargeActivity.this, "获取自行车的费用信息失败!");
                }
            }
        });
    }

    private void loadAppConfigData() {

        final AppGeneralDao dao = new AppGeneralDao();
        // A cached config is applied at once; only when none is stored is one requested, stamped
        // with the response timestamp and then saved.
        AppConfig appConfig = dao.findAppConfig();
        if (appConfig == null) {
            VolleyRequestHelper.obtainConfig(0, new OnRequestFinishListener<ObtainConfigResponse>() {
                @Override
                public void onRequestFinished(ObtainConfigResponse response, ResponsAttachInfo info, VolleyError err) {
                    if (response != null && response.getAppConfig() != null) {
                        AppConfig config = response.getAppConfig();
                        config.setTimestamp(response.getTimestamp());

                        if (mCostPrice != null) {
                            mCostPrice.onChargeInfoData(config.getChargeInfo());
                        }
                        if (mAdvertisement != null) {
                            mAdvertisement.onBicycleAdInfoData(config.getBicycleAdInfo());
                        }
                        dao.updateAppConfig(config);
                    }
                }
            });
        } else {
            mCostPrice.onChargeInfoData(appConfig.getChargeInfo());
            mAdvertisement.onBicycleAdInfoData(appConfig.getBicycleAdInfo());
        }
    }

    /**
     * A null bicycleInfo omits the extra, which makes onCreate load the contract itself.
     */
    public static void openActivity(Context context, BicycleInfo bicycleInfo) {
        Intent intent = new Intent(context, UnlockChargeActivity.class);
        if (bicycleInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bicycle_info", bicycleInfo);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a fixed help web page on tap; onBicycleInfoData is intentionally inert here and only
     * keeps the call pattern uniform.
     */
    private class CheckoutHelp implements View.OnClickListener {

        private CheckoutHelp() {
            checkoutHelpBtn.setOnClickListener(this);
        }

        private void onBicycleInfoData(BicycleInfo mBicycleInfo) {

        }

        @Override
        public void onClick(View v) {
            WebviewActivity.open(UnlockChargeActivity.this, "http://m.bikeshare.example/hgt/bicycle/return_bicycle.html");
        }
    }


    /**
     * Computes the running cost shown to the rider from pickup time and ChargeInfo; it is called
     * when either input arrives and on every one-second tick.
     */
    private class CostPrice {
        /**
         * Points at whichever cost label is visible for this lock type, so the price update writes
         * to the right panel.
         */
        private TextView currentTextView;
        private BicycleInfo mBicycleInfo;
        private ChargeInfo mChargeInfo;

        /**
         * 1440 minutes, the span billed at the daily cap.
         */
        private int minutesInDay = 60 * 24;

        private void onBicycleInfoData(BicycleInfo bicycleInfo) {

            mBicycleInfo = bicycleInfo;
            LockInfo lockInfo = mBicycleInfo.getLockInfo();
            if (lockInfo != null) {
                // Handle type 0 shows the password panel with the lock password; every other type
                // shows the auto panel. A null LockInfo leaves both panels and currentTextView
                // unchanged.
                if (lockInfo.getHandleType() == 0) {
                    autoUnlockCostView.setVisibility(View.GONE);
                    pwdUnlockCostView.setVisibility(View.VISIBLE);

                    pwdUnlockText.setText("车锁密码：" + lockInfo.getPassword());
                    currentTextView = pwdUnlockCostText;
                } else {
                    autoUnlockCostView.setVisibility(View.VISIBLE);
                    pwdUnlockCostView.setVisibility(View.GONE);
                    currentTextView = autoUnlockCostText;
                }
            }

            onUpdateChargeInfo();
        }

        private void onChargeInfoData(ChargeInfo chargeInfo) {

            mChargeInfo = chargeInfo;
            // A null argument still clears the stored ChargeInfo but triggers no redraw.
            if (mChargeInfo != null) {
                onUpdateChargeInfo();
            }
        }

        private void onUpdateChargeInfo() {
            // Only chargeable 1 produces a price; otherwise the cost label is left untouched.
            if (mBicycleInfo != null && mChargeInfo != null && mChargeInfo.getChargeable() == 1 && currentTextView != null) {
                long nowTS = System.currentTimeMillis() / 1000;
                long durationSecondes = nowTS - mBicycleInfo.getPickUpAt();
                // The +1 counts a started minute in full. Example: picked up 3600 s ago gives 61
                // minutes; with 30 free minutes 31 remain.
                int durationMinutes = (int) durationSecondes / 60 + 1;
                durationMinutes = durationMinutes - mChargeInfo.getFreeMinutes();

                // Still inside the free period, shown as a zero price.
                if (durationMinutes < 0) {
                    currentTextView.setText(getString(R.string.bicycle_current_cost_text, FormatPriceTool.formatPrice(0f)));
                } else if (durationMinutes >= minutesInDay) {
                    int days = durationMinutes / minutesInDay;
                    float daysPrice = mChargeInfo.getMaxChargeOnDay() * days;

                    // started hours are charged in full
                    int hours = (durationMinutes % minutesInDay + 59) / 60;
                    float hourPrice = hours * mChargeInfo.getChargePerHour();

                    float price = daysPrice + hourPrice;
                    currentTextView.setText(getString(R.string.bicycle_current_cost_text, FormatPriceTool.formatRoundingPrice(price)));
                } else {
                    // Rounds up to whole hours: 31 minutes gives 1 hour, 61 gives 2; exactly 0
                    // billable minutes gives 0 hours and a zero price.
                    int hours = (durationMinutes + 59) / 60;
                    float price = hours * mChargeInfo.getChargePerHour();
                    currentTextView.setText(getString(R.string.bicycle_current_cost_text, FormatPriceTool.formatPrice(price)));
                }
            }
        }
    }

    private class CostDateTime implements Runnable {

        private Handler delayHandler = new Handler();
        /**
         * Tick period in milliseconds.
         */
        private int interval = 1000;

        private void onBicycleInfoData(BicycleInfo mBicycleInfo) {

            // pickUpAt is in seconds; the formatter takes milliseconds.
            long mesc = mBicycleInfo.getPickUpAt() * 1000L;
            String dateStr = DateUtils.formatBicycleDate(mesc);
            unlockAtTime.setText(dateStr);

            // Updates immediately, then schedules the first tick; run re-posts itself after that.
            update();
            if (delayHandler != null) {
                delayHandler.postDelayed(this, interval);
            }
        }

        @Override
        public void run() {
            try {
                update();
                mCostPrice.onUpdateChargeInfo();

                // delayHandler is null once onDestory has run, so a tick already executing does
                // not reschedule.
                if (delayHandler != null) {
                    delayHandler.postDelayed(this, interval);
                }
            } catch (Exception e) {

            }

        }

        private void update() {
            // Elapsed seconds since pickup, recomputed from the clock each tick rather than
            // counted, so missed ticks do not drift.
            int duration = (int) (System.currentTimeMillis() / 1000 - mBicycleInfo.getPickUpAt());
            String durationStr = DateUtils.formatBicycleDurationTime(duration);

            unlockUseTime.setText(durationStr);
        }

        private void onDestory() {
            delayHandler.removeCallbacks(this);
            // Nulling the field is what lets run detect that the timer was stopped.
            delayHandler = null;
        }
    }

    /**
     * Replaces the placeholder with the configured ad once an image URL is present; the image is
     * read from a local file cache or downloaded and then cached.
     */
    private class Advertisement implements ImageLoader.ImageListener, View.OnClickListener {

        private BicycleAdInfo mBicycleAdInfo;

        private Advertisement() {
            advLink.setOnClickListener(this);
        }

        private void onBicycleAdInfoData(BicycleAdInfo bicycleAdInfo) {
            // With a null or empty image URL the placeholder stays visible and mBicycleAdInfo
            // stays null.
            if (bicycleAdInfo != null && bicycleAdInfo.getImgUrl() != null && !bicycleAdInfo.getImgUrl().equals("")) {
                mBicycleAdInfo = bicycleAdInfo;

                advNormalView.setVisibility(View.GONE);
                advRealView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(mBicycleAdInfo.getLinkDesc())) {
                    advLink.setText(mBicycleAdInfo.getLinkDesc());
                }
                if (!TextUtils.isEmpty(mBicycleAdInfo.getImgUrl())) {
                    String imgUrl = BicycleTools.assembleImgName(UnlockChargeActivity.this, mBicycleAdInfo.getImgUrl());
                    String shortName = FilePathTool.getShortname(imgUrl);
                    // Looks up a previously saved copy by the URL's short name; onResponse saves
                    // downloads under the short name of the request URL, so a later visit can skip
                    // the download.
                    Bitmap bm  = BitmapTools.getBitmap(getApplicationContext(), shortName);
                    if (bm != null) {
                        advImg.setImageBitmap(bm);
                    } else {
                        UpYunManager manager = UpYunManager.getInstance();
                        if (manager != null) {
                            manager.loadImageForUrl(imgUrl, this);
                        }
                    }
                }
            }
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
            // Volley's ImageLoader may call back immediately with no bitmap before the download
            // finishes; those calls are skipped.
            if (imageContainer != null && imageContainer.getBitmap() != null) {
                try {
                    Bitmap bm = imageContainer.getBitmap();
                    if (advImg != null) {
                        advImg.setImageBitmap(bm);
                    }

                    String shortName = FilePathTool.getShortname(imageContainer.getRequestUrl());
                    BitmapTools.saveBitmapToFileDirs(getApplicationContext(), shortName, bm);
                } catch (Exception e) {}
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

        }

        @Override
        public void onClick(View v) {
            // Opens the ad page only when a target URL is set.
            if (!TextUtils.isEmpty(mBicycleAdInfo.getUrl())) {
                WebviewActivity.open(UnlockChargeActivity.this, mBicycleAdInfo.getUrl());
            }
        }
    }

}
