/*
 * Draws a guide overlay made of two caller-supplied anchor images at caller-set positions, plus
 * two tip images from resources placed next to those anchors. Each constructor decodes the tip
 * images once and caches their sizes. The anchors and their coordinates arrive through setters and
 * are only read in onDraw. The setters store values without calling invalidate, so callers must
 * set everything before the first draw or request a redraw themselves. Images are painted in the
 * order anchor 1, its tip, anchor 2, its tip, so each later image covers the ones before it.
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

public class ShortcutTicketTipView extends View {

    /**
     * First anchor image, drawn unscaled with its top-left corner at (posBitmapX1, posBitmapY1);
     * the shortcut tip is positioned from its height.
     */
    private Bitmap posBitmap1;

    private Bitmap shortcutTicketBitmap;

    private int posBitmapX1;
    private int posBitmapY1;

    private int shortcutTicketX;
    private int shortcutTicketY;

    private int shortcutTicketWidth;
    private int shortcutTicketHeight;

    private Bitmap posBitmap2;

    private int posBitmapX2;
    private int posBitmapY2;

    private Bitmap allPathBitmap;

    private int allPathX;
    private int allPathY;

    private int allPathWidth;
    private int allPathHeight;


    public ShortcutTicketTipView(Context context) {
        super(context);
        loadBitmaps();
    }

    public ShortcutTicketTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public ShortcutTicketTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    /**
     * Called from every constructor, so the cached widths and heights exist before onDraw needs
     * them.
     */
    private void loadBitmaps(){
        shortcutTicketBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_shortcut_ticket_tip);
        shortcutTicketWidth = shortcutTicketBitmap.getWidth();
        shortcutTicketHeight = shortcutTicketBitmap.getHeight();

        allPathBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_all_path_tip);
        allPathWidth = allPathBitmap.getWidth();
        allPathHeight = allPathBitmap.getHeight();
    }

    /**
     * Plain setters: none of them triggers a redraw.
     */
    public void setPosBitmapX1(int posBitmapX1) {
        this.posBitmapX1 = posBitmapX1;
    }

    public void setPosBitmapY1(int posBitmapY1) {
        this.posBitmapY1 = posBitmapY1;
    }

    public void setPosBitmap1(Bitmap posBitmap1) {
        this.posBitmap1 = posBitmap1;
    }

    public void setPosBitmapX2(int posBitmapX2) {
        this.posBitmapX2 = posBitmapX2;
    }

    public void setPosBitmapY2(int posBitmapY2) {
        this.posBitmapY2 = posBitmapY2;
    }

    public void setPosBitmap2(Bitmap posBitmap2) {
        this.posBitmap2 = posBitmap2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (posBitmap1 != null){
            canvas.drawBitmap(posBitmap1, posBitmapX1, posBitmapY1, null);
        }
        if (shortcutTicketBitmap != null && posBitmap1 != null){
            // The tip's right edge meets the anchor's left edge, and its top sits at the anchor's
            // vertical middle, so it waits for posBitmap1. For example, with a 40 px anchor at
            // (300, 100) and a 200 px wide tip, the tip lands at (100, 120).
            shortcutTicketX = posBitmapX1 - shortcutTicketWidth;
            shortcutTicketY = posBitmapY1 + posBitmap1.getHeight()/2;
            canvas.drawBitmap(shortcutTicketBitmap, shortcutTicketX, shortcutTicketY, null);
        }
        if (posBitmap2 != null){
            canvas.drawBitmap(posBitmap2, posBitmapX2, posBitmapY2, null);
        }
        // Unlike the shortcut tip, this one does not wait for posBitmap2, and it is drawn from the
        // second coordinates alone. Its bottom-right corner meets the anchor's top-left corner.
        // For example, with the anchor at (500, 800) and a 300 x 150 tip, the tip lands at (200,
        // 650). With the coordinates left at 0, it lands at negative coordinates.
        if (allPathBitmap != null){
            allPathX = posBitmapX2 - allPathWidth;
            allPathY = posBitmapY2 - allPathBitmap.getHeight();
            canvas.drawBitmap(allPathBitmap, allPathX, allPathY, null);
        }

    }
}
