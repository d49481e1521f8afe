/*
 * Shows a tip overlay that draws a button image at a given spot, taken from the arguments
 * "btn_bitmap", "btn_x" and "btn_y". A tap anywhere on the tip closes the host activity.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.tipview.ShuttleTipView;
import cn.com.calvelor.www.util.SystemUtil;

public class ShuttleTipFragment extends BaseFragment {

    @BindView(R.id.shuttle_tipview)
    ShuttleTipView tipView;

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shuttle_tip;
    }

    @Override
    protected void initEventAndData() {
        // Arguments are required here; every value is read from them without a null check.
        Bundle args = getArguments();
        int offsetY = SystemUtil.dp2px(getContext(), 24);
        Bitmap source = args.getParcelable("btn_bitmap");
        int x = args.getInt("btn_x");
        int y = args.getInt("btn_y");
        // y is moved up by 24dp converted to pixels; for example, if that comes to 48 px, y 500
        // becomes 452.
        y -= offsetY;
        tipView.setBtnBitmap(source);
        tipView.setBtnX(x);
        tipView.setBtnY(y);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

}
