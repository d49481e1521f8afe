/*
 * Shows a shortcut-ticket tip by passing two bitmaps and their positions from the fragment
 * arguments to a ShortcutTicketTipView and asking it to redraw. Each bitmap's left and top come
 * from keys ending in _1 or _2. The top is raised by a 24dp margin before it is set, and a tap on
 * the tip view finishes the hosting activity.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.tipview.ShortcutTicketTipView;
import cn.com.calvelor.www.util.SystemUtil;

public class BusTipFragment extends BaseFragment {

    @BindView(R.id.tip_view)
    ShortcutTicketTipView tipVIew;

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_shortcut_ticket_tip;
    }

    @Override
    protected void initEventAndData() {

        // The dp value is converted to pixels for the current screen, so the upward shift stays
        // the same physical size on every device.
        int margin = SystemUtil.dp2px(getContext(),24f);
        Bundle bundle = getArguments();
        Bitmap posBitmap1 = bundle.getParcelable("bitmap_1");
        int posBitmapX1 = bundle.getInt("left_1");
        int posBitmapY1 = bundle.getInt("top_1");
        int bound2Right1 = bundle.getInt("right_1");
        int bound2Bottom1 = bundle.getInt("bottom_1");

        Bitmap posBitmap2 = bundle.getParcelable("bitmap_2");
        int posBitmapX2 = bundle.getInt("left_2");
        int posBitmapY2 = bundle.getInt("top_2");
        int bound2Right2 = bundle.getInt("right_2");
        int bound2Bottom2 = bundle.getInt("bottom_2");

        tipVIew.setPosBitmapX1(posBitmapX1);
        // For example, top_1 = 500px at density 3 gives a margin of 72px, so the first bitmap is
        // drawn at y = 428.
        tipVIew.setPosBitmapY1(posBitmapY1 - margin);
        tipVIew.setPosBitmap1(posBitmap1);

        tipVIew.setPosBitmapX2(posBitmapX2);
        tipVIew.setPosBitmapY2(posBitmapY2 - margin);
        tipVIew.setPosBitmap2(posBitmap2);

        // The redraw is requested only after all six values are set, so the view draws both
        // bitmaps in their new positions at once.
        tipVIew.invalidate();
        tipVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
