// Stand-in for the app maker's com.halo.uiview.UISwitchButton (their UI library, not on Maven
// Central): an on/off switch, here the support library's SwitchCompat.
package com.halo.uiview;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class UISwitchButton extends SwitchCompat {

    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
