/*
 * Checks the server for a newer app version and, when an update applies, opens VersionWarnDialog
 * as a new task. doCheckVersion queues a CheckUpdateRequest, whose parsed result comes back to
 * onRequestFinished. A prompt-type update (type 1) is skipped when the user ignored that same
 * version code less than three days ago. That check uses the ignore record read once in the
 * constructor.
 */
package lib.framework.hollo.check_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.network.VolleyRequestManager;

/**
 * 版本检测更新
 */
public class AppCheckVersionUpdate implements
                                   OnRequestFinishListener<VersionInfo> {

    /** 版本忽略时间间隔 三天 */
    private static final int IGNORE_INTERVAL_TIME = 3 * 24 * 60 * 60 * 1000;

    /**
     * Holds the application context, so this checker does not keep an activity alive.
     */
    private Context context;

    /**
     * Snapshot of the stored ignore record; ignores saved later by the dialog are not re-read by
     * this instance.
     */
    private VersionStatusInfo versionStatusInfo;

    public AppCheckVersionUpdate(Context context) {
        this.context = context.getApplicationContext();
        this.versionStatusInfo = VersionStatusManager.loadVersionStatusInfo(context);
    }

    /**
     * 开始检测
     */
    public void doCheckVersion(){
        CheckUpdateRequest request = new CheckUpdateRequest(this);
        VolleyRequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(VersionInfo response, ResponsAttachInfo info, VolleyError err) {
        // A null response (failed request or non-zero server code) or type 0 means no update is
        // shown.
        if(response != null && response.getType() != 0){
            // 更新类型为提示更新
            // 版本号是一样的 且 距离忽略的时间小于三天
            if(response.getType() == 1 &&
               response.getVersionCode() == versionStatusInfo.getIgnoreVersionCode() &&
               (System.currentTimeMillis() - versionStatusInfo.getIgnoreTimeStamp()) < IGNORE_INTERVAL_TIME){
                // nothing to do
            }else {
                // Reached for forced updates (type 2) and for prompts not recently ignored; e.g.
                // with nothing stored the ignore time is 0, so the elapsed time far exceeds
                // 259,200,000 ms and the dialog opens.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", response);
                Intent intent  = new Intent(context, VersionWarnDialog.class);
                // Required because the activity is started from the application context, not from
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
