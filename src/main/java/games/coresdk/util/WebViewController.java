/*
 * Full-screen web view activity that loads one URL from its start intent and hands deep-link
 * navigations to DeepLinkWebViewClient. onCreate builds the view, and onResume loads the URL once,
 * guarded by loaded. Both run through runOnUiThread, which executes at once here because lifecycle
 * callbacks already run on the UI thread. onDestroy flushes cookies and tears the view down. Back
 * is ignored, so the page stays until the activity finishes or a CLEAR_TOP start of an activity
 * below it closes it.
 */
package games.coresdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class WebViewController extends Activity {
  private static String TAG = WebViewController.class.getSimpleName();

  /**
   * Set once a load is issued, so later resumes do not reload the page.
   */
  private boolean loaded;
  private WebView webView;
  private Activity activity;
  /**
   * Created on first setup and reused; the web view is added to it here and removed on release.
   */
  private FrameLayout contentLayout = null;

  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {
    webView = new WebView(activity);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        String packageName = activity.getPackageName();
        ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(packageName, 0);
        // Remote debugging of page contents is turned on only for debuggable builds, and any
        // lookup failure just leaves it off.
        if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
          WebView.setWebContentsDebuggingEnabled(true);
        }
      } catch (Exception e) {
        // ignore
      }
    }
    webView.setFocusable(true);
    webView.setFocusableInTouchMode(true);

    // set up webView behaviour
    webView.setWebViewClient(new DeepLinkWebViewClient(activity));

    WebSettings settings = webView.getSettings();
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);

    // web resources
    settings.setJavaScriptEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // Pages loaded from file URLs may not read other files or other origins.
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setAllowFileAccessFromFileURLs(false);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // Page media may start playing without a tap.
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    // store local
    settings.setDatabaseEnabled(true);
    settings.setDomStorageEnabled(true);

    // ready to render on activity
    if (contentLayout == null) {
      contentLayout = new FrameLayout(activity);
      // addContentView lays this frame over whatever content the activity already has, since
      // setContentView is never called.
      activity.addContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      contentLayout.setFocusable(true);
      contentLayout.setFocusableInTouchMode(true);
    }
    contentLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
  }

  private void releaseWebView() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Cookies are written to storage before the view goes, so they outlive this web view.
      CookieManager.getInstance().flush();
    } else {
      CookieSyncManager.createInstance(activity).sync();
    }
    webView.stopLoading();
    // The view is detached before destroy() so it is not destroyed while still in the layout.
    contentLayout.removeView(webView);
    webView.destroy();
    webView = null;
  }

  private void loadUrl(String url, Bundle headers) {
    if (headers == null) {
      webView.loadUrl(url);
    } else {
      Map<String, String> headerMap = new HashMap<String, String>();
      // Each Bundle key becomes a header, and a value that is not a String comes back null from
      // getString.
      for (String key : headers.keySet()) {
        headerMap.put(key, headers.getString(key));
      }
      webView.loadUrl(url, headerMap);
    }
    loaded = true;
  }

  private void loadFromIntent(Intent intent) {
    Bundle data = intent.getExtras();
    if (data != null) {
      final String url = data.getString("games.coresdk.util.WebViewController.EXTRA_URL");
      final Bundle headers = data.getBundle("games.coresdk.util.WebViewController.EXTRA_HEADERS");
      // Without a non-empty URL there is nothing to show, so the activity finishes.
      if (url != null && !url.isEmpty()) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadUrl(url, headers);
          }
        });
        return;
      }
    }
    finish();
  }

  public static void start(@NonNull Context context, @NonNull String url) {
    Intent intent = new Intent(context, WebViewController.class);
    // Only the URL is set, so loads started from here send no extra headers.
    intent.putExtra("games.coresdk.util.WebViewController.EXTRA_URL", url);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    // do not allow user to go back
  }

  @Override
  protected void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    loaded = false;
    activity = this;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setupWebView();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        releaseWebView();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!loaded) {
      loadFromIntent(getIntent());
    }
  }
}
