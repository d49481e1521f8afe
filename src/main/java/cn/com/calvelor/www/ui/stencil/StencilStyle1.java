package cn.com.calvelor.www.ui.stencil;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.data.model.ExtraDataInfo.Action;
import cn.com.calvelor.www.data.model.ExtraDataInfo.Content;
import cn.com.calvelor.www.data.model.ExtraDataInfo.Display;

/**
 * 版式1
 */
public class StencilStyle1 extends BaseStencil implements View.OnClickListener {
    /**
     * Assigned in the constructor, not at declaration, because it needs the activity set just
     * before it.
     */
    private View rootView;

    @BindView(R.id.close_btn) ImageView closeBtn;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.content_text) TextView contentText;
    @BindView(R.id.action_btn) TextView actionBtn;

    // 显示数据
    private ExtraDataInfo data;

    public StencilStyle1(Activity activity) {
        super(activity);
        // The activity is assigned again so the inflate below has it at hand.
        this.activity = activity;
        rootView = View.inflate(this.activity, R.layout.view_stencil_style1, null);
        // Binding needs the inflated root, and the listeners below need the bound views.
        ButterKnife.bind(this, rootView);

        closeBtn.setOnClickListener(this);
        actionBtn.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void bindData(ExtraDataInfo extraData) {
        super.bindData(extraData);

        // Kept so onClick can look up the action again when it is pressed.
        data = extraData;

        // 设置内容
        Content content = data.getContent();
        if (content != null) {
            titleText.setText(content.getData().getTitle());
            contentText.setText(content.getData().getDescription());
        }

        // 设置按钮
        Display display = data.getDisplay();
        // Without buttons, the action button keeps its layout text, and a click on it does
        // nothing.
        if (display != null && display.buttons != null && display.buttons.size() != 0) {
            Action action = display.buttons.get(0);
            actionBtn.setText(action.getTitle());
        }

    }

    @Override
    public void onClick(View view) {
        // The close button only finishes the window. The action button runs the first action.
        if (view.getId() == R.id.close_btn) {
            activity.finish();
        } else {
            Display display = data.getDisplay();
            // Checked again at click time, because the button is clickable even when no action was
            // bound.
            if (display != null && display.buttons != null && display.buttons.size() != 0) {
                performAction(display.buttons.get(0));
            }
        }
    }
}
