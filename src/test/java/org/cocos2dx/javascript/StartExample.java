/*
 * Runs as a walk-through rather than a check: it starts AppActivity and calls UtilSdk, TapDbSdk,
 * AdjustSdk and DeepLinkBridge in the order a game script might, printing results and every log
 * line. For the deep link it plays Android: it builds DeepLinkActivity from the bridge's intent
 * and WebViewController from DeepLinkActivity's. It then feeds the web view client an app link and
 * hands the resulting intent back to the paused DeepLinkActivity. Nothing is asserted, so it fails
 * only on an exception.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import games.coresdk.activity.DeepLinkActivity;
import games.coresdk.cocos2dx.DeepLinkBridge;
import games.coresdk.util.UrlBuilder;
import games.coresdk.util.WebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric hosts the game, and the bridge is called as the game's script calls it.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
  @Test
  public void run() throws InterruptedException {
    // Set before anything starts, so the Adjust, analytics and script lines print as they are
    // logged.
    ShadowLog.stream = System.out;
    AppActivity app = GameHost.start().get();

    System.out.println("UtilSdk.getMobileType() = " + UtilSdk.getMobileType());
    UtilSdk.copy("order-1001");
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());

    TapDbSdk.init("app-id", "store", "1.0.0", "{}");
    TapDbSdk.setUser("user-1", "{}");
    TapDbSdk.setName("Player");
    TapDbSdk.setLevel(3);
    TapDbSdk.setServer("s1");
    TapDbSdk.registerStaticProperties("{\"platform\":\"" + TapDbSdk.platform + "\"}");
    TapDbSdk.trackEvent("level_up", "{\"level\":3}");
    TapDbSdk.onCharge("order-1001", "gems_60", "600", "iap", "vc-1", "{}");
    TapDbSdk.deviceUpdate("{\"lang\":\"en\"}");
    TapDbSdk.userAdd("{\"gold\":10}");
    TapDbSdk.unregisterStaticProperty("platform");
    TapDbSdk.clearStaticProperties();
    TapDbSdk.clearUser();

    AdjustSdk.creatUser();
    AdjustSdk.revenue(123, "order-1001");

    DeepLinkBridge.getPackageName("packageName");
    DeepLinkBridge.openURL("https://login.example/authorize", "login");
    // Android starts the screens, and the login page goes to the app's link.
    ActivityController<DeepLinkActivity> deepLink = Robolectric.buildActivity(
        DeepLinkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    WebViewController web = Robolectric.buildActivity(
        WebViewController.class, shadowOf(deepLink.get()).getNextStartedActivity()).setup().get();
    ViewGroup content = web.findViewById(android.R.id.content);
    // The cast expects the web view to be the first child of the content view's first child.
    WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    System.out.println("web view loaded " + shadowOf(webView).getLastLoadedUrl());
    shadowOf(webView).getWebViewClient()
        .shouldOverrideUrlLoading(webView, UrlBuilder.buildUrl(web, "login?code=42"));
    // The intent started by the web view client goes to the same DeepLinkActivity through
    // onNewIntent, between pause and resume, as Android would deliver it.
    deepLink.pause().newIntent(shadowOf(web).getNextStartedActivity()).resume();
    // Runs work posted to the main looper so the script line for the link gets logged.
    ShadowLooper.idleMainLooper();
    Thread.sleep(3000); // Adjust sends from its own threads
  }
}
