/*
 * Entry point that passes a deep-link request straight to DeepLinkRouter.open.
 */
package deeplink;

import android.app.Activity;

public class DeepLinkLauncher {
  public static void launch(Activity activity, String url, DeepLinkCallback callback) {
    DeepLinkRouter.open(activity, url, callback);
  }
}
