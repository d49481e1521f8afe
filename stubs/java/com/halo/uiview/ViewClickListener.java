// Stand-in for the app maker's com.halo.uiview.ViewClickListener (their UI library, not on Maven
// Central): a View.OnClickListener that hands each click to onViewClick, like ClickListener.
package com.halo.uiview;

public abstract class ViewClickListener extends ClickListener {
}
