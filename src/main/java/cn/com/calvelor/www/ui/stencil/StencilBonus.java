package cn.com.calvelor.www.ui.stencil;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.ExtraDataInfo;
import cn.com.calvelor.www.data.model.ExtraDataInfo.Action;
import cn.com.calvelor.www.data.model.ExtraDataInfo.Content;
import cn.com.calvelor.www.data.model.ExtraDataInfo.Display;

/**
 * 红包版式
 */
public class StencilBonus extends BaseStencil {
    /**
     * Inflated in a field initialiser, after the superclass constructor has set the activity.
     */
    private View rootView = View.inflate(activity, R.layout.view_stencil_bonus, null);
    @BindView(R.id.content_text) TextView contentText;
    @BindView(R.id.cancel_btn) TextView cancelBtn;
    @BindView(R.id.action_btn) TextView actionBtn;

    /**
     * The first display action, set in bindData and run by the action button.
     */
    private Action action;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel only closes the window. Any other clicked view runs the stored action.
            if (view.getId() == R.id.cancel_btn) {
                activity.finish();
            } else {
                performAction(action);
            }
        }
    };

    public StencilBonus(Activity activity) {
        super(activity);
        // Listeners are attached after binding, because the button fields are null until then.
        ButterKnife.bind(this, rootView);
        actionBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void bindData(ExtraDataInfo extraData) {
        super.bindData(extraData);

        // Reads the copy stored by the superclass bindData, so that call must come first.
        Content content = this.extraData.getContent();
        if (content != null) {
            contentText.setText(content.getData().getDescription());
        }

        Display display = this.extraData.getDisplay();
        if (display != null && display.buttons != null && display.buttons.size() != 0) {
            // Only the first action is used, even if the list holds more.
            action = display.buttons.get(0);
            actionBtn.setText(action.getTitle());
        }
    }
}
