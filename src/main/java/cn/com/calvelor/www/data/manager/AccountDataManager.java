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

import f.a.b.a_2;
import f.d.c_2;
import f.d.p;
import f.g_2;
import f.n;
import f.o;

import javax.inject.Inject;

public class AccountDataManager extends BaseDataManager{

    private IMHelper mImHelper;

    private BadgeManager mBadgeManager;

    private PreferencesHelper mPreferencesHelper;

    @Inject
    public AccountDataManager(RetrofitHelper retrofitHelper,
                              DatabaseHelper databaseHelper,
                              IMHelper imHelper,
                              PreferencesHelper preferencesHelper,
                              BadgeManager badgeManager) {
        super(retrofitHelper, databaseHelper);
        this.mImHelper = imHelper;
        this.mBadgeManager = badgeManager;
        this.mPreferencesHelper = preferencesHelper;
    }


    public String getUserSid(){
        return mPreferencesHelper.getStringValue("account_sid");
    }

    public String getPhone(){
        return mPreferencesHelper.getStringValue("last_phone");
    }

    public String getUserUid(){
        return mPreferencesHelper.getStringValue("account_uid");
    }


    public UserBean getUserInfo(){
        return mAccount == null ? null:mAccount.getUser();
    }

    public CompanyInfoBean getVerificationStatus(){
        return mAccount== null ? null:mAccount.getCompanyInfo();
    }


    public BicycleVerify getBicycleVerify() {
        return mAccount == null ? null : mAccount.getBicycle();
    }

    public void updateBicycleDepositStatus(int status){
        mAccount.getBicycle().setVerifyStatus(status);
        updateAccount();
    }

