/*
 * Watches page navigations in the web view and sends app deep links to DeepLinkActivity instead of
 * loading them.
 */
package games.coresdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import games.coresdk.activity.DeepLinkActivity;

class DeepLinkWebViewClient extends WebViewClient {
  private Activity activity;

  DeepLinkWebViewClient(Activity activity) {
    this.activity = activity;
  }

  void openInApp(final String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(activity, DeepLinkActivity.class);
    intent.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.setData(uri);
    activity.startActivity(intent);
  }

  boolean isDeepLink(final String url) {
    return url.startsWith(UrlBuilder.buildBaseUrl(activity));
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (isDeepLink(url)) {
      openInApp(url);
      // Returning true stops the web view from loading the deep link itself.
      return true;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }
}
