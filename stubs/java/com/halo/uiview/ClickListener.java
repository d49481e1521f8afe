// Stand-in for the app maker's com.halo.uiview.ClickListener (their UI library, not on Maven
// Central): a View.OnClickListener that hands each click to onViewClick. Some of the project's
// subclasses override doClick instead, so onViewClick passes the click on to doClick unless it is
// overridden itself.
package com.halo.uiview;

import android.view.View;

public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public void onViewClick(View view) {
        doClick(view);
    }

    public void doClick(View view) {
    }
}
