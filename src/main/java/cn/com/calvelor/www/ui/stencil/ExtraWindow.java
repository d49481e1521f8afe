package cn.com.calvelor.www.ui.stencil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.util.EventBusUtil;

import java.io.Serializable;

/**
 * 附加信息显示窗
 */
public class ExtraWindow extends AppCompatActivity {
    private ExtraDataInfo extraData;
    private BaseStencil stencil;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window has nothing to show without the "ExtraDataInfo" extra, so it closes at once
        // instead of showing an empty screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("ExtraDataInfo")) {
            finish();
            return;
        }
        // The extra must be an ExtraDataInfo; any other serializable type under the same key also
        // closes the window.
        Serializable serializable = bundle.getSerializable("ExtraDataInfo");
        if (serializable == null || !(serializable instanceof ExtraDataInfo)) {
            finish();
            return;
        }
        extraData = (ExtraDataInfo) serializable;

        // A null stencil means the content tag matched no known layout, and the window closes.
        stencil = createStencil(extraData);
        if (stencil == null) {
            finish();
            return;
        }
        // The view is set before binding data, so each stencil fills views that are already
        // attached to the window.
        setContentView(stencil.getView());
        stencil.bindData(extraData);
    }

    @Override
    protected void onDestroy() {
        // Posted before the superclass teardown, on every destroy, including the early finish()
        // paths in onCreate.
        EventBusUtil.post(new WindowDestroyedEvent());
        super.onDestroy();
    }

    /**
     * Back key presses are swallowed here, so the window can be closed only by a stencil's own
     * buttons or actions.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 无法关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks a layout from the content tag. The match is exact and case-sensitive. A null content
     * or an unknown tag returns null.
     */
    private BaseStencil createStencil(ExtraDataInfo extraData) {
        BaseStencil baseStencil = null;

        if (extraData.getContent() != null) {
            String tag = extraData.getContent().getTag();
            if ("bonus".equals(tag)) {
                baseStencil = new StencilBonus(this);
            } else if ("style1".equals(tag)) {
                baseStencil = new StencilStyle1(this);
            } else if ("style2".equals(tag)) {
                baseStencil = new StencilStyle2(this);
            } else if ("style3".equals(tag)) {
                baseStencil = new StencilStyle3(this);
            } else if ("style4".equals(tag)) {
                baseStencil = new StencilStyle4(this);
            } else if ("alert".equals(tag)) {
                baseStencil = new StencilAlert(this);
            }
        }

        return baseStencil;
    }

    /**
     * 启动
     */
    public static void start(Context context, ExtraDataInfo extra) {
        // NEW_TASK lets this start from a non-activity context such as an application or service
        // context.
        Intent intent = new Intent(context, ExtraWindow.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads back.
        bundle.putSerializable("ExtraDataInfo", extra);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
