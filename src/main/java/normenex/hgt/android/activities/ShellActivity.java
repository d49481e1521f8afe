/*
 * Hosts one of several screens, chosen by a FragmentType value in the launching intent's extras.
 * onCreate reads the type, creates the matching fragment, hands it the whole extras bundle as
 * arguments and puts it into shell_container. A missing extras bundle, a missing key or a null
 * value all fall back to the user info editor.
 */
package normenex.hgt.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import normenex.hgt.android.R;
import normenex.hgt.android.fragments.AboutHgtFragment;
import normenex.hgt.android.fragments.DebugHgtFragment;
import normenex.hgt.android.fragments.SettingFragment;
import normenex.hgt.android.fragments.UserEditInfoFragment;
import normenex.hgt.android.fragments.UserEditNicknameFragment;
import normenex.hgt.android.fragments.WalletFragmant;
import normenex.hgt.application.HgtAppActivity;

import java.io.Serializable;

public class ShellActivity extends HgtAppActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shell_layout);

        Bundle extras = getIntent().getExtras();

        // 在这个地方替换帧
        FragmentType ftType;
        if (extras != null && extras.containsKey("FragmentType")) {
            Serializable obj = extras.getSerializable("FragmentType");

            // For example, extras holding FT_SETTING yield a SettingFragment, while extras without
            // a FragmentType key yield a UserEditInfoFragment.
            ftType = obj != null ? (FragmentType)obj : FragmentType.FT_EDIT_USER_INFO;
        } else {
            ftType = FragmentType.FT_EDIT_USER_INFO; // 默认显示用户信息界面
        }

        Fragment fragmember = null;
        switch (ftType) {
            case FT_EDIT_USER_INFO:
                fragmember = new UserEditInfoFragment();
                break;
            case FT_EDIT_USER_NICKNAME:
                fragmember = new UserEditNicknameFragment();
                break;
            case FT_ABOUT_APP:
                fragmember = new AboutHgtFragment();
                break;
            case FT_CHANGE_HOST: {
                fragmember = new DebugHgtFragment();
            }
                break;
            case FT_USER_SUMMARY: {
                fragmember = new WalletFragmant();
            }
                break;
            case FT_SETTING: {
                fragmember = new SettingFragment();
            }
                break;
            // FT_RESET_PASSWORD has no case, so it lands here, fragmember stays null and no
            // fragment is added to the container.
            default:
                break;
        }

        if (fragmember != null) {
            // The fragment receives the same extras, FragmentType entry included, so callers put
            // the fragment's own inputs into that bundle too. Extras can be null here only on the
            // default path.
            fragmember.setArguments(extras);

            // replace removes any fragment already in shell_container before adding the new one.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.shell_container, fragmember);
            ft.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the new intent so later getIntent calls see it. The shown fragment is not
        // rebuilt, since the choice is made only in onCreate.
        setIntent(intent);
    }


    /**
     * Values are passed with putSerializable and read back with getSerializable in onCreate.
     */
    public static enum FragmentType implements Serializable {
        // 用户具体信息编辑界面
        FT_EDIT_USER_INFO,
        // 编辑用户的昵称
        FT_EDIT_USER_NICKNAME,
        // 关于我们
        FT_ABOUT_APP,
        // 改变服务器地址
        FT_CHANGE_HOST,
        // 显示钱包项
        FT_USER_SUMMARY,
        //设置项
        FT_SETTING,
        // 重置密码
        FT_RESET_PASSWORD;
    }
}
