/*
 * Builds the app's network gateway: an OkHttp client whose interceptor adds device, version and
 * session headers to every request and drives a progress dialog, wrapped in a Retrofit service.
 * Its converters encrypt each JSON request body and decrypt each response before Gson parses it.
 * The public methods mostly wrap their arguments into request objects and hand them to the Apis
 * interface, returning RxJava Observables that do nothing until the caller subscribes. The dialog
 * is driven by one shared flag: showProcessDialog sets it, the interceptor posts show and dismiss
 * messages around the network call, and dismissProcessDialog clears it. A separate download path
 * bypasses this client and writes files straight to external storage.
 */
package cn.com.calvelor.www.data.remote;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.BicycleLocation;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.PaymentFormInfo;
import cn.com.calvelor.www.data.model.PreOrderMulti;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.model.ShuttleTicketDetailBean;
import cn.com.calvelor.www.data.remote.progress.ProgressDialogHandler;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.http.request.AccountForgetPasswordRequest;
import cn.com.calvelor.www.http.request.AccountLoginRequest;
import cn.com.calvelor.www.http.request.AccountModifyPasswordRequest;
import cn.com.calvelor.www.http.request.AccountRegisterRequest;
import cn.com.calvelor.www.http.request.AlipayFinishRequest;
import cn.com.calvelor.www.http.request.BicycleGetBicycleIdRequest;
import cn.com.calvelor.www.http.request.BicycleLockRequest;
import cn.com.calvelor.www.http.request.BicycleRidingHistoryRequest;
import cn.com.calvelor.www.http.request.BicycleTrackRequest;
import cn.com.calvelor.www.http.request.BicycleUnlockRequest;
import cn.com.calvelor.www.http.request.BicycleUnlockResultRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLocationRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLocationsRequest;
import cn.com.calvelor.www.http.request.BicycleUploadLockHistoryRequest;
import cn.com.calvelor.www.http.request.BusCancelContractRequest;
import cn.com.calvelor.www.http.request.CheckBusTicketRequest;
import cn.com.calvelor.www.http.request.CheckShuttleTicketRequest;
import cn.com.calvelor.www.http.request.CommonLocationRequest;
import cn.com.calvelor.www.http.request.ComplainRequestBody;
import cn.com.calvelor.www.http.request.CreateBusShortCutRequest;
import cn.com.calvelor.www.http.request.CreateContractShuttleRequest;
import cn.com.calvelor.www.http.request.DelCommonLocationRequest;
import cn.com.calvelor.www.http.request.ExchangeCouponRequest;
import cn.com.calvelor.www.http.request.GetBicycleMapRequest;
import cn.com.calvelor.www.http.request.GetBillHistoryRequest;
import cn.com.calvelor.www.http.request.GetBonusListRequest;
import cn.com.calvelor.www.http.request.GetBonusPackageRequest;
import cn.com.calvelor.www.http.request.GetCommonLocationRequest;
import cn.com.calvelor.www.http.request.GetConfigRequest;
import cn.com.calvelor.www.http.request.GetCouponsRequest;
import cn.com.calvelor.www.http.request.GetLineDetailRequest;
import cn.com.calvelor.www.http.request.GetLinePageRequest;
import cn.com.calvelor.www.http.request.GetLineRealLocRequest;
import cn.com.calvelor.www.http.request.GetNotificationRequest;
import cn.com.calvelor.www.http.request.GetPaidBusTicketsRequest;
import cn.com.calvelor.www.http.request.GetPaidShuttleTicketsRequest;
import cn.com.calvelor.www.http.request.GetPayInfoRequest;
import cn.com.calvelor.www.http.request.GetPreOrderMultiRequest;
import cn.com.calvelor.www.http.request.GetRecommendLineRequest;
import cn.com.calvelor.www.http.request.GetShuttleTicketDetailRequest;
import cn.com.calvelor.www.http.request.GetShuttleTicketsRequest;
import cn.com.calvelor.www.http.request.GetTabListRequest;
import cn.com.calvelor.www.http.request.GetTicketDetailRequest;
import cn.com.calvelor.www.http.request.GetTicketMapRequest;
import cn.com.calvelor.www.http.request.GetTicketMultiRequest;
import cn.com.calvelor.www.http.request.GetTicketRecordsRequest;
import cn.com.calvelor.www.http.request.GetVerifyCodeRequest;
import cn.com.calvelor.www.http.request.PayContractRequest;
import cn.com.calvelor.www.http.request.PostShareInviteNotificationRequest;
import cn.com.calvelor.www.http.request.QuickShowTicketsRequest;
import cn.com.calvelor.www.http.request.RealtimePositionRequest;
import cn.com.calvelor.www.http.request.RefundContractTicketRequest;
import cn.com.calvelor.www.http.request.RefundShuttleTicketRequest;
import cn.com.calvelor.www.http.request.ReportRepairRequest;
import cn.com.calvelor.www.http.request.ReviewContractRequest;
import cn.com.calvelor.www.http.request.SearchLineRequest;
import cn.com.calvelor.www.http.request.SearchPayStatusRequest;
import cn.com.calvelor.www.http.request.SeatForDayRequest;
import cn.com.calvelor.www.http.request.SeatForMonthRequest;
import cn.com.calvelor.www.http.request.SeatStatusForDayRequest;
import cn.com.calvelor.www.http.request.SetProfileInfoRequest;
import cn.com.calvelor.www.http.request.SetPushTokenRequest;
import cn.com.calvelor.www.http.request.SetQuietRequest;
import cn.com.calvelor.www.http.request.ShuttleLinePageRequest;
import cn.com.calvelor.www.http.request.VerifyCompanyRequest;
import cn.com.calvelor.www.http.request.WxPayFinishRequest;
import cn.com.calvelor.www.http.response.AccountResponse;
import cn.com.calvelor.www.http.response.BalanceResponse;
import cn.com.calvelor.www.http.response.BicycleGetBicycleIdResponse;
import cn.com.calvelor.www.http.response.BicycleGetBicycleMapResponse;
import cn.com.calvelor.www.http.response.BicycleGetCurrentContractResponse;
import cn.com.calvelor.www.http.response.BicycleHistoryResponse;
import cn.com.calvelor.www.http.response.BicycleQueryUnpayContractResponse;
import cn.com.calvelor.www.http.response.BicycleReportRepairResponse;
import cn.com.calvelor.www.http.response.BicycleTrackResponse;
import cn.com.calvelor.www.http.response.BicycleUnlockResultResponse;
import cn.com.calvelor.www.http.response.BicycleUploadLocationResponse;
import cn.com.calvelor.www.http.response.BillHistoryResponse;
import cn.com.calvelor.www.http.response.BriefLineListResponse;
import cn.com.calvelor.www.http.response.BusCancelContractResponse;
import cn.com.calvelor.www.http.response.CheckUpdateResponse;
import cn.com.calvelor.www.http.response.CommonLocationResponse;
import cn.com.calvelor.www.http.response.ConfigResponse;
import cn.com.calvelor.www.http.response.ContractDetailResponse;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.http.response.CouponListResponse;
import cn.com.calvelor.www.http.response.GetBannerResponse;
import cn.com.calvelor.www.http.response.GetBonusListResponse;
import cn.com.calvelor.www.http.response.GetBonusPackageResponse;
import cn.com.calvelor.www.http.response.GetCommonLocationListResponse;
import cn.com.calvelor.www.http.response.GetPaidBusTicketResponse;
import cn.com.calvelor.www.http.response.GetPaidShuttleTicketResponse;
import cn.com.calvelor.www.http.response.GetPayInfoResponse;
import cn.com.calvelor.www.http.response.GetShuttleLineResponse;
import cn.com.calvelor.www.http.response.GetShuttleTicketsResponse;
import cn.com.calvelor.www.http.response.GetTabResponse;
import cn.com.calvelor.www.http.response.GetTicketListResponse;
import cn.com.calvelor.www.http.response.HeartResponse;
import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineListResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.NotificationResponse;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.http.response.ProfileResponse;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;
import cn.com.calvelor.www.http.response.RefundBalanceResponse;
import cn.com.calvelor.www.http.response.SeatLockResponse;
import cn.com.calvelor.www.http.response.SeatsStatusForDayAndMonthResponse;
import cn.com.calvelor.www.http.response.ShareInviteResponse;
import cn.com.calvelor.www.http.response.ShuttleRealTimePositionResponse;
import cn.com.calvelor.www.http.response.TicketMapResponse;
import cn.com.calvelor.www.http.response.TicketResponse;
import cn.com.calvelor.www.http.response.VerifyCodeResponse;
import cn.com.calvelor.www.http.response.VerifyResponse;
import cn.com.calvelor.www.ui.common.PayContractForm;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.EncryptAndDecryptHelper;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.ManifestUtil;
import cn.com.calvelor.www.util.SystemUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import rx.Observable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Built through injection with the app context and preferences. The one client, Retrofit service
 * and dialog flag serve every call made on an instance, so all requests share the same progress
 * flag.
 */
