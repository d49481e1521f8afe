/*
 * TextView used as a badge, driven through BadgeCallback: it can be shown, hidden, or given a
 * number that decides both its text and whether it is visible.
 */
package cn.com.calvelor.www.ui.common.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.calvelor.www.data.manager.BadgeManager;

public class BadgeView extends TextView implements BadgeCallback{

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setBadgeNum(int num) {
        // -1 shows the badge without a number
        if (num > 0) {
            // Example: 3 shows the text "3". Zero, or any negative number other than -1, hides the
            // view and leaves the old text in place, so a later show() would display that stale
            // text.
            setText(String.valueOf(num));
            setVisibility(VISIBLE);
        }else if(num == -1){
            setText("");
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }

    @Override
    public void updateBadge(BadgeManager.BadgeViewType type, int num) {

    }
}
