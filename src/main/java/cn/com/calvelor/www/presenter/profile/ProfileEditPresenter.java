package cn.com.calvelor.www.presenter.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.util.RxUtil;

import com.google.gson.Gson;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.Callable;

/**
 * Keeps an editable copy of the logged-in user for the edit-profile screen. Name and gender are
 * changed on the copy; submit sends it through AccountDataManager.setProfile, which stores it in
 * the account only once the server took it.
 */
public class ProfileEditPresenter extends RxPresenter<ProfileEditContract.ProfileEditView> implements ProfileEditContract.Presenter {

    /**
     * Longest side of the avatar preview, in pixels.
     */
    private static final int AVATAR_SIZE = 320;

    private AccountDataManager mAccountDataManager;

    private UserBean mUser;

    public ProfileEditPresenter(AccountDataManager accountDataManager) {
        this.mAccountDataManager = accountDataManager;
    }

    @Override
    public void attachView(Context context, ProfileEditContract.ProfileEditView view) {
        super.attachView(context, view);
        mUser = copyOf(mAccountDataManager.getUserInfo());
        mView.showUserInfo(mUser);
    }

    @Override
    public UserBean getUser() {
        return mUser;
    }

    @Override
    public String getUserName() {
        return mUser == null ? null : mUser.getName();
    }

    @Override
    public void setUserName(String name) {
        if (mUser != null) {
            mUser.setName(name);
        }
    }

    @Override
    public void setGender(int gender) {
        if (mUser != null) {
            mUser.setGender(gender);
        }
    }

    /**
     * 显示所选头像。应用的接口中没有上传头像的接口（Apis 里没有，也没有图片存储的客户端），
     * 所以头像只能预览，不会随资料一起保存，用户会得到提示。
     */
    @Override
    public void uploadAvatar(final String path, int type) {
        Subscription subscription = Observable.fromCallable(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() throws Exception {
                        return decodeAvatar(path);
                    }
                })
                .compose(RxUtil.<Bitmap>rxSchedulerHelper())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (mView == null) {
                            return;
                        }
                        if (bitmap == null) {
                            mView.showError("无法读取所选图片");
                            return;
                        }
                        mView.showAvatar(bitmap);
                        mView.showError("暂不支持上传头像，头像不会被保存");
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 提交昵称和性别
     */
    @Override
    public void submit() {
        if (mUser == null) {
            return;
        }
        Subscription subscription = mAccountDataManager.setProfile(copyOf(mUser))
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        if (mView != null) {
                            mView.onModifySuccess();
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * The picture scaled down so that its longer side is at most about AVATAR_SIZE; null when the
     * file cannot be decoded.
     */
    private static Bitmap decodeAvatar(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        while (longer / (sampleSize * 2) >= AVATAR_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The account's user stays untouched until the server has taken the change.
     */
    private static UserBean copyOf(UserBean user) {
        if (user == null) {
            return null;
        }
        // A copy through JSON keeps every field the account stores for the user.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(user), UserBean.class);
    }

    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
