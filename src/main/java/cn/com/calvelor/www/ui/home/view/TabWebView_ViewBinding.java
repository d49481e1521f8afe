/*
 * Finds the WebView by its id in the inflated view, puts it in TabWebView's mWebView field, and
 * clears that field on unbind.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TabWebView_ViewBinding<T extends TabWebView> implements Unbinder {
  protected T target;

  @UiThread
  public TabWebView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.main_content_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
    public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
