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
 * 仿系统弹窗
 */
public class StencilAlert extends BaseStencil implements View.OnClickListener {
    /**
     * Inflated during field initialisation, after the superclass constructor has run, so it uses
     * the activity that the base class holds.
     */
    private View rootView = View.inflate(activity, R.layout.view_stencil_alert, null);

    // 标题
    @BindView(R.id.title_text)
    TextView titleText;
    // 内容
    @BindView(R.id.content_text)
    TextView contentText;
    // 按钮
    @BindView(R.id.button_one)
    TextView buttonOne;
    /**
     * Binding fails if the layout lacks any of the three button ids.
     */
    @BindView(R.id.button_two)
    TextView buttonTwo;
    @BindView(R.id.button_three)
    TextView buttonThree;

    /**
     * Fixed order of button slots; the n-th action in the display list goes to the n-th slot.
     */
    private TextView[] buttons;

    // 显示数据
    private ExtraDataInfo data;

    public StencilAlert(Activity activity) {
        super(activity);
        // Binding must run before the button array is built, or the array would hold nulls.
        ButterKnife.bind(this, rootView);

        buttons = new TextView[]{buttonOne, buttonTwo, buttonThree};
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void bindData(ExtraDataInfo extraData) {
        super.bindData(extraData);

        // Kept for the click handler, which reads each action from the view tag instead.
        data = extraData;

        // 设置内容
        Content content = data.getContent();
        if (content != null) {
            titleText.setText(content.getData().getTitle());
            contentText.setText(content.getData().getDescription());
        }

        // 设置按钮
        Display display = data.getDisplay();
        // With no buttons in the data, none get a listener, and the layout's default text stays.
        if (display != null && display.buttons != null && display.buttons.size() != 0) {
            int count = display.buttons.size();
            // Extra actions beyond three are dropped. For example, 5 actions fill slots 0 to 2
            // only.
            if (count > buttons.length) {
                count = buttons.length;
            }

            for (int index = 0; index < count; ++index) {
                Action action = display.buttons.get(index);
                buttons[index].setText(action.getTitle());
                // The tag carries the action to onClick, so each button runs its own action.
                buttons[index].setTag(action);
                buttons[index].setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only buttons given an action in bindData have this listener, so the tag holds an Action
        // here.
        performAction((Action) view.getTag());
    }

}
