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
 * 版式2
 */
public class StencilStyle2 extends BaseStencil implements View.OnClickListener {
    /**
     * Inflated in a field initialiser, after the superclass constructor has set the activity.
     */
    private View rootView = View.inflate(activity, R.layout.view_stencil_style2, null);

    @BindView(R.id.close_btn) ImageView closeBtn;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.content_text) TextView contentText;
    @BindView(R.id.action_btn) TextView actionBtn;

    // 显示数据
    private ExtraDataInfo data;

    public StencilStyle2(Activity activity) {
        super(activity);
        // Listeners are attached after binding, because the view fields are null until then.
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

        // Kept so onClick can look up the first action when it is pressed.
        data = extraData;

        // 设置内容
        Content content = data.getContent();
        if (content != null) {
            titleText.setText(content.getData().getTitle());
            contentText.setText(content.getData().getDescription());
        }

        // 设置按钮
        Display display = data.getDisplay();
        // Only the first action is shown; any others are ignored.
        if (display != null && display.buttons != null && display.buttons.size() != 0) {
            Action action = display.buttons.get(0);
            actionBtn.setText(action.getTitle());
        }

    }

    @Override
    public void onClick(View view) {
        // Close only finishes the window. Any other view runs the first action if one exists.
        if (view.getId() == R.id.close_btn) {
            activity.finish();
        } else {
            Display display = data.getDisplay();
            // Checked again here, because the action button is clickable even when no action was
            // bound.
            if (display != null && display.buttons != null && display.buttons.size() != 0) {
                performAction(display.buttons.get(0));
            }
        }
    }
}
