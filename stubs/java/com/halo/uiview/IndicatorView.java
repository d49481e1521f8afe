// Stand-in for the app maker's com.halo.uiview.IndicatorView (their UI library, not on Maven
// Central): a row of `count` round dots of diameter `size` pixels, one dot-width apart, with the
// dot at the current position drawn solid and the others faded.
package com.halo.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int currentPosition;
    private int size;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    /** Dot diameter in pixels. */
    public void setSize(int size) {
        this.size = Math.max(0, size);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count > 0 ? (count * 2 - 1) * size : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0 || size <= 0) {
            return;
        }
        float radius = size / 2f;
        float rowWidth = (count * 2 - 1) * size;
        float left = (getWidth() - rowWidth) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPosition ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(left + i * 2 * size + radius, cy, radius, paint);
        }
    }
}
