/*
 * Full-screen host for a React Native module under a native title bar. onCreate builds a private
 * ReactInstanceManager and picks the JS bundle from a local file when one exists, otherwise from
 * the app's assets. It reads the module name, title and initial props from the extras written by
 * HLRCTNavigationManager.pushWithJsModule and starts the root view. Pause, resume, destroy and
 * back presses are forwarded to the manager, and HLRCTNavigationManager uses the two getters to
 * edit the title bar and emit events into JS.
 */
package cn.com.calvelor.www.ui.react;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.util.LogUtil;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.zsc.ZscReactPackage;

import java.io.File;

public class NormenexReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    @BindView(R.id.react_container_view)
    FrameLayout reactContainer;

    private ReactInstanceManager reactInstanceManager;
    private TitleBarFragment titleBarFragment;
    private ReactRootView reactRootView;
    /**
     * Used when the intent carries no extras or no moduleNanme key.
     */
    private String moduleName = "ReactBoostrap";
    private Bundle initialParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react_main_layout);
        // Fills reactContainer through NormenexReactActivity_ViewBinding, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
        reactRootView = new ReactRootView(this);
        ReactInstanceManagerBuilder instanceManagerBuilder = ReactInstanceManager
                .builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new HLReactPackage())
                .addPackage(new ZscReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);

        String path = ReactDataConverter.getBundleFilePath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // setJSBundleFile replaces the asset as the bundle source.
                instanceManagerBuilder.setJSBundleFile(path);
                LogUtil.i("load bundle from local: " + path);
            } else {
                LogUtil.i("load bundle from asset");
            }
        }
        reactInstanceManager = instanceManagerBuilder.build();
        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        if (params != null) {
            moduleName = params.getString("moduleNanme", "ReactBoostrap");
            initialParams = params.getBundle("params");
            // The defaults apply only when a key is absent; initialParams stays null without a
            // params Bundle.
            titleBarFragment.setTitle(params.getString("title", "详情"));
        }
        reactRootView.startReactApplication(reactInstanceManager, moduleName, initialParams);
        reactContainer.addView(reactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JS does not handle back. It goes to super because this
        // class's onBackPressed would route the press back into the manager.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back handler lets the manager call invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            // The root view is unmounted before the manager is destroyed.
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
            reactInstanceManager.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public TitleBarFragment getTitleBarFragment() {
        return titleBarFragment;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
