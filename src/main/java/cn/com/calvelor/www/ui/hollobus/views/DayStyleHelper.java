package cn.com.calvelor.www.ui.hollobus.views;

import cn.com.calvelor.www.R;

/**
 * Background of a day cell in the reserve calendar: STYLE_NONE for a day that is not chosen,
 * STYLE_SELECTED for a chosen one. The gray variant is used for days that cannot be bought.
 */
public class DayStyleHelper {

    public static final int STYLE_NONE = 0;

    public static final int STYLE_SELECTED = 1;

    /**
     * 0 (no background) for STYLE_NONE.
     */
    public static int getStyleDrawableId(int style) {
        return style == STYLE_SELECTED ? R.drawable.bg_day_choose_blue_arc : 0;
    }

    public static int getGrayStyleDrawableId(int style) {
        return style == STYLE_SELECTED ? R.drawable.bg_btn_gray_corner_4dp : 0;
    }
}
