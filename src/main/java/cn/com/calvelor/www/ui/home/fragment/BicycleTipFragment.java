/*
 * Shows a full-screen tip layer positioned from a rectangle passed in the fragment arguments under
 * left, top, right and bottom. initEventAndData reads those bounds and sizes a spacer image to
 * fill the screen height below the rectangle, less a 110dp bottom band. A tap anywhere on the
 * layout finishes the hosting activity, and destroying the fragment posts a BicycleTipClosedEvent.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.event.BicycleTipClosedEvent;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.SystemUtil;

public class BicycleTipFragment extends BaseFragment {

    @BindView(R.id.layout_view)
    View layoutView;
    @BindView(R.id.tip_img)
    ImageView tipImgView;
    @BindView(R.id.seize_seat_view)
    ImageView seizeSeatView;

    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bicycle_deposit_tip;
    }

    @Override
    protected void initEventAndData() {
        // Arguments must have been set before this runs: a null bundle throws here, and any
        // missing key reads as 0.
        Bundle bundle = getArguments();
        boundLeft = bundle.getInt("left");
        boundTop = bundle.getInt("top");
        boundRight = bundle.getInt("right");
        boundBottom = bundle.getInt("bottom");

        Point point = DeviceUtils.getScreenSize(getContext());
        int btmHeigth = SystemUtil.dp2px(getContext(),110f);
        // For example, a screen height of 1920px, boundBottom 800 and 110dp at density 3 (330px)
        // give a minimum height of 1920 - 800 - 330 = 790px.
        int height = point.y - boundBottom - btmHeigth;
        seizeSeatView.setMinimumHeight(height);

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, including the one that follows finishing the activity from the
        // tap above.
        EventBusUtil.post(new BicycleTipClosedEvent());
        super.onDestroy();
    }


}
