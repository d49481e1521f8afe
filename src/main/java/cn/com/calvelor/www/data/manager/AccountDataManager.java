/*
 * Keeps the signed-in account in step across the server, local preferences, the database, the chat
 * client and analytics. Login, register and password reset send a request through the Retrofit
 * helper and, on success, call onLogin, which stores uid and sid, signs into chat, uploads the
 * push token and saves the account to the database. Profile refresh and the setters for profile,
 * quiet mode and company verification write into the shared mAccount and then call updateAccount.
 * A heartbeat task run by HeartManager fetches heart data and hands it to BadgeManager, and
 * onLogout removes the local session data.
 */
package cn.com.calvelor.www.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.IMHelper;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.BicycleVerify;
import cn.com.calvelor.www.data.model.CompanyInfoBean;
import cn.com.calvelor.www.data.model.SettingBean;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.request.AccountForgetPasswordRequest;
import cn.com.calvelor.www.http.request.AccountLoginRequest;
import cn.com.calvelor.www.http.request.AccountModifyPasswordRequest;
import cn.com.calvelor.www.http.request.AccountRegisterRequest;
import cn.com.calvelor.www.http.request.GetVerifyCodeRequest;
import cn.com.calvelor.www.http.request.SetProfileInfoRequest;
import cn.com.calvelor.www.http.request.SetPushTokenRequest;
import cn.com.calvelor.www.http.request.SetQuietRequest;
import cn.com.calvelor.www.http.response.AccountResponse;
import cn.com.calvelor.www.http.response.CheckUpdateResponse;
import cn.com.calvelor.www.http.response.HeartResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.ProfileResponse;
import cn.com.calvelor.www.http.response.TicketResponse;
import cn.com.calvelor.www.http.response.VerifyCodeResponse;
import cn.com.calvelor.www.http.response.VerifyResponse;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.event.LogoutEvent;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.Md5;
import cn.com.calvelor.www.util.RxUtil;

import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGPushConfig;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import javax.inject.Inject;

/**
 * mAccount, mRetrofitHelper, mDatabaseHelper and mCompositeSubscription are not declared here;
 * they come from BaseDataManager, and the methods below read or replace them.
 */
public class AccountDataManager extends BaseDataManager{

    /**
     * Chat client wrapper, used for login after sign-in or profile refresh and for logout.
     */
    private IMHelper mImHelper;

    /**
     * Receives every successful heartbeat response so badges and bicycle status can be updated.
     */
    private BadgeManager mBadgeManager;

    /**
     * Holds the session keys account_sid and account_uid, the last_phone value and the
     * check_coverage_package flag used below.
     */
    private PreferencesHelper mPreferencesHelper;

    @Inject
    public AccountDataManager(RetrofitHelper retrofitHelper,
                              DatabaseHelper databaseHelper,
                              IMHelper imHelper,
                              PreferencesHelper preferencesHelper,
                              BadgeManager badgeManager) {
        // The Retrofit and database helpers go to the base class; the other three are kept here.
        super(retrofitHelper, databaseHelper);
        this.mImHelper = imHelper;
        this.mBadgeManager = badgeManager;
        this.mPreferencesHelper = preferencesHelper;
    }


    /**
     * Written by onLogin and by handleOldAccountInfo when an old token is found, and cleared by
     * onLogout.
     */
    public String getUserSid(){
        return mPreferencesHelper.getStringValue("account_sid");
    }

    /**
     * Written by login, register, forgetPwd and refreshLoginStatus; onLogout does not clear it, so
     * the last number stays available after sign-out.
     */
    public String getPhone(){
        return mPreferencesHelper.getStringValue("last_phone");
    }

    public String getUserUid(){
        return mPreferencesHelper.getStringValue("account_uid");
    }


    /**
     * Returns null until mAccount has been set, for example by refreshProfile.
     */
    public UserBean getUserInfo(){
        return mAccount == null ? null:mAccount.getUser();
    }

    public CompanyInfoBean getVerificationStatus(){
        return mAccount== null ? null:mAccount.getCompanyInfo();
    }


    public BicycleVerify getBicycleVerify() {
        return mAccount == null ? null : mAccount.getBicycle();
    }

