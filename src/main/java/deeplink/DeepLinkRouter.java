/*
 * Keeps one static callback from open() until DeepLinkActivity hands back the returning intent,
 * then reports that intent's URI to it.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import games.coresdk.activity.DeepLinkActivity;

public class DeepLinkRouter {
  private static DeepLinkCallback callback;

  public static void open(Activity activity, String url, DeepLinkCallback listener) {
    // Each open replaces the earlier callback, and none is cleared after use.
    callback = listener;
    DeepLinkActivity.start(activity, url);
  }

  public static void handleIntent(Intent intent) {
    if (callback == null) return;

    Uri uri = intent == null ? null : intent.getData();
    // A null intent or an intent without data reports an empty string.
    String url = uri == null ? "" : uri.toString();
    callback.onSuccess(url);
  }
}
