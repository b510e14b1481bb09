/*
 * Drives the deep-link round trip over two passes of onResume. The first pass opens
 * WebViewController with the authorize URL and keeps this activity alive. When the page hits a
 * deep link, this activity is started again with the link as intent data, and the second pass
 * hands that intent to DeepLinkRouter and finishes. The launched flag, kept across recreation,
 * picks which pass runs.
 */
package games.coresdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import deeplink.DeepLinkRouter;

import games.coresdk.util.WebViewController;

public class DeepLinkActivity extends Activity {
  private static final String TAG = DeepLinkActivity.class.getSimpleName();

  private boolean launched;

  public static void start(@NonNull Context context, @NonNull String authorizeUrl) {
    Intent intent = new Intent(context, DeepLinkActivity.class);
    intent.putExtra("games.coresdk.activity.EXTRA_AUTHORIZE_URL", authorizeUrl);
    // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused and receives the new intent in
    // onNewIntent.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  private void forwardToRouter(Intent intent) {
    DeepLinkRouter.handleIntent(intent);
  }

  private void handleLaunchIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    // If first time, open webview
    if (launched || extras != null) {
      // Before launch, missing extras or an absent or empty URL ends the activity.
      if (!launched) {
        String authorizeUrl = extras.getString("games.coresdk.activity.EXTRA_AUTHORIZE_URL");
        if (authorizeUrl != null && !authorizeUrl.isEmpty()) {
          launched = true;
          openWebView(authorizeUrl);
          return;
        }
      } else {
        // After launch, every resume forwards the current intent, and one without data reports an
        // empty string.
        forwardToRouter(intent);
      }
    }
    finish();
  }

  private void openWebView(String authorizeUrl) {
    WebViewController.start(this, authorizeUrl);
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    if (state != null) {
      // Restoring launched stops a recreated activity from opening the web view a second time.
      launched = state.getBoolean("games.coresdk.activity.EXTRA_INTENT_LAUNCHED", false);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("games.coresdk.activity.EXTRA_INTENT_LAUNCHED", launched);
  }

  @Override
  protected void onResume() {
    super.onResume();
    handleLaunchIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // onResume reads getIntent(), so the newer intent has to replace the stored one.
    super.onNewIntent(intent);
    // save the new intent
    setIntent(intent);
  }
}