public class RetrofitHelper {

    /**
     * Set in initOkHttp and then read by getApiService; init must build it first because Retrofit
     * is given this client.
     */
    private OkHttpClient okHttpClient = null;
    /**
     * Retrofit-generated implementation of Apis that every endpoint method below delegates to; it
     * is null until init runs.
     */
    private Apis apiService = null;
    /**
     * Receives message 1 to show the dialog and 2 to dismiss it. It is created after init has run,
     * but the interceptor only reads it when a request is sent.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    /**
     * When true, the next request through the interceptor shows the dialog before sending and
     * dismisses it once the response arrives.
     */
    private boolean isProgressDialogShow = false;
    /**
     * Read by the interceptor on each request for screen size, IMEI, country, language and app
     * version.
     */
    private Context mContext;
    /**
     * Source of the stored "account_sid" value that becomes the session token header.
     */
    private PreferencesHelper mPreferencesHelper;
    /**
     * Key passed to EncryptAndDecryptHelper both for encrypting request bodies and for decrypting
     * response bodies. The converters read it at call time, so a change affects every later
     * request and response.
     */
    public static String SEED = "YOUR_SEED_16CHAR";

    /**
     * Calls init before mContext and mPreferencesHelper are assigned. This works because the
     * interceptor reads those fields only when a request is sent, not when the client is built.
     */
    @Inject
    public RetrofitHelper(Context _context, PreferencesHelper _preferencesHelper) {
        init();
        mContext = _context;
        mPreferencesHelper = _preferencesHelper;
        mProgressDialogHandler = new ProgressDialogHandler(_context, null, false);
    }

    /**
     * Rebuilds the client and the service together. Calling it again replaces both, and later
     * endpoint calls go through the new pair.
     */
    public void init() {
        initOkHttp();
        apiService = getApiService();
    }

    /**
     * Only arms the dialog: it stores the context in the handler and sets the flag, and the
     * interceptor shows the dialog when the next request starts. If the flag is already set the
     * call does nothing, so the context from the earlier call is kept.
     */
    public void showProcessDialog(Context context) {
        if (!isProgressDialogShow) {
            isProgressDialogShow = true;
            mProgressDialogHandler.setContext(context);
        }
    }

