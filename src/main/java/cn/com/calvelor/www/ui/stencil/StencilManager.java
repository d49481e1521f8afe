package cn.com.calvelor.www.ui.stencil;

import android.os.Handler;
import android.os.Looper;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

/**
 * Shows the pop-up the server attaches to an API answer ("extra") in an ExtraWindow. One window
 * is shown at a time: an extra that arrives while one is open is dropped.
 */
public class StencilManager {

    private static StencilManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean windowShowing;

    private StencilManager() {
        EventBusUtil.register(this);
    }

    public static synchronized StencilManager getInstance() {
        if (instance == null) {
            instance = new StencilManager();
        }
        return instance;
    }

    /**
     * Called with the extra of every successful answer, from any thread; answers without a
     * pop-up carry none.
     */
    public synchronized void setExtra(final ExtraDataInfo extra) {
        if (extra == null || extra.getContent() == null || windowShowing) {
            return;
        }
        windowShowing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ExtraWindow.start(BaseApplication.getInstance(), extra);
            }
        });
    }

    @Subscribe
    public synchronized void onWindowDestroyed(WindowDestroyedEvent event) {
        windowShowing = false;
    }
}
