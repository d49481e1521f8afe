package normenex.hgt.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import normenex.WebAction;
import normenex.hgt.android.R;
import normenex.hgt.android.models.ShareEntity;
import normenex.hgt.application.HgtAppActivity;

import lib.framework.hollo.umengshare.UmengSharePlatform;
import lib.framework.hollo.umengshare.UmengShareValue;
import lib.framework.hollo.umengshare.Utils;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PackageUtils;
import lib.framework.hollo.widgets.FrmkProgressDialog;

public class WebviewActivity extends HgtAppActivity {

  /**
   * Links with this prefix go to WebAction together with the share entity and are never loaded
   * into the page.
   */
  private static final String ACTION_COMMAND_HEAD = "hgt://";
  public static final String WEB_URL = "web_url";
  public static final String WEB_Title = "Title";

  private FrmkProgressDialog progressDialog;

  @Bind(R.id.webpage) WebView webView;

  private ShareEntity mShareEntity;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    Bundle b = intent.getExtras();
    // The share entity is optional; without it mShareEntity stays null and onCreateOptionsMenu
    // adds no share item.
    if (b != null && b.containsKey("ShareEntity")) {
      mShareEntity = (ShareEntity) b.getSerializable("ShareEntity");
    }
    String title = intent.getStringExtra(WEB_Title);
    setTitle(title);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    progressDialog = new FrmkProgressDialog(this);

    webView.setWebChromeClient(webChromeClient);
    webView.setWebViewClient(webViewClient);
    WebSettings settings = webView.getSettings();
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    // Appends " hgt/" and the app version to the WebView's default user agent, so every page
    // request carries the app version in that header.
    String ua = settings.getUserAgentString() + " hgt/" + PackageUtils.getAppVersion(this);
    settings.setUserAgentString(ua);
    settings.setJavaScriptEnabled(true);

    String webUrl = intent.getStringExtra(WEB_URL);
    boolean Header = intent.getBooleanExtra("Header", true);
    // With no URL extra nothing is loaded and the page stays blank, keeping the intent title.
    if (null != webUrl) {
      webView.loadUrl(webUrl);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    // Back moves one step back in page history and finishes the activity only when there is no
    // history; in both cases the key is consumed and the superclass never sees it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
      handled = true;
    }
    if (!handled) {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  private WebViewClient webViewClient = new WebViewClient() {

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // progressDialog is created in onCreate before this client is attached, so it is already set
      // when a page starts.
      progressDialog.show();
      super.onPageStarted(view, url, favicon);
    }

    @Override public void onPageFinished(WebView view, String url) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // A page with an empty title leaves the current title in place, which is the intent title or
      // the last page's title.
      if (!TextUtils.isEmpty(view.getTitle())) {
        setTitle(view.getTitle());
      }
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean bReturn = true;
      // 跳转电话
      if (url.startsWith("tel:")) {
        // The DIAL action opens the dialer with the number filled in; it does not place the call.
        Intent vIntent = new Intent("android.intent.action.DIAL", Uri.parse(url));
        startActivity(vIntent);
      } else if (url.startsWith(ACTION_COMMAND_HEAD)) {
        WebAction.action(WebviewActivity.this, url, mShareEntity);
      } else {
        bReturn = super.shouldOverrideUrlLoading(view, url);
      }
      return bReturn;
    }

  };

  private WebChromeClient webChromeClient = new WebChromeClient() {

    @Override public void onProgressChanged(WebView view, int newProgress) {
    }
  };

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The share item exists only when a share entity was passed, and onOptionsItemSelected reads
    // mShareEntity without a null check because of this.
    if (mShareEntity != null) {
      getMenuInflater().inflate(R.menu.menu_shared, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Passes only the URL, so the title extra is null and, with no share entity, no share menu
   * appears.
   */
  public static void open(Context context, String url) {
    Intent intent = new Intent(context, WebviewActivity.class);
    intent.putExtra(WEB_URL, url);
    context.startActivity(intent);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean bReturn = true;
    int id = item.getItemId();
    if (id == R.id.menu_shared) {
      // Copies the image URL, page link and content from the share entity into a share value, then
      // opens a share dialog for the WX and WX_FRIEND_CIRCLE platforms.
      UmengShareValue shareValue = new UmengShareValue();
      shareValue.setImgUrl(mShareEntity.getImgUrl());
      shareValue.setLink(mShareEntity.getPageUrl());
      shareValue.setMessage(mShareEntity.getContent());
      Utils.openShareDialog(WebviewActivity.this, shareValue, UmengSharePlatform.WX,
          UmengSharePlatform.WX_FRIEND_CIRCLE);
    } else {
      bReturn = super.onOptionsItemSelected(item);
    }
    return bReturn;
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so the toast is shown again each time the user returns to this screen
    // while offline.
    if (!DeviceUtils.isNetworkAvailable(this)) {
      ShowToast(getString(R.string.network_isnot_available), Toast.LENGTH_SHORT);
    }
  }
}
