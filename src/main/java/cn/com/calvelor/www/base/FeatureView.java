package cn.com.calvelor.www.base;

import android.view.View;

/**
 * A part of a screen that hands its root view to the host, which adds or shows it.
 */
public interface FeatureView {

    View getView();
}