    /**
     * Unlike the getters above, this dereferences mAccount and its bicycle without a null check,
     * so an account with bicycle data must be loaded before calling it.
     */
    public void updateBicycleDepositStatus(int status){
        mAccount.getBicycle().setVerifyStatus(status);
        updateAccount();
    }

    /**
     * Marks HeartManager connected and installs the task it runs for each beat; both the success
     * and the error path call notifyTaskFinish so HeartManager learns the beat has ended.
     */
    public void startHeart(){
        final HeartManager heartManager = HeartManager.getInstance();
        heartManager.connected();

        heartManager.setOnTaskListener(new HeartManager.OnTaskListener() {
            @Override
            public void executeTask(HeartManager manager) {
                // A one-element array lets the callbacks reach the Subscription that subscribe
                // returns, since an anonymous class can only capture final locals; if the
                // callbacks run before the assignment they see null and skip removal.
                final Subscription[] ss = new Subscription[1];
                ss[0] = mRetrofitHelper.getHeart()
                        .compose(RxUtil.<HeartResponse>handleResult())
                        .compose(RxUtil.<HeartResponse>rxSchedulerHelper())
                        .subscribe(new Action1<HeartResponse>() {
                            @Override
                            public void call(HeartResponse heartResponse) {
                                handleHeartResponse(heartResponse);
                            }

                            public void handleHeartResponse(HeartResponse response){
                                // Removing the finished subscription keeps completed beats from
                                // piling up in the composite.
                                if (ss[0] != null) mCompositeSubscription.remove(ss[0]);
                                heartManager.notifyTaskFinish();
                                // BadgeManager refreshes badge counts from the response and posts
                                // a BicycleStatusEvent.
                                mBadgeManager.sendHeartBeat(response);
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleHeartError(throwable);
                            }

                            public void handleHeartError(Throwable throwable){
                                if (ss[0] != null) mCompositeSubscription.remove(ss[0]);
                                heartManager.notifyTaskFinish();
                            }
                        });
                // Only a subscription that is still live is tracked, so a beat that already
                // finished during subscribe is not added after its callbacks have run.
                if (!ss[0].isUnsubscribed()) mCompositeSubscription.add(ss[0]);
            }
        });
    }

    /**
     * Moves a session from the older preferences layout into account_sid and then rebuilds the
     * account from the server through refreshLoginStatus; the check_coverage_package flag decides
     * whether any of this work runs.
     */
    public void handleOldAccountInfo(Context context){
        // 按应用包名区分旧版账户迁移逻辑
        if ("normenex.hgt.android".equals("cn.com.calvelor.www")){
            // Runs only while the flag is unset and no account is loaded; the old token is read
            // from the private preferences file named account.
            if (!mPreferencesHelper.getBoolValue("check_coverage_package",false) && mAccount == null){
                //检测到老版本升级，切为用户账户尚未同步登陆
                String temp = null;
                SharedPreferences sharePrefs = context.getSharedPreferences(
                        "account", Context.MODE_PRIVATE);
                temp =  sharePrefs.getString("access_token",null);
                LogUtil.d("access_token found: " + (temp != null));
                // The found token is stored as account_sid first, and only then does
                // refreshLoginStatus request the profile.
                if (temp != null){
                    BaseApplication.getAppComponent()
                            .preferencesHelper()
                            .setStringValue("account_sid",temp);
                    refreshLoginStatus();
                }
                mPreferencesHelper.setBoolValue("check_coverage_package",false);
            }
        } else if ("normenex.hgt.android".equals("normenex.hgt.android")){
            // When the flag is true, one refresh runs, and writing false afterwards stops the
            // refresh from repeating on later calls.
            if (mPreferencesHelper.getBoolValue("check_coverage_package",false)){
                refreshLoginStatus();
                mPreferencesHelper.setBoolValue("check_coverage_package",false);
            }
        }
    }