    /**
     * Clears the flag so no later request shows the dialog, and posts message 2 at once, whether
     * or not a dialog is visible.
     */
    public void dismissProcessDialog() {
        if (mProgressDialogHandler != null) {
            isProgressDialogShow = false;
            // 2: dismiss the progress dialog
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Assembles the OkHttp client around one interceptor instance that rewrites headers and drives
     * the progress dialog, plus fixed timeouts.
     */
    private void initOkHttp() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The anonymous interceptor reads the outer fields each time it runs, so it sees the
        // current context, preferences and flag rather than their values when the client was
        // built.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Queried on every request to fill the screen header.
                Point mPoint = DeviceUtils.getScreenSize(mContext);
                String accountSid;
                // Shows the dialog just before sending when showProcessDialog has armed it.
                if (isProgressDialogShow) {
                    // 1: show the progress dialog
                    mProgressDialogHandler.obtainMessage(1).sendToTarget();
                }
                // Starts from the original request so its URL, method and body are kept and only
                // the headers set below change.
                Request.Builder builder = request.newBuilder();
                // Header names come from ManifestUtil. header() replaces any existing value with
                // the same name, so running this more than once still leaves a single copy of
                // each.
                builder.header(ManifestUtil.getInstance().getIMEI(), DeviceUtils.getImei(mContext));
                builder.header(ManifestUtil.getInstance().getVersion(), String.valueOf(SystemUtil.getVersionCode(mContext)));
                builder.header(ManifestUtil.getInstance().getRegion(), DeviceUtils.getCountry(mContext));
                builder.header(ManifestUtil.getInstance().getOsVersion(), DeviceUtils.getOsVersion());
                builder.header(ManifestUtil.getInstance().getPlatform(), "Android");
                builder.header(ManifestUtil.getInstance().getDevice(), DeviceUtils.getModel());
                builder.header(ManifestUtil.getInstance().getLanguage(), DeviceUtils.getLanguage(mContext));
                // Width and height joined by an upper-case X; for example, a Point with x=1080 and
                // y=1920 gives "1080X1920".
                builder.header(ManifestUtil.getInstance().getScreen(), mPoint.x + "X" + mPoint.y);
                builder.header(ManifestUtil.getInstance().getEncrypt(), "1");
                builder.header(ManifestUtil.getInstance().getOS(), "Android");
                // The ManifestUtil agent prefix with the app version appended directly; no
                // separator is added here.
                builder.header("User-Agent", ManifestUtil.getInstance().getUserAgent() + SystemUtil.getAppVersion(mContext));

                // The token header is only added when a stored "account_sid" exists, so calls made
                // without one go out with no token.
                if ((accountSid = mPreferencesHelper.getStringValue("account_sid")) != null) {
                    builder.header(ManifestUtil.getInstance().getToken(), accountSid);
                }

                // Sets the original method and body again on the rebuilt request.
                builder.method(request.method(), request.body());
                Request newRequest = builder.build();
                // Blocks until the rest of the chain returns. If proceed throws, the exception
                // leaves the interceptor and the flag handling below does not run.
                Response response = chain.proceed(newRequest);

                if (!"GET".equals(newRequest.method())) {
                    newRequest.body().contentLength();
                }
                // Resets the flag and dismisses the dialog after the response arrives, so each
                // showProcessDialog call covers one request.
                if (isProgressDialogShow) {
                    isProgressDialogShow = false;
                    // 2: dismiss the progress dialog
                    mProgressDialogHandler.obtainMessage(2).sendToTarget();
                }

                return response;
            }

        };

