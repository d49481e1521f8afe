/*
 * Binds and releases the activity's web view: bind looks up the required view with the webpage id,
 * casts it and stores it in the target's webView field, and unbind sets that field back to null.
 */
package normenex.hgt.android.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class WebviewActivity$$ViewBinder<T extends WebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webpage, "field 'webView'");
    target.webView = finder.castView(view, R.id.webpage, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
