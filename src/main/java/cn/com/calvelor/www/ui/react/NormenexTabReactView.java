/*
 * A home tab that shows a React Native module. The constructor builds a ReactInstanceManager,
 * picks the JS bundle the same way NormenexReactActivity does and starts the module at once, so
 * its JS runs as soon as the tab object exists. setVisible toggles the inflated view, and
 * onDestroy unmounts the module before destroying the manager.
 */
package cn.com.calvelor.www.ui.react;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.ui.home.view.BaseTabView;
import cn.com.calvelor.www.util.LogUtil;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.zsc.ZscReactPackage;

import java.io.File;

/**
 * Home tab that embeds a React module with its own ReactInstanceManager. It forwards no host
 * lifecycle events but its destroy, and does nothing on default back.
 */
public class NormenexTabReactView extends BaseTabView implements DefaultHardwareBackBtnHandler {

    @BindView(R.id.normenex_react_main)
    FrameLayout reactContainer;

    private TabBean tabBean;
    private ReactRootView reactRootView;
    private String moduleName = "ReactBoostrap";
    private Bundle initialParams = null;
    private ReactInstanceManager reactInstanceManager;

    public NormenexTabReactView(Context context, String moduleName, Bundle params) {
        super(context);
        // reactContainer is used at the end of this constructor, right after super(context), so it
        // must already be bound by the time super returns.
        reactRootView = new ReactRootView(mContext);
        ReactInstanceManagerBuilder instanceManagerBuilder = ReactInstanceManager
                .builder()
                .setApplication(BaseApplication.getInstance())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new HLReactPackage())
                .addPackage(new ZscReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);

        // Bundle source choice matches NormenexReactActivity: a local file is used only if it exists,
        // otherwise the asset.
        String path = ReactDataConverter.getBundleFilePath();
        // An empty path or a missing file leaves the builder on index.android.bundle from assets.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                instanceManagerBuilder.setJSBundleFile(path);
                LogUtil.i("load bundle from local: " + path);
            } else {
                LogUtil.i("load bundle from asset");
            }
        }
        // This log line runs on every construction, whichever source was chosen.
        LogUtil.i("load bundle unknow");
        reactInstanceManager = instanceManagerBuilder.build();
        // A null moduleName falls back to ReactBoostrap; params are passed as the module's initial
        // props and may be null.
        reactRootView.startReactApplication(reactInstanceManager, (moduleName == null ? "ReactBoostrap" : moduleName), params);
        reactContainer.addView(reactRootView);
    }

    @Override
    public MapMode getMapMode() {
        return MapMode.NORMAL;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setVisible(boolean visiable) {
        if (visiable) {
            // GONE, unlike INVISIBLE, also removes the view from layout, so a hidden tab takes no
            // space.
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public TabType getTabType() {
        return TabType.TAB_REACT;
    }

    @Override
    public void setTabBean(TabBean tabBean) {
        // Stored only for getTabBean; this class never reads it.
        this.tabBean = tabBean;
    }

    @Override
    public TabBean getTabBean() {
        return this.tabBean;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        // The layout must contain normenex_react_main, which the binding class looks up.
        return R.layout.view_react_main_layout;
    }

    @Override
    public void onDestroy() {
        // Same teardown order as NormenexReactActivity: unmount first, then destroy the manager,
        // then the base cleanup.
        reactRootView.unmountReactApplication();
        reactInstanceManager.destroy();
        super.onDestroy();
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }

}
