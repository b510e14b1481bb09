package games.coresdk.util;

import android.app.Activity;
import android.support.annotation.NonNull;

public class UrlBuilder {
  public static String buildBaseUrl(Activity activity) {
    return buildUrl(activity, "");
  }

  public static String buildUrl(Activity activity, @NonNull String path) {
    String packageName = activity.getPackageName();
    if (path.isEmpty()) {
      return String.format("%s://%s/%s", "coresdk", "deeplink.example", packageName);
    } else {
      return String.format("%s://%s/%s/%s", "coresdk", "deeplink.example", packageName, path);
    }
  }
}
