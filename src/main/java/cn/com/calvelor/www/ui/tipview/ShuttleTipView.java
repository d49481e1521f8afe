/*
 * Draws a shuttle guide overlay. The first part is a caller-supplied button image with a tip
 * centred on the button's x and resting directly above it. The second part is a marker and a
 * second tip placed at a fixed spot: horizontally centred on the screen and 110 dp from the top.
 * Each constructor decodes the resources and computes the fixed spot once. The button image and
 * its position come from setters that do not redraw the view.
 */
package cn.com.calvelor.www.ui.tipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.SystemUtil;

public class ShuttleTipView extends View {

    private Bitmap btnBitmap;

    private Bitmap shuttleTip1Bitmap;

    private Bitmap shuttleTip2Bitmap;

    private Bitmap markerBitmap;

    private int btnX;
    private int btnY;

    private int shuttleX;
    private int shuttleY;

    public ShuttleTipView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    public ShuttleTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
    }

    public ShuttleTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps(context);
    }

    private void loadBitmaps(Context context){
        shuttleTip1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_shuttle_tip_1);

        shuttleTip2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_shuttle_tip_2);

        markerBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_tip_marker);

        // Centres tip 2 on the screen width. For example, a 1080 px screen and a 600 px tip give x
        // = 240. The marker shares this x, so it is left-aligned with tip 2 rather than centred.
        shuttleX = (DeviceUtils.getScreenSize(context).x - shuttleTip2Bitmap.getWidth())/2;
        shuttleY = SystemUtil.dp2px(getContext(), 110.0F);
    }

    public void setBtnBitmap(Bitmap btnBitmap) {
        this.btnBitmap = btnBitmap;
    }

    public void setBtnX(int btnX) {
        this.btnX = btnX;
    }

    public void setBtnY(int btnY) {
        this.btnY = btnY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (btnBitmap != null){
            canvas.drawBitmap(btnBitmap, btnX, btnY, null);
        }

        if (shuttleTip1Bitmap != null){
            // The left edge is moved back by half the tip width, so the tip's midpoint sits on
            // btnX, which is the button's left edge rather than its middle. For example, btnX 200,
            // btnY 500 and a 100 x 60 tip place the tip at (150, 440).
            int centerX = btnX - shuttleTip1Bitmap.getWidth()/2;
            int centerY = btnY - shuttleTip1Bitmap.getHeight();
            canvas.drawBitmap(shuttleTip1Bitmap, centerX, centerY, null);
        }

        if (markerBitmap != null){
            canvas.drawBitmap(markerBitmap, shuttleX, shuttleY, null);
        }

        if (shuttleTip2Bitmap != null){
            // Tip 2 starts a third of the marker's height below the marker's top, so the two
            // overlap. For example, a 90 px marker shifts the tip down 30 px.
            canvas.drawBitmap(shuttleTip2Bitmap, shuttleX, shuttleY + markerBitmap.getHeight()/3, null);
        }
    }

}
