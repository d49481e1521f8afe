// Stand-in for the app maker's com.halo.uiview.expandableView.ExpandableLayout (their UI library,
// not on Maven Central): a container that can fold its content away, reporting the expansion
// fraction (0 collapsed .. 1 expanded) to an OnExpansionUpdateListener. The project never folds
// it, so it stays fully expanded and shows its content as a FrameLayout.
package com.halo.uiview.expandableView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }

    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }
}
