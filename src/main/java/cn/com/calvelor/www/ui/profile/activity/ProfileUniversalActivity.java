/*
 * Hosts any fragment whose class name arrives in the intent, under a shared title bar. start and
 * startWithArguments put the class name, and optionally serializable arguments, into the intent.
 * initEventAndData instantiates the fragment, gives it all the intent extras as its arguments and
 * places it in activity_content. The title bar setters forward to the title bar fragment, so they
 * work only after initEventAndData has found it.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;

import java.io.Serializable;
import java.util.Map;

/**
 * 通用页面
 */
public class ProfileUniversalActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT_INTENT = "fragment_intent";
    private Fragment fragment;
    private TitleBarFragment titleBarFragment;

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        String fragmentName = getIntent().getExtras().getString(EXTRA_FRAGMENT_INTENT);

        // Without a class name the page closes right away and titleBarFragment stays null.
        if (fragmentName != null){
            fragment = Fragment.instantiate(this, fragmentName);
        } else {
            // finish() does not return from this method, so return here to skip the fragment
            // setup below.
            finish();
            return;
        }

        // The fragment receives every extra, including the fragment_intent entry itself.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_content, fragment);
        transaction.commit();
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_profile_universal;
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Overrides Activity.setTitle(int) so the text goes to the title bar fragment instead of the
     * window title.
     */
    @Override
    public void setTitle(int id){
        titleBarFragment.setTitle(getString(id));
    }

    public void setMenuIcon(int id){
        titleBarFragment.setMenuIconRes(id);
    }

    public void setMenuText(int id){
        titleBarFragment.setMenuTextRes(id);
    }

    public void setOnMenuItemClickListener(TitleBarFragment.OnMenuItemClickListener listener){
        titleBarFragment.setOnMenuItemClickListener(listener);
    }

    public static void start(Context context, String fragment){
        Intent intent = new Intent(context, ProfileUniversalActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_INTENT, fragment);
        context.startActivity(intent);
    }

    public static void startWithArguments(Context context, String fragment, Map<String, Serializable> args){
        Bundle bundle = new Bundle();
        // A null map starts the fragment with no arguments besides the class name. Because
        // putExtras runs after putExtra, an args entry keyed "fragment_intent" would replace the
        // class name.
        if (args != null){
            for (Map.Entry<String, Serializable> arg : args.entrySet()) {
                bundle.putSerializable(arg.getKey(), arg.getValue());
            }
        }

        Intent intent = new Intent(context, ProfileUniversalActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_INTENT, fragment);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
