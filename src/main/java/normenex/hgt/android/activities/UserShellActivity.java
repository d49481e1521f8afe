/*
 * Serves as a single shell for sign-in, registration, password recovery and password update. The
 * "ViewType" extra chooses which fragment fills the container, and sign-in is the default.
 * Fragments leave through cancelActivity or finishLoginActivity. A successful login posts a
 * UserSignedEvent on the event bus, and onEvent stores the sign info in the application and the
 * user's mobile number in the "user_info" preferences. Back and up behave the same way: on sign-in
 * they go through cancelActivity, and on every other view they only finish this activity.
 */
package normenex.hgt.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.events.UserSignedEvent;
import normenex.hgt.android.fragments.UserForgetPwdFragment;
import normenex.hgt.android.fragments.UserRegisterFragment;
import normenex.hgt.android.fragments.UserResetPwdFragment;
import normenex.hgt.android.fragments.UserSignFragment;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.https.response.SignInfoResponse;

import java.io.Serializable;

public class UserShellActivity extends HgtAppActivity{
    /**
     * Set once in onCreate and never changed afterwards; back and up handling read it through
     * getViewType.
     */
    private ViewType viewType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_user_shell_layout);

        Bundle bundle = this.getIntent().getExtras();
        // Falls back to USER_SIGN when there are no extras, when the key is missing, or when its
        // value is null.
        ViewType viewType = ViewType.USER_SIGN;
        if(bundle != null && bundle.containsKey("ViewType")){
            Object viewTypeObj = bundle.getSerializable("ViewType");
            if(viewTypeObj != null){
                viewType = (ViewType)viewTypeObj;
            }
        }
        this.viewType = viewType;

        Fragment fragment = null;
        switch (this.viewType){
            case USER_SIGN:
                fragment = new UserSignFragment();
                break;
            case USER_REGISTER:
                fragment = new UserRegisterFragment();
                break;
            // The enum names and the fragment names cross over: USER_RESET_PWD opens
            // UserForgetPwdFragment, and USER_UPDATE_PWD opens UserResetPwdFragment.
            case USER_RESET_PWD:
                fragment = new UserForgetPwdFragment();
                break;
            case USER_UPDATE_PWD:
                fragment = new UserResetPwdFragment();
                break;
        }


        if(fragment != null){
            // The fragment receives the whole extras bundle, including the "ViewType" entry. The
            // bundle may be null.
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.user_shell_fragment_container, fragment);
            ft.commit();
        }
    }

    public ViewType getViewType(){
        return this.viewType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Subscribe
    public void onEvent(UserSignedEvent event){
        getHgtApplication().putSignInfo(event.getSignInfo());
        saveUserMobile(event.getSignInfo());
    }

    /**
     * Writes the mobile number found under account, then user, to "UserMobile" in the private
     * "user_info" preferences. commit writes synchronously, and getUserMobile reads the value
     * back, returning "" when it has never been saved.
     */
    public void saveUserMobile(SignInfoResponse signInfo){
        SharedPreferences sharedPreferences  =getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UserMobile", signInfo.getAccount().getUser().getMobile());
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId() == android.R.id.home){
            // The view type is read from whatever activity the manager reports as current, cast to
            // UserShellActivity, not from this instance directly.
            UserShellActivity userShellActivity = (UserShellActivity)mActivityManager.getCurrentActivity();
            if(userShellActivity.getViewType() == ViewType.USER_SIGN){
                cancelActivity();
            }else {
                finish();
            }
            result = true;
        }else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed here and returns true, so the platform's default back handling
        // never runs for this activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            UserShellActivity userShellActivity = (UserShellActivity)mActivityManager.getCurrentActivity();
            if(userShellActivity.getViewType() == ViewType.USER_SIGN){
                cancelActivity();
            }else {
                finish();
            }
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public String getUserMobile(){
        SharedPreferences sharedPreferences  =getSharedPreferences("user_info", 0);
        return sharedPreferences.getString("UserMobile", "");
    }

    /**
     * When the manager holds more than two activities, the one beneath is finished as well. With a
     * stack size of 3, both this activity and its predecessor close; with a size of 2, only this
     * one closes.
     */
    public void cancelActivity(){
        if (mActivityManager.getActivityStackSize() > 2) {
            mActivityManager.finishPreviousActivity();
        }
        finish();
    }

    /**
     * A password reset only closes this screen. Otherwise, when the stack holds more than two
     * activities, the manager finishes every UserShellActivity, for example a registration screen
     * stacked over sign-in. With two or fewer, only this one finishes. Either way a
     * UserSignedEvent is posted afterwards, carrying the response or left empty.
     */
    public void finishLoginActivity(boolean isResetPwd,SignInfoResponse signInfoResponse){
        if(isResetPwd){
            finish();
        }else{
            if (mActivityManager.getActivityStackSize() > 2) {
                mActivityManager.finishActivity(UserShellActivity.class);
            }else{
                finish();
            }

            if (signInfoResponse != null) {
                getEventBus().post(new UserSignedEvent(signInfoResponse));
            }else{
                getEventBus().post(new UserSignedEvent());
            }
        }
    }

    public static enum ViewType implements Serializable {
        USER_SIGN,
        USER_REGISTER,
        USER_RESET_PWD,
        USER_UPDATE_PWD;
    }

    /**
     * Always opens the sign-in view by putting USER_SIGN under the same "ViewType" key that
     * onCreate reads.
     */
    public static void userLogin(Context context){
        Intent intent = new Intent(context,UserShellActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ViewType", UserShellActivity.ViewType.USER_SIGN);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