        // The same instance runs as both application and network interceptor, so each call passes
        // through it twice, with the application pass wrapping the network pass. With the flag
        // armed, both passes post message 1 before sending. The inner pass then clears the flag
        // and posts 2, so the outer pass finds the flag false and posts nothing more.
        builder.addInterceptor(interceptor);
        builder.addNetworkInterceptor(interceptor);
        // Connect timeout is 10 seconds, and read and write timeouts are 20 seconds each; OkHttp
        // also retries after a connection failure.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        okHttpClient = builder.build();
    }

    /**
     * UrlConstants.HOST serves both as the Retrofit base URL and as the prefix the converters log.
     * The custom factory is the only converter registered, so it handles the JSON bodies.
     * RxJavaCallAdapterFactory makes each Apis method return an Observable that performs the call
     * on subscription.
     */
    private Apis getApiService() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.HOST)
                .client(okHttpClient)
                .addConverterFactory(new GsonConverterFactory(UrlConstants.HOST))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return mRetrofit.create(Apis.class);
    }

    /**
     * Downloads a URL asynchronously with a fresh OkHttpClient, so the interceptor headers,
     * configured timeouts and body encryption do not apply. The bytes are saved under the external
     * storage root, named after the last path segment of the URL. An existing file with that name
     * is overwritten, and the callback runs on OkHttp's callback thread, not the main thread.
     */
    public void downAsynFile(final String url, final DownloadCallBack callBack) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read as a stream and written in 2048-byte chunks, so the whole
                // download is never held in memory.
                InputStream inputStream = response.body().byteStream();
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                            getFileName(url));
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    // read returns -1 at end of stream. Each write uses only len bytes, because
                    // the last read usually fills just part of the buffer.
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();
                    // Reports the absolute path only after the whole stream is written and
                    // flushed. An IOException while writing skips this call and is only printed.
                    callBack.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.body().close();
                }
            }
        });
    }

    private String getFileName(String url) {
        int separatorIndex = url.lastIndexOf("/");
        return (separatorIndex < 0) ? url : url.substring(separatorIndex + 1, url.length());
    }

    /**
     * The endpoint methods from here on pass their argument, or a request built from it, to the
     * matching Apis method. Nothing is sent until the returned Observable is subscribed; the
     * interceptor then adds headers and the converters encrypt and decrypt the bodies.
     */
    public Observable<HttpResponse<AccountResponse>> login(AccountLoginRequest accountLoginRequest) {
        return apiService.login(accountLoginRequest);
    }

    public Observable<HttpResponse<AccountResponse>> register(AccountRegisterRequest accountRegisterRequest) {
        return apiService.register(accountRegisterRequest);
    }

    public Observable<HttpResponse<MsgResponse>> sentPushToken(SetPushTokenRequest setPushTokenRequest) {
        return apiService.sentPushToken(setPushTokenRequest);
    }

    public Observable<HttpResponse<VerifyCodeResponse>> getVerifyCode(GetVerifyCodeRequest getVerifyCodeRequest) {
        return apiService.verifyCode(getVerifyCodeRequest);
    }

    public Observable<HttpResponse<AccountResponse>> forgetPwd(AccountForgetPasswordRequest accountForgetPasswordRequest) {
        return apiService.forgetPwd(accountForgetPasswordRequest);
    }

    public Observable<HttpResponse<MsgResponse>> modifyPwd(AccountModifyPasswordRequest accountModifyPasswordRequest) {
        return apiService.modifyPassword(accountModifyPasswordRequest);
    }

    /**
     * Sends no request object; the interceptor still adds the stored token header if one exists.
     */
    public Observable<HttpResponse<MsgResponse>> logout() {
        return apiService.logout();
    }

    //values and pays

    public Observable<HttpResponse<RechargeItemsResponse>> getRechargeItems() {
        return apiService.getRechargeItems();
    }

    public Observable<HttpResponse<RefundBalanceResponse>> refundBalance() {
        return apiService.refundBalance();
    }

    /**
     * Passes item id and trade channel as two separate Apis arguments rather than one request
     * object; their encoding is set by the Apis declaration.
     */
    public Observable<HttpResponse<PayContractResponse>> recharge(String itemId, int tradeChannel) {
        return apiService.recharge(itemId, tradeChannel);
    }

    public Observable<HttpResponse<GetBannerResponse>> getBanners() {
        return apiService.getBanners();
    }

    public Observable<HttpResponse<ConfigResponse>> getConfig(GetConfigRequest getConfigRequest) {
        return apiService.getConfig(getConfigRequest);
    }

    public Observable<HttpResponse<ProfileResponse>> getProfile() {
        return apiService.getProfile();
    }

    public Observable<HttpResponse<MsgResponse>> setQuietMode(SetQuietRequest setQuietRequest) {
        return apiService.setQuietMode(setQuietRequest);
    }

    public Observable<HttpResponse<MsgResponse>> setProfile(SetProfileInfoRequest setProfileInfoRequest) {
        return apiService.setProfile(setProfileInfoRequest);
    }


    public Observable<HttpResponse<BalanceResponse>> getPaidResponse() {
        return apiService.getPaidResponse();
    }


    public Observable<HttpResponse<GetTabResponse>> getTabList(GetTabListRequest getTabListRequest) {
        return apiService.getTabList(getTabListRequest);
    }


    // Bus

    public Observable<HttpResponse<LineListResponse>> getRecommendLines(LocationBean origin) {
        GetRecommendLineRequest getRecommendLineRequest = new GetRecommendLineRequest(origin);
        return apiService.getRecommendLines(getRecommendLineRequest);
    }


    /**
     * Fills a fresh SearchLineRequest with origin as the start location and dest as the end
     * location.
     */
    public Observable<HttpResponse<LineListResponse>> searchBusLine(LocationBean origin, LocationBean dest) {
        SearchLineRequest searchLineRequest = new SearchLineRequest();
        searchLineRequest.setStartLoc(origin);
        searchLineRequest.setEndLoc(dest);
        return apiService.searchLine(searchLineRequest);
    }

    public Observable<HttpResponse<BriefLineListResponse>> getAllLines() {
        return apiService.getAllLines();
    }

    /**
     * Each of the three page methods builds the same GetLinePageRequest from the time range, page
     * index, page size and cursor. They differ only in which Apis endpoint receives it.
     */
    public Observable<HttpResponse<LineListResponse>> getBusLinesPage(long startTime, long endTime, int pageIndex, int pageSize, String cursor) {
        GetLinePageRequest getLinePageRequest = new GetLinePageRequest(startTime, endTime, pageIndex, pageSize, cursor);
        return apiService.getLinesPage(getLinePageRequest);
    }

    /**
     * Same request as getBusLinesPage, sent to the work-line endpoint.
     */
    public Observable<HttpResponse<LineListResponse>> getBusLinesPageForWork(long startTime, long endTime, int pageIndex, int pageSize, String cursor) {
        GetLinePageRequest getLinePageRequest = new GetLinePageRequest(startTime, endTime, pageIndex, pageSize, cursor);
        return apiService.getLinesPageForWork(getLinePageRequest);
    }

    /**
     * Same request as getBusLinesPage, sent to the home-line endpoint.
     */
    public Observable<HttpResponse<LineListResponse>> getBusLinesPageForHome(long startTime, long endTime, int pageIndex, int pageSize, String cursor) {
        GetLinePageRequest getLinePageRequest = new GetLinePageRequest(startTime, endTime, pageIndex, pageSize, cursor);
        return apiService.getLinesPageForHome(getLinePageRequest);
    }
    

    public Observable<HttpResponse<PreOrderMulti>> getPreOrderMulti(GetPreOrderMultiRequest getPreOrderMultiRequest) {
        return apiService.getPreOrderMulti(getPreOrderMultiRequest);
    }

    public Observable<HttpResponse<ContractResponse>> createBusShortcut(CreateBusShortCutRequest createBusShortCutRequest) {
        return apiService.createBusShortcut(createBusShortCutRequest);
    }

    /**
     * Sends the PaymentFormInfo object itself as the body, with no wrapper.
     */
    public Observable<HttpResponse<ContractResponse>> createContractMulti(PaymentFormInfo paymentFormInfo) {
        return apiService.createContractMulti(paymentFormInfo);
    }



    //shuttle
    public Observable<HttpResponse<GetShuttleLineResponse>> shuttleLinesPage(long beginAt, LocationBean now) {
        ShuttleLinePageRequest shuttleLinePageRequest = new ShuttleLinePageRequest(beginAt, now);
        return apiService.shuttleLinesPage(shuttleLinePageRequest);
    }

    //shuttle
    public Observable<HttpResponse<ShuttleRealTimePositionResponse>> realTimePosition(LocationBean now, String lid) {
        RealtimePositionRequest realtimePositionRequest = new RealtimePositionRequest(lid, now);
        return apiService.realTimePosition(realtimePositionRequest);
    }


    //shuttle
    public Observable<HttpResponse<ShuttlePaymentContractBean>> createContractShuttle(String shuttleId) {
        Observable<HttpResponse<ShuttlePaymentContractBean>> shuttlePaymentContractBeanObservable;
        if (TextUtils.isEmpty(shuttleId)) {
            shuttlePaymentContractBeanObservable = apiService.createContractShuttle();
        } else {
            CreateContractShuttleRequest createContractShuttleRequest = new CreateContractShuttleRequest(shuttleId);
            shuttlePaymentContractBeanObservable = apiService.createContractShuttle(createContractShuttleRequest);
        }

        return shuttlePaymentContractBeanObservable;
    }

    /**
     * Dispatches on the runtime type: a SeatStatusForDayRequest goes to the day endpoint, and
     * anything else is cast to SeatForMonthRequest. Passing any other ApiRequest subtype throws
     * ClassCastException right here, before an Observable exists.
     */
    public Observable<HttpResponse<SeatsStatusForDayAndMonthResponse>> getSeatsStatus(ApiRequest request) {
        return request instanceof SeatStatusForDayRequest ?
                apiService.getSeatsStatusForDay((SeatStatusForDayRequest) request) :
                apiService.getSeatsStatusForMonth((SeatForMonthRequest) request);
    }

    /**
     * Same dispatch as getSeatsStatus, but it tests for SeatForDayRequest; any request that is not
     * a day request must be a SeatForMonthRequest.
     */
    public Observable<HttpResponse<SeatLockResponse>> lockSeat(ApiRequest request) {
        return request instanceof SeatForDayRequest ?
                apiService.lockSeatForDay((SeatForDayRequest) request) :
                apiService.lockSeatForMonth((SeatForMonthRequest) request);
    }

    /**
     * Same type rule as lockSeat, routed to the unlock endpoints.
     */
    public Observable<HttpResponse<MsgResponse>> unLockSeats(ApiRequest request) {
        return request instanceof SeatForDayRequest ?
                apiService.unLockSeatsForDay((SeatForDayRequest) request) :
                apiService.unLockSeatsForMonth((SeatForMonthRequest) request);
    }

    /**
     * Month-only variant with the same effect as unLockSeats given a SeatForMonthRequest, minus
     * the type test.
     */
    public Observable<HttpResponse<MsgResponse>> unLockSeatsForMonth(SeatForMonthRequest request) {
        return apiService.unLockSeatsForMonth(request);
    }


    /* tickets */

    public Observable<HttpResponse<TicketResponse>> quickShowTickets(int timestamp) {
        QuickShowTicketsRequest ticketRequest = new QuickShowTicketsRequest(timestamp);
        return apiService.quickShowTickets(ticketRequest);
    }

    public Observable<HttpResponse<MsgResponse>> checkBusTicket(CheckBusTicketRequest request) {
        return apiService.checkBusTicket(request);
    }

    /**
     * cursorId, isNext and timestamp are forwarded unchanged into the request, in that order.
     */
    public Observable<HttpResponse<GetTicketListResponse>> getTicketRecords(int cursorId, int isNext, int timestamp) {
        GetTicketRecordsRequest getTicketRecordsRequest = new GetTicketRecordsRequest(cursorId, isNext, timestamp);
        return apiService.getTicketRecords(getTicketRecordsRequest);
    }

    //pay

    public Observable<HttpResponse<PayContractResponse>> payContract(PayContractForm form) {
        PayContractRequest payContractRequest = new PayContractRequest(
                form.getContractId(),
                form.getPayChannel(),
                form.getCouponId(),
                form.getTotalPrice(),
                form.getCouponPrice(),
                form.getBalancePrice(),
                form.getBonusPrice(),
                form.getPayPrice(),
                form.getExtraInfo());
        return apiService.payContract(payContractRequest);
    }

    /**
     * Overload that sends a caller-built map unchanged; its keys must be the ones the matching
     * Apis method expects.
     */
    public Observable<HttpResponse<PayContractResponse>> payContract(Map<String, String> map) {
        return apiService.payContract(map);
    }

    /**
     * Passes all seven values unchanged to Apis; the coupon, balance and third-party-trade
     * switches are ints, not booleans.
     */
    public Observable<HttpResponse<PayContractResponse>> payShuttle(String contractId, int useCoupon, String couponId, int useBalance, int use3rdTrade, int tradeChannel, int buyCount) {
        return apiService.payShuttle(contractId, useCoupon, couponId, useBalance, use3rdTrade, tradeChannel, buyCount);
    }

    public Observable<HttpResponse<MsgResponse>> payDeposit(int tradeChannel) {
        return apiService.payDeposit(tradeChannel);
    }

    public Observable<HttpResponse<DataResponse>> alipayFinish(String tradeNo, String totalAmount, String contractId) {
        AlipayFinishRequest alipayFinishRequest = new AlipayFinishRequest(contractId);
        return apiService.alipayFinish(alipayFinishRequest);

    }

    public Observable<HttpResponse<DataResponse>> wxpayFinish(String out_trade_no, String total_fee) {
        WxPayFinishRequest wxPayFinishRequest = new WxPayFinishRequest(out_trade_no);
        return apiService.wxpayFinish(wxPayFinishRequest);
    }

    /**
     * tags and contractID go into the request in that order.
     */
    public Observable<HttpResponse<DataResponse>> searchPayStatus(int tags, String contractID) {
        SearchPayStatusRequest payStatusRequest = new SearchPayStatusRequest(tags, contractID);
        return apiService.searchPayStatus(payStatusRequest);
    }

    public Observable<HttpResponse<GetPaidBusTicketResponse>> getPaidBusTickets(String contractId) {
        GetPaidBusTicketsRequest getPaidBusTicketsRequest = new GetPaidBusTicketsRequest(contractId);
        return apiService.getPaidBusTickets(getPaidBusTicketsRequest);
    }

    public Observable<HttpResponse<GetPaidShuttleTicketResponse>> getPaidShuttleTickets(String contractId) {
        GetPaidShuttleTicketsRequest getPaidShuttleTicketsRequest = new GetPaidShuttleTicketsRequest(contractId);
        return apiService.getPaidShuttleTickets(getPaidShuttleTicketsRequest);
    }

    /**
     * Wraps the contract id in a cancel request.
     */
    public Observable<HttpResponse<BusCancelContractResponse>> busCancelContract(String ctId) {
        BusCancelContractRequest busCancelContractRequest = new BusCancelContractRequest(ctId);
        return apiService.busCancelContract(busCancelContractRequest);
    }

    public Observable<HttpResponse<GetPayInfoResponse>> getPayInfo(String currencyTypeId) {
        GetPayInfoRequest getPayInfoRequest = new GetPayInfoRequest(currencyTypeId);
        return apiService.getPayInfo(getPayInfoRequest);
    }

    //shuttle
    public Observable<HttpResponse<GetShuttleTicketsResponse>> getShuttleTickets(int tags, int payStatus, int page, int page_size) {
        GetShuttleTicketsRequest getShuttleTicketsRequest = new GetShuttleTicketsRequest(tags, payStatus, page, page_size);
        return apiService.getShuttleTickets(getShuttleTicketsRequest);
    }

    public Observable<HttpResponse<MsgResponse>> checkShuttleTicket(CheckShuttleTicketRequest request) {
        return apiService.checkShuttleTicket(request);
    }



    /* bicycle */

    public Observable<HttpResponse<BicycleUnlockInfo>> bicycleUnlock(BicycleUnlockRequest request) {
        return apiService.bicycleUnlock(request);
    }

    public Observable<HttpResponse<BicycleUnlockResultResponse>> bicycleUnlockResult(BicycleUnlockResultRequest request) {
        return apiService.bicycleUnlockResult(request);
    }

    public Observable<HttpResponse<BicycleLockInfo>> bicycleLock(BicycleLockRequest request) {
        return apiService.bicycleLock(request);
    }

    public Observable<HttpResponse<BicycleGetCurrentContractResponse>> bicycleGetCurrentContract() {
        return apiService.bicycleGetCurrentContract();
    }

    /**
     * The parameters arrive as latitude then longitude, but GetBicycleMapRequest's constructor
     * takes longitude first, so they are passed in the constructor's order.
     */
    public Observable<HttpResponse<BicycleGetBicycleMapResponse>> bicycleGetBicycleMap(double latitude, double longitude) {
        GetBicycleMapRequest getBicycleMapRequest = new GetBicycleMapRequest(longitude, latitude);
        return apiService.bicycleGetBicycleMap(getBicycleMapRequest);
    }

    /**
     * Here the constructor order matches the parameters: contract id, latitude, longitude.
     */
    public Observable<HttpResponse<BicycleUploadLocationResponse>> bicycleUploadLocation(String contractId, double latitude, double longitude) {
        BicycleUploadLocationRequest bicycleUploadLocationRequest = new BicycleUploadLocationRequest(contractId, latitude, longitude);
        return apiService.bicycleUploadLocation(bicycleUploadLocationRequest);
    }

    /**
     * Batch form of bicycleUploadLocation that sends a list of points for one contract in a single
     * request; the list itself is handed to the request object.
     */
    public Observable<HttpResponse<BicycleUploadLocationResponse>> bicycleUploadLocations(String contractId, List<BicycleLocation> locations) {
        BicycleUploadLocationsRequest bicycleUploadLocationsRequest = new BicycleUploadLocationsRequest(contractId, locations);
        return apiService.bicycleUploadLocations(bicycleUploadLocationsRequest);
    }

    public Observable<HttpResponse<BicycleQueryUnpayContractResponse>> bicycleQueryUnpayContract() {
        return apiService.bicycleQueryUnpayContract();
    }

    public Observable<HttpResponse<BicycleReportRepairResponse>> bicycleReportRepair(ReportRepairRequest reportRepairRequest) {
        return apiService.bicycleReportRepair(reportRepairRequest);
    }

    /**
     * Wraps the qrcode text in a BicycleGetBicycleIdRequest.
     */
    public Observable<HttpResponse<BicycleGetBicycleIdResponse>> bicycleGetBicycleId(String qrcode) {
        BicycleGetBicycleIdRequest getBicycleIdRequest = new BicycleGetBicycleIdRequest(qrcode);
        return apiService.bicycleGetBicycleId(getBicycleIdRequest);
    }

    public Observable<HttpResponse<MsgResponse>> bicycleUploadLockHistory(BicycleUploadLockHistoryRequest uploadLockHistoryRequest) {
        return apiService.bicycleUploadLockHistory(uploadLockHistoryRequest);
    }

    public Observable<HttpResponse<DataResponse>> bicycleLockResult() {
        return apiService.bicycleLockResult();
    }

    /**
     * Sends a time range plus classId, the same shape used by getBonusList and
     * bicycleRidingHistory.
     */
    public Observable<HttpResponse<BillHistoryResponse>> getBillHistory(long startTime, long endTime, int classId) {
        GetBillHistoryRequest getBillHistoryRequest = new GetBillHistoryRequest(startTime, endTime, classId);
        return apiService.getBillHistory(getBillHistoryRequest);
    }

    /**
     * cpStatus is a String while classId is an int; all four values go into the request unchanged.
     */
    public Observable<HttpResponse<CouponListResponse>> getCoupons(String cpStatus, long startTime, long endTime, int classId) {
        GetCouponsRequest getCouponsRequest = new GetCouponsRequest(cpStatus, startTime, endTime, classId);
        return apiService.getCoupons(getCouponsRequest);
    }

    public Observable<HttpResponse<MsgResponse>> exchangeCoupon(String cpCode) {
        ExchangeCouponRequest exchangeCouponRequest = new ExchangeCouponRequest(cpCode);
        return apiService.exchangeCoupon(exchangeCouponRequest);
    }

    //shuttle
    public Observable<HttpResponse<ShuttleTicketDetailBean>> getShuttleTicketDetail(String ctId) {
        GetShuttleTicketDetailRequest getShuttleTicketDetailRequest = new GetShuttleTicketDetailRequest(ctId);
        return apiService.getShuttleTicketDetail(getShuttleTicketDetailRequest);
    }

    /**
     * Contract refunds take ctId, and refundShuttleTicket below takes contractId; each wraps a
     * single id.
     */
    public Observable<HttpResponse<MsgResponse>> refundContractTicket(String ctId) {
        RefundContractTicketRequest refundContractTicketRequest = new RefundContractTicketRequest(ctId);
        return apiService.refundContractTicket(refundContractTicketRequest);
    }

    public Observable<HttpResponse<MsgResponse>> refundShuttleTicket(String contractId) {
        RefundShuttleTicketRequest refundShuttleTicketRequest = new RefundShuttleTicketRequest(contractId);
        return apiService.refundShuttleTicket(refundShuttleTicketRequest);
    }

    public Observable<HttpResponse<MsgResponse>> refundBicycleDeposit() {
        return apiService.refundBicycleDeposit();
    }

    /**
     * classify travels with the time range into the riding-history request.
     */
    public Observable<HttpResponse<BicycleHistoryResponse>> bicycleRidingHistory(long startTime, long endTime, int classify) {
        BicycleRidingHistoryRequest bicycleRidingHistoryRequest = new BicycleRidingHistoryRequest(startTime, endTime, classify);
        return apiService.bicycleRidingHistory(bicycleRidingHistoryRequest);
    }

    public Observable<HttpResponse<BicycleTrackResponse>> getBicycleTrack(String contractId) {
        BicycleTrackRequest bicycleTrackRequest = new BicycleTrackRequest(contractId);
        return apiService.getBicycleTrack(bicycleTrackRequest);
    }

    public Observable<HttpResponse<VerifyResponse>> verifyCompany(String company) {
        VerifyCompanyRequest verifyCompanyRequest = new VerifyCompanyRequest(company);
        return apiService.verifyCompany(verifyCompanyRequest);
    }

    public Observable<HttpResponse<MsgResponse>> resetVerification() {
        return apiService.resetVerification();
    }

    public Observable<HttpResponse<MsgResponse>> reviewContract(ReviewContractRequest reviewContractRequest) {
        return apiService.reviewContract(reviewContractRequest);
    }

    /**
     * Wraps class_id in a GetCommonLocationRequest.
     */
    public Observable<HttpResponse<GetCommonLocationListResponse>> getCommonLocation(int class_id) {
        GetCommonLocationRequest getCommonLocationRequest = new GetCommonLocationRequest(class_id);
        return apiService.getCommonLocation(getCommonLocationRequest);
    }

    public Observable<HttpResponse<LineRealLocResponse>> getLineRealLoc(String lineId) {
        GetLineRealLocRequest getLineRealLocRequest = new GetLineRealLocRequest(lineId);
        return apiService.getLineRealLoc(getLineRealLocRequest);
    }

    public Observable<HttpResponse<LineDetailResponse>> getLineDetail(String lineId) {
        GetLineDetailRequest getLineDetailRequest = new GetLineDetailRequest(lineId);
        return apiService.getLineDetail(getLineDetailRequest);
    }

    /**
     * Sends the caller's request as is and returns a CommonLocationResponse, while
     * delCommonLocation only returns a message.
     */
    public Observable<HttpResponse<CommonLocationResponse>> addCommonLocation(CommonLocationRequest commonLocationRequest) {
        return apiService.addCommonLocation(commonLocationRequest);
    }

    public Observable<HttpResponse<MsgResponse>> delCommonLocation(String plId) {
        DelCommonLocationRequest delCommonLocationRequest = new DelCommonLocationRequest(plId);
        return apiService.delCommonLocation(delCommonLocationRequest);
    }


    /* route-map */
    public Observable<HttpResponse<TicketMapResponse>> getTickerMap(GetTicketMapRequest request) {
        return apiService.getTickerMap(request);
    }

    /**
     * The order id is a long here, while most other ids in this class are strings.
     */
    public Observable<HttpResponse<GetTicketListResponse>> getTicketsMulti(long orderID) {
        GetTicketMultiRequest request = new GetTicketMultiRequest(orderID);
        return apiService.getTicketsMulti(request);
    }

    public Observable<HttpResponse<ContractDetailResponse>> getTicketDetail(String contractID) {
        GetTicketDetailRequest request = new GetTicketDetailRequest(contractID);
        return apiService.getTicketDetail(request);
    }

    /*bonus*/

    public Observable<HttpResponse<GetBonusListResponse>> getBonusList(long startTime, long endTime, int classify) {
        GetBonusListRequest request = new GetBonusListRequest(startTime, endTime, classify);
        return apiService.getBonusList(request);
    }

    public Observable<HttpResponse<GetBonusPackageResponse>> getBonusPackage(String bpId) {
        GetBonusPackageRequest getBonusPackageRequest = new GetBonusPackageRequest(bpId);
        return apiService.getBonusPackage(getBonusPackageRequest);
    }

    public Observable<HttpResponse<ShareInviteResponse>> getShareInvite() {
        return apiService.getShareInvite();
    }

    public Observable<HttpResponse<MsgResponse>> postShareInviteNotification(String phone) {
        PostShareInviteNotificationRequest notificationRequest = new PostShareInviteNotificationRequest(phone);
        return apiService.postShareInviteNotification(notificationRequest);
    }
    
    public Observable<HttpResponse<MsgResponse>> postUserComplaint(ComplainRequestBody body){
        return apiService.postUserComplaint(body);
    }

    //notification list
    public Observable<HttpResponse<NotificationResponse>> getNotification(long timestamp, long cursor, int sort) {
        GetNotificationRequest request = new GetNotificationRequest();
        request.setTimestamp(timestamp);
        request.setCursorId(cursor);
        request.setIsNext(sort);
        return apiService.getNotifications(request);
    }

    //get heart data
    public Observable<HttpResponse<HeartResponse>> getHeart() {
        return apiService.getHeart();
    }

    public Observable<HttpResponse<TicketResponse>> getAvailableTickets() {
        return apiService.getAvailableTickets();
    }

    public Observable<HttpResponse<CheckUpdateResponse>> checkUpdate() {
        return apiService.checkUpdate();
    }

    public Observable<HttpResponse<AdvertInfo>> getAdvertisement(){
        return apiService.getAdvertisement();
    }

    /**
     * The endpoint is named at runtime by method, with params encoded as the Apis declaration
     * specifies. The result is the raw ResponseBody, which Retrofit's built-in handling returns
     * before this class's converter factory is consulted, so the caller receives the body without
     * decryption.
     */
    public Observable<ResponseBody> makeCommonRequest(String method, Map<String, Object> params) {
        return apiService.makeCommonRequest(method, params);
    }


    /**
     * Retrofit request converter: serializes a body object to JSON with Gson, logs it, encrypts
     * the bytes with SEED and wraps them as the request body.
     */
    private class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private String url;
        private Annotation[] annotations;
        private final Gson gson;
        private final TypeAdapter<T> typeAdapter;
        /**
         * Declares JSON even though the bytes actually sent are the encrypted form of that JSON.
         */
        private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

        RequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter, String baseUrl, Annotation[] annotations) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
            this.url = baseUrl;
            this.annotations = annotations;
        }

        public RequestBody toRequestBody(T value) throws IOException {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Encodes the JSON text in the platform default charset.
            OutputStreamWriter writer = new OutputStreamWriter(os);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            typeAdapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the writer into os. Without it, toByteArray could
            // return only part of the JSON.
            jsonWriter.close();
            RequestBody body = null;
            byte[] source = os.toByteArray();
            // annotations are the method annotations Retrofit passed in. The first one's text is
            // cut from after the first "=" to before its final character, so a string such as
            // "@POST(value=user/info)" logs as the base URL followed by "user/info".
            if (annotations != null && annotations.length != 0) {
                String method = annotations[0].toString();
                LogUtil.i("Url:" + url + method.substring(method.indexOf("=") + 1, method.length() - 1) + "\nRequest:" + new String(source));
            } else {
                LogUtil.i("Request:" + new String(source));
            }
            try {
                // Only JSON that has bytes is encrypted and returned as the body. If encrypt
                // throws, the trace is printed and null is returned.
                if (source != null && source.length > 0) {
                    source = EncryptAndDecryptHelper.encrypt(source, SEED);
                    body = RequestBody.create(mediaType, source);
                } else {
                    RequestBody.create(mediaType, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return body;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            return toRequestBody(value);
        }
    }

    /**
     * Retrofit response converter: reads the whole body, decrypts it with SEED, logs the plain
     * text and parses it with the Gson adapter for the declared type.
     */
    private class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private String url;
        private Annotation[] annotations;
        private final Gson gson;
        private final TypeAdapter<T> typeAdapter;
        
        ResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter, String baseUrl, Annotation[] annotations) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
            this.url = baseUrl;
            this.annotations = annotations;
        }


        @Override
        public T convert(ResponseBody value) throws IOException {
            return fromResponseBody(value);
        }

        /**
         * value.bytes() loads the full body into memory, so the ResponseBody can be closed in
         * finally before parsing, which reads only the decrypted copy. IOExceptions are rethrown
         * unchanged, and any other failure, such as one from decrypt, is wrapped in an IOException
         * so it reaches the Observable's error path.
         */
        public T fromResponseBody(ResponseBody value) throws IOException {
            JsonReader jsonReader = null;
            try {
                byte[] source = EncryptAndDecryptHelper.decrypt(value.bytes(), SEED);
                if (annotations != null && annotations.length != 0) {
                    String method = annotations[0].toString();
                    LogUtil.i("Url:" + url + method.substring(method.indexOf("=") + 1, method.length() - 1) + "\nResponse:" + new String(source));
                } else {
                    LogUtil.i("Response:" + new String(source));
                }
                ByteArrayInputStream bs = new ByteArrayInputStream(source);
                InputStreamReader reader = new InputStreamReader(bs);
                jsonReader = gson.newJsonReader(reader);
                // Lenient mode lets Gson accept input that strict parsing rejects, such as
                // unquoted names.
                jsonReader.setLenient(true);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                value.close();
            }
            // Parsing happens after the finally block. jsonReader is always set by this point,
            // because every failure above leaves through an exception.
            return typeAdapter.read(jsonReader);
        }
    }

    /**
     * Creates one Gson instance shared by every converter it makes, and gives each converter the
     * base URL for logging.
     */
    private class GsonConverterFactory extends Converter.Factory {
        private String baseUrl;
        private final Gson gson;

        private GsonConverterFactory(String baseUrl) {
            this.baseUrl = baseUrl;
            this.gson = new Gson();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
            return new ResponseBodyConverter<>(gson, typeAdapter, baseUrl, annotations);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
            return new RequestBodyConverter(gson, typeAdapter, baseUrl, methodAnnotations);
        }
    }

    /**
     * Implemented by callers of downAsynFile; it has only a success method, which receives the
     * saved file's absolute path.
     */
    public interface DownloadCallBack {
        void onSuccess(String path);
    }
}
