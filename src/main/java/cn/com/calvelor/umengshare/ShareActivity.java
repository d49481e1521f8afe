package cn.com.calvelor.umengshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A screen without a view of its own that shares a {@link ShareEntity}, so a share can start
 * from any context. It closes when the share returns. Needs a manifest entry.
 */
public class ShareActivity extends Activity {

    private static final String EXTRA_SHARE_ENTITY = "share_entity";

    private static ShareActivity current;

    public static void start(Context context, ShareEntity shareEntity) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_ENTITY, shareEntity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        ShareEntity shareEntity = (ShareEntity) getIntent().getSerializableExtra(EXTRA_SHARE_ENTITY);
        // Only on the first creation: a re-created screen is already waiting for the share.
        if (savedInstanceState == null) {
            if (shareEntity == null) {
                finish();
                return;
            }
            ShareHelper.share(this, shareEntity, closeWhenDone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private static void finishCurrent() {
        ShareActivity activity = current;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Whatever the outcome, the share is over and so is this screen.
     */
    private final UMShareListener closeWhenDone = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            finishCurrent();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            finishCurrent();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            finishCurrent();
        }
    };
}