    public void startHeart(){
        final HeartManager heartManager = HeartManager.getInstance();
        heartManager.connected();

        heartManager.setOnTaskListener(new HeartManager.OnTaskListener() {
            @Override
            public void executeTask(HeartManager manager) {
                o ss = mRetrofitHelper.getHeart()
                        .a(RxUtil.<HeartResponse>handleResult())
                        .a(RxUtil.<HeartResponse>rxSchedulerHelper())
                        .b(new c_2<HeartResponse>() {
                            @Override
                            public void call(HeartResponse heartResponse) {
                                handleHeartResponse(heartResponse);
                            }

                            public void handleHeartResponse(HeartResponse response){
                                heartManager.notifyTaskFinish();
                                mBadgeManager.sendHeartBeat(response);
                            }

                        }, new c_2<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleHeartError(throwable);
                            }

                            public void handleHeartError(Throwable throwable){
                                heartManager.notifyTaskFinish();
                            }
                        });
                mCompositeSubscription.a(ss);
            }
        });
    }

    public void handleOldAccountInfo(Context context){
        // 按应用包名区分旧版账户迁移逻辑
        if ("normenex.hgt.android".equals("cn.com.calvelor.www")){
            if (!mPreferencesHelper.getBoolValue("check_coverage_package",false) && mAccount == null){
                //检测到老版本升级，切为用户账户尚未同步登陆
                String temp = null;
                SharedPreferences sharePrefs = context.getSharedPreferences(
                        "account", Context.MODE_PRIVATE);
                temp =  sharePrefs.getString("access_token",null);
                LogUtil.d("access_token found: " + (temp != null));
                if (temp != null){
                    BaseApplication.getAppComponent()
                            .preferencesHelper()
                            .setStringValue("account_sid",temp);
                    refreshLoginStatus();
                }
                mPreferencesHelper.setBoolValue("check_coverage_package",false);
            }
        } else if ("normenex.hgt.android".equals("normenex.hgt.android")){
            if (mPreferencesHelper.getBoolValue("check_coverage_package",false)){
                refreshLoginStatus();
                mPreferencesHelper.setBoolValue("check_coverage_package",false);
            }
        }
    }

    private void refreshLoginStatus(){
        refreshProfile().b(new c_2<ProfileResponse>() {
            @Override
            public void call(ProfileResponse profileResponse) {
                handleProfileResponse(profileResponse);
            }

            public void handleProfileResponse(ProfileResponse response){
                mDatabaseHelper.setAccount(mAccount).b(new c_2<AccountBean>() {
                    @Override
                    public void call(AccountBean bean) {
                        handleAccountSaved(bean);
                    }

                    public void handleAccountSaved(AccountBean bean){
                        UserBean user = mAccount.getUser();
                        EventBusUtil.post(new AccountChangeEvent(user,false));
                    }
                }, new c_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleAccountSaveError(throwable);
                    }

                    public void handleAccountSaveError(Throwable  throwable){
                        if (throwable != null)
                            throwable.printStackTrace();
                    }
                });

                mPreferencesHelper.setStringValue("last_phone", response.getAccount().getUser().getMobile());

                mPreferencesHelper.setStringValue("account_uid", response.getAccount().getUser().getUid());
                loginIM(mAccount.getUser().getUid(), mAccount);


                /*
                 * 用户账号开始分析（友盟辅助统计分析用户信息）
                 */
                com.umeng.a.c_2.c(mAccount.getUser().getUid());

            }

        }, new c_2<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRefreshError(throwable);
            }

            public void handleRefreshError(Throwable throwable){
                onLogout();
                throwable.printStackTrace();
            }
        });
    }


    public void stopHeart(){
        HeartManager.getInstance().destroyTask();
    }

    public g_2<AccountResponse> login(final String phone, String password){
        AccountLoginRequest request  = new AccountLoginRequest(phone,password);
        return mRetrofitHelper.login(request)
                .a(RxUtil.<AccountResponse>rxSchedulerHelper())
                .a(RxUtil.<AccountResponse>handleResult())
                .e(new p<AccountResponse, g_2<? extends AccountResponse>>() {
                    @Override
                    public g_2<? extends AccountResponse> call(AccountResponse response) {
                        return handleLogin(response);
                    }

                    public g_2<? extends AccountResponse> handleLogin(AccountResponse response){
                        onLogin(response);
                        mPreferencesHelper.setStringValue("last_phone", phone);
                        return RxUtil.createData(response);
                    }
                });
    }

    public g_2<AccountResponse> register(final String phone, String password, String verifycode){
        AccountRegisterRequest request = new AccountRegisterRequest(phone,Md5.md5String(password),verifycode);
        return mRetrofitHelper.register(request)
                .a(RxUtil.<AccountResponse>rxSchedulerHelper())
                .a(RxUtil.<AccountResponse>handleResult())
                .t(new p<AccountResponse, AccountResponse>() {
                    @Override
                    public AccountResponse call(AccountResponse response) {
                        return handleRegister(response);
                    }

                    public AccountResponse handleRegister(AccountResponse response){
                        onLogin(response);
                        mPreferencesHelper.setStringValue("last_phone", phone);
                        return response;
                    }
                });
    }

    public g_2<MsgResponse> modifyPwd(String oldPwd, String newPwd){
        AccountModifyPasswordRequest request = new AccountModifyPasswordRequest(
                Md5.md5String(oldPwd), Md5.md5String(newPwd)
        );
        return mRetrofitHelper.modifyPwd(request)
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult());
    }

    public g_2<AccountResponse> forgetPwd(final String phone, String pwd, String captcha){
        AccountForgetPasswordRequest request = new AccountForgetPasswordRequest(
                phone, Md5.md5String(pwd), captcha
        );
        return mRetrofitHelper.forgetPwd(request)
                .a(RxUtil.<AccountResponse>rxSchedulerHelper())
                .a(RxUtil.<AccountResponse>handleResult())
                .t(new p<AccountResponse, AccountResponse>() {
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
        String uid = response.getUid();
        mPreferencesHelper.setStringValue("account_uid", uid);

        String sid = response.getSid();
        mPreferencesHelper.setStringValue("account_sid", sid);

        loginIM(uid, response.getAccount());
        com.umeng.a.c_2.c(uid);

        mDatabaseHelper.setAccount(response.getAccount()).b(new c_2<AccountBean>() {
            @Override
            public void call(AccountBean bean) {
                handleLoginSaved(bean);
            }

            public void handleLoginSaved(AccountBean bean){
                UserBean user = response.getAccount().getUser();
                TicketResponse ticketResponse = response.getAccount().getCurrentTicket();
                EventBusUtil.post(new AccountChangeEvent(user,ticketResponse));
            }
        }, new c_2<Throwable>() {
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
        mImHelper.login(uid, uid, account.getUser().getName());
    }

    /**
     * 注销
     */
    public g_2<MsgResponse> signOut(){
        return mRetrofitHelper.logout()
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult());
    }

    public void onLogout(){
        mImHelper.logout();
        EventBusUtil.post(new LogoutEvent());
        com.umeng.a.c_2.b();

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
    public g_2<ProfileResponse> refreshProfile(){
        return mRetrofitHelper.getProfile()
                .a(RxUtil.<ProfileResponse>rxSchedulerHelper())
                .a(RxUtil.<ProfileResponse>handleResult())
                .t(new p<ProfileResponse, ProfileResponse>() {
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
    public g_2<MsgResponse> setProfile(final UserBean user){
        SetProfileInfoRequest request = new SetProfileInfoRequest(
                user.getName(),user.getGender(),user.getAvatar()
        );

        return mRetrofitHelper.setProfile(request)
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult())
                .t(new p<MsgResponse, MsgResponse>() {
                    @Override
                    public MsgResponse call(MsgResponse response) {
                        return handleSetProfile(response);
                    }

                    public MsgResponse handleSetProfile(MsgResponse response){
                        mAccount.setUser(user);
                        updateAccount();
                        updateEMName(user.getName());
                        return response;
                    }
                });
    }


    private void updateEMName(final String nickname){
        g_2.a(new g_2.a_2<Boolean>() {
            @Override
            public void call(n<? super Boolean> nSubscriber) {
                nSubscriber.onNext(EMClient.getInstance().pushManager().updatePushNickname(nickname));
                nSubscriber.onCompleted();
            }
        }).d(f.i.c_2.e())
                .a(a_2.a()).
                b(new c_2<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        handleNameUpdated(o);
                    }

                    public void handleNameUpdated(Boolean result){

                    }
                }, new c_2<Throwable>() {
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
    public g_2<Boolean> setQuiet(final SettingBean.Quiet quiet){
        SetQuietRequest request = new SetQuietRequest(
                quiet.getQuietMode(),quiet.getStartTime(),quiet.getEndTime()
        );

        return mRetrofitHelper.setQuietMode(request)
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult())
                .t(new p<MsgResponse, Boolean>() {
                    @Override
                    public Boolean call(MsgResponse response) {
                        return handleSetQuiet(response);
                    }

                    public Boolean handleSetQuiet(MsgResponse msgResponse){
                        mAccount.setSetting(new SettingBean(quiet));
                        updateAccount();
                        return true;
                    }
                });
    }

    /**
     * 账户公司认证
     */
    public g_2<VerifyResponse> verifyCompany(String url){
        return mRetrofitHelper.verifyCompany(url)
                .a(RxUtil.<VerifyResponse>rxSchedulerHelper())
                .a(RxUtil.<VerifyResponse>handleResult())
                .t(new p<VerifyResponse, VerifyResponse>() {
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




    public g_2<Boolean> resetVerification(){
        return mRetrofitHelper.resetVerification()
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult())
                .t(new p<MsgResponse, Boolean>() {
                    @Override
                    public Boolean call(MsgResponse response) {
                        return handleResetVerification(response);
                    }

                    public Boolean handleResetVerification(MsgResponse msgResponse){
                        mAccount.setCompanyInfo(null);
                        updateAccount();
                        return true;
                    }
                });
    }

    /**
     * 获取验证码
     */
    public g_2<VerifyCodeResponse> getVerifyCode(String mobile, int type){
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(mobile, type, 0);

        return mRetrofitHelper.getVerifyCode(request)
                .a(RxUtil.<VerifyCodeResponse>rxSchedulerHelper())
                .a(RxUtil.<VerifyCodeResponse>handleResult());
    }

    /**
     * 上传推送 token
     */
    public g_2<MsgResponse> setPushToken(String pushtoken){
        SetPushTokenRequest request = new SetPushTokenRequest(pushtoken);
        return mRetrofitHelper.sentPushToken(request)
                .a(RxUtil.<MsgResponse>rxSchedulerHelper())
                .a(RxUtil.<MsgResponse>handleResult());
    }

    /**
     * App获取新版本信息
     */
    public g_2<CheckUpdateResponse> checkUpdate(){
        return mRetrofitHelper.checkUpdate()
                .a(RxUtil.<CheckUpdateResponse>rxSchedulerHelper())
                .a(RxUtil.<CheckUpdateResponse>handleResult());
    }

}