    /**
     * Fetches the profile, saves the new mAccount to the database, records phone and uid, signs
     * into chat and analytics, and logs out locally if the refresh fails.
     */
    private void refreshLoginStatus(){
        refreshProfile().subscribe(new Action1<ProfileResponse>() {
            @Override
            public void call(ProfileResponse profileResponse) {
                handleProfileResponse(profileResponse);
            }

            public void handleProfileResponse(ProfileResponse response){
                // By now refreshProfile's map step has already replaced mAccount, so the freshly
                // fetched account is what gets saved.
                mDatabaseHelper.setAccount(mAccount).subscribe(new Action1<AccountBean>() {
                    @Override
                    public void call(AccountBean bean) {
                        handleAccountSaved(bean);
                    }

                    public void handleAccountSaved(AccountBean bean){
                        UserBean user = mAccount.getUser();
                        // The second argument is false here, while onLogin builds the event from
                        // the user and the current ticket.
                        EventBusUtil.post(new AccountChangeEvent(user,false));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleAccountSaveError(throwable);
                    }

                    public void handleAccountSaveError(Throwable  throwable){
                        // A failed save is only printed; the AccountChangeEvent is not posted in
                        // that case.
                        if (throwable != null)
                            throwable.printStackTrace();
                    }
                });

                // response.getAccount() is the same object that refreshProfile assigned to
                // mAccount, so both sources give the same user.
                mPreferencesHelper.setStringValue("last_phone", response.getAccount().getUser().getMobile());

                mPreferencesHelper.setStringValue("account_uid", response.getAccount().getUser().getUid());
                loginIM(mAccount.getUser().getUid(), mAccount);


                /*
                 * 用户账号开始分析（友盟辅助统计分析用户信息）
                 */
                com.umeng.analytics.MobclickAgent.onProfileSignIn(mAccount.getUser().getUid());

            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRefreshError(throwable);
            }

            public void handleRefreshError(Throwable throwable){
                // Any error from the profile request or from the map step ends in onLogout, which
                // removes the local session before the trace is printed.
                onLogout();
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Counterpart of startHeart; destroys the task that HeartManager runs for each beat.
     */
    public void stopHeart(){
        HeartManager.getInstance().destroyTask();
    }

    /**
     * The password is sent as given, whereas register, modifyPwd and forgetPwd hash it with Md5
     * first; phone is final so the callback can store it.
     */
    public Observable<AccountResponse> login(final String phone, String password){
        AccountLoginRequest request  = new AccountLoginRequest(phone,password);
        return mRetrofitHelper.login(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<AccountResponse>handleResult())
                .flatMap(new Func1<AccountResponse, Observable<? extends AccountResponse>>() {
                    @Override
                    public Observable<? extends AccountResponse> call(AccountResponse response) {
                        return handleLogin(response);
                    }

                    // The flatMap re-emits the same response through RxUtil.createData, so
                    // subscribers receive it only after onLogin has stored uid and sid and
                    // last_phone has been written.
                    public Observable<? extends AccountResponse> handleLogin(AccountResponse response){
                        onLogin(response);
                        mPreferencesHelper.setStringValue("last_phone", phone);
                        return RxUtil.createData(response);
                    }
                });
    }

    public Observable<AccountResponse> register(final String phone, String password, String verifycode){
        // Only the password is hashed; the phone and the verification code are sent as entered.
        AccountRegisterRequest request = new AccountRegisterRequest(phone,Md5.md5String(password),verifycode);
        return mRetrofitHelper.register(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<AccountResponse>handleResult())
                .map(new Func1<AccountResponse, AccountResponse>() {
                    @Override
                    public AccountResponse call(AccountResponse response) {
                        return handleRegister(response);
                    }

                    // A successful registration is treated as a login, so the same local state is
                    // written as for login.
                    public AccountResponse handleRegister(AccountResponse response){
                        onLogin(response);
                        mPreferencesHelper.setStringValue("last_phone", phone);
                        return response;
                    }
                });
    }

    /**
     * Both passwords are hashed; nothing local changes on success.
     */
    public Observable<MsgResponse> modifyPwd(String oldPwd, String newPwd){
        AccountModifyPasswordRequest request = new AccountModifyPasswordRequest(
                Md5.md5String(oldPwd), Md5.md5String(newPwd)
        );
        return mRetrofitHelper.modifyPwd(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * A successful reset also signs the user in, with onLogin followed by remembering the phone.
     */
    public Observable<AccountResponse> forgetPwd(final String phone, String pwd, String captcha){
        AccountForgetPasswordRequest request = new AccountForgetPasswordRequest(
                phone, Md5.md5String(pwd), captcha
        );
        return mRetrofitHelper.forgetPwd(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<AccountResponse>handleResult())
                .map(new Func1<AccountResponse, AccountResponse>() {
                    @Override
                    public AccountResponse call(AccountResponse response) {
                        return handleForgetPwd(response);
                    }

                    public AccountResponse handleForgetPwd(AccountResponse response){
                        onLogin(response);
                        mPreferencesHelper.setStringValue("last_phone", phone);
                        return response;
                    }
                });
    }

    /**
     * 登录成功后对 Local 和 IM 替换登录信息
     */
    private void onLogin(final AccountResponse response){
        // uid and sid are written before the chat login and the push-token upload that follow.
        String uid = response.getUid();
        mPreferencesHelper.setStringValue("account_uid", uid);

        String sid = response.getSid();
        mPreferencesHelper.setStringValue("account_sid", sid);

        loginIM(uid, response.getAccount());
        registerPushToken();
        com.umeng.analytics.MobclickAgent.onProfileSignIn(uid);

        // The database save runs asynchronously; only when it completes is AccountChangeEvent
        // posted.
        mDatabaseHelper.setAccount(response.getAccount()).subscribe(new Action1<AccountBean>() {
            @Override
            public void call(AccountBean bean) {
                handleLoginSaved(bean);
            }

            public void handleLoginSaved(AccountBean bean){
                // The event takes the user and the ticket from the response's account, not from
                // mAccount.
                UserBean user = response.getAccount().getUser();
                TicketResponse ticketResponse = response.getAccount().getCurrentTicket();
                EventBusUtil.post(new AccountChangeEvent(user,ticketResponse));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleLoginSaveError(throwable);
            }

            public void handleLoginSaveError(Throwable throwable){
                if (throwable != null) throwable.printStackTrace();
            }
        });
    }

    /**
     * 聊天模块登录
     */
    private void loginIM(String uid, AccountBean account){
        // uid is passed as both of the first two arguments, and the name comes from the account's
        // user, so neither account nor its user may be null.
        mImHelper.login(uid, uid, account.getUser().getName());
    }

    /**
     * 注销
     */
    public Observable<MsgResponse> signOut(){
        // Only tells the server; local cleanup happens in onLogout.
        return mRetrofitHelper.logout()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * Posts LogoutEvent, signs off analytics, then deletes the stored account, home tab data and
     * notifications and clears uid, sid and notification_timestamp, while leaving last_phone in
     * place.
     */
    public void onLogout(){
        mImHelper.logout();
        EventBusUtil.post(new LogoutEvent());
        com.umeng.analytics.MobclickAgent.onProfileSignOff();

        mImHelper.logout();
        mDatabaseHelper.deleteAccount();
        mDatabaseHelper.deleteHomeTabInfoData();
        mPreferencesHelper.clearValue("account_uid");
        mPreferencesHelper.clearValue("account_sid");
        mPreferencesHelper.clearValue("notification_timestamp");
        mDatabaseHelper.deleteNotifications();
    }

    /**
     * 账户状态刷新
     */
    public Observable<ProfileResponse> refreshProfile(){
        // Every successful profile fetch replaces the shared mAccount before the response reaches
        // subscribers.
        return mRetrofitHelper.getProfile()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ProfileResponse>handleResult())
                .map(new Func1<ProfileResponse, ProfileResponse>() {
                    @Override
                    public ProfileResponse call(ProfileResponse response) {
                        return handleProfile(response);
                    }

                    public ProfileResponse handleProfile(ProfileResponse response){
                        //update account info
                        long nowStamp = System.currentTimeMillis();

                        mAccount = response.getAccount();

                        updateAccount();

                        mPreferencesHelper.setLongValue("last_refresh_profile_stamp", nowStamp);
                        return response;
                    }
                });
    }


    /**
     * 账户个人信息修改
     */
    public Observable<MsgResponse> setProfile(final UserBean user){
        // Only name, gender and avatar are sent, but on success the whole passed UserBean replaces
        // mAccount's user.
        SetProfileInfoRequest request = new SetProfileInfoRequest(
                user.getName(),user.getGender(),user.getAvatar()
        );

        return mRetrofitHelper.setProfile(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, MsgResponse>() {
                    @Override
                    public MsgResponse call(MsgResponse response) {
                        return handleSetProfile(response);
                    }

                    public MsgResponse handleSetProfile(MsgResponse response){
                        mAccount.setUser(user);
                        updateAccount();
                        // Keeps the chat push nickname in step with the new profile name.
                        updateEMName(user.getName());
                        return response;
                    }
                });
    }


    /**
     * Calls the chat SDK on the io scheduler; the Boolean it returns and any error are both
     * ignored.
     */
    private void updateEMName(final String nickname){
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> nSubscriber) {
                nSubscriber.onNext(EMClient.getInstance().pushManager().updatePushNickname(nickname));
                nSubscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        handleNameUpdated(o);
                    }

                    public void handleNameUpdated(Boolean result){

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleNameUpdateError(throwable);
                    }

                    public void handleNameUpdateError(Throwable throwable){
                    }
                });
    }

    /**
     * 账户免打扰状态修改
     */
    public Observable<Boolean> setQuiet(final SettingBean.Quiet quiet){
        // Mode, start time and end time come straight from the Quiet object.
        SetQuietRequest request = new SetQuietRequest(
                quiet.getQuietMode(),quiet.getStartTime(),quiet.getEndTime()
        );

        return mRetrofitHelper.setQuietMode(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, Boolean>() {
                    @Override
                    public Boolean call(MsgResponse response) {
                        return handleSetQuiet(response);
                    }

                    public Boolean handleSetQuiet(MsgResponse msgResponse){
                        mAccount.setSetting(new SettingBean(quiet));
                        updateAccount();
                        // Failures arrive as errors instead, so the emitted Boolean is only ever
                        // true.
                        return true;
                    }
                });
    }

    /**
     * 账户公司认证
     */
    public Observable<VerifyResponse> verifyCompany(String url){
        // The url is passed through unchanged; on success the returned company info replaces the
        // stored one.
        return mRetrofitHelper.verifyCompany(url)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VerifyResponse>handleResult())
                .map(new Func1<VerifyResponse, VerifyResponse>() {
                    @Override
                    public VerifyResponse call(VerifyResponse response) {
                        return handleVerifyCompany(response);
                    }

                    public VerifyResponse handleVerifyCompany(VerifyResponse verifyResponse){
                        mAccount.setCompanyInfo(verifyResponse.getCompanyInfo());
                        updateAccount();
                        return verifyResponse;
                    }
                });
    }




    public Observable<Boolean> resetVerification(){
        return mRetrofitHelper.resetVerification()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult())
                .map(new Func1<MsgResponse, Boolean>() {
                    @Override
                    public Boolean call(MsgResponse response) {
                        return handleResetVerification(response);
                    }

                    public Boolean handleResetVerification(MsgResponse msgResponse){
                        // Setting the company info to null makes getVerificationStatus return null
                        // afterwards.
                        mAccount.setCompanyInfo(null);
                        updateAccount();
                        return true;
                    }
                });
    }

    /**
     * 获取验证码
     */
    public Observable<VerifyCodeResponse> getVerifyCode(String mobile, int type){
        // mobile and type are passed through, and the third request field is always 0 here.
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(mobile, type, 0);

        return mRetrofitHelper.getVerifyCode(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VerifyCodeResponse>handleResult());
    }

    /**
     * 上传推送 token
     */
    public Observable<MsgResponse> setPushToken(String pushtoken){
        // Sends the token as given and applies the same transformers as the other calls.
        SetPushTokenRequest request = new SetPushTokenRequest(pushtoken);
        return mRetrofitHelper.sentPushToken(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * 上传本机的推送 token（登录后、启动时）
     */
    public void registerPushToken() {
        // A null token skips the upload; on success the token is saved under XG_TOKEN, and errors
        // are ignored.
        String token = XGPushConfig.getToken(BaseApplication.getInstance());
        if (token != null) {
            setPushToken(token).subscribe(new Action1<MsgResponse>() {
                @Override
                public void call(MsgResponse response) {
                    mPreferencesHelper.setStringValue(PreferencesHelper.XG_TOKEN, token);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    /**
     * App获取新版本信息
     */
    public Observable<CheckUpdateResponse> checkUpdate(){
        // Returns the server's version information without changing any local state.
        return mRetrofitHelper.checkUpdate()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CheckUpdateResponse>handleResult());
    }

}
