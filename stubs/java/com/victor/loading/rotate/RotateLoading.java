// Stand-in for the RotateLoading view (com.victor.loading.rotate): a spinning arc shown while loading.
// It draws the arc only between start() and stop().
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private static final int FRAME_DELAY_MILLIS = 16;
    private static final int DEGREES_PER_FRAME = 10;
    private static final int SWEEP_DEGREES = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean started;
    private int startAngle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set only reaches View; unlike the library, which reads its own loading colour
     * and width attributes, this stub ignores them, so the arc is always white and 3 dp wide.
     */
    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float inset = paint.getStrokeWidth();
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcBounds, startAngle, SWEEP_DEGREES, false, paint);
        startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
        postInvalidateDelayed(FRAME_DELAY_MILLIS);
    }
}
