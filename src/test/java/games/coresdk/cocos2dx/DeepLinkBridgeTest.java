/*
 * Drives DeepLinkBridge through Robolectric, playing Android's part by building each screen from
 * the intent the one before it started. The bridge starts DeepLinkActivity, which starts
 * WebViewController, and that screen's web view client turns an app link into an intent back to
 * DeepLinkActivity. Results are read as the script lines that Cocos2dxJavascriptJavaBridge logs.
 * openURL fills the deepLink, web and webView fields, so it must run before pageGoesTo or any use
 * of them.
 */
package games.coresdk.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import games.coresdk.activity.DeepLinkActivity;
import games.coresdk.util.UrlBuilder;
import games.coresdk.util.WebViewController;

import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkBridgeTest {
  private static final String URL = "https://login.example/authorize";

  private ActivityController<DeepLinkActivity> deepLink;
  private WebViewController web;
  private WebView webView;

  /**
   * getNextStartedActivity takes the intent off the shadow's queue and gives null when none is
   * left. The tests read that null as nothing started.
   */
  private static Intent nextStarted(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  private static List<String> script() {
    return GameHost.log(Cocos2dxJavascriptJavaBridge.TAG);
  }

  /** The script asks to open url; Android starts each screen that the code asks for. */
  private void openURL(String url) {
    Activity app = GameHost.start().get();
    DeepLinkBridge.openURL(url, "login");
    deepLink = Robolectric.buildActivity(DeepLinkActivity.class, nextStarted(app)).setup();
    Intent toWeb = nextStarted(deepLink.get());
    if (toWeb != null) {
      web = Robolectric.buildActivity(WebViewController.class, toWeb).setup().get();
      ViewGroup content = web.findViewById(android.R.id.content);
      webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
  }

  /** The page goes to the app's link: the web view client opens DeepLinkActivity with it. */
  private Intent pageGoesTo(String link) {
    assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
    return nextStarted(web);
  }

  @Test
  public void packageNameReachesTheScriptEscaped() {
    GameHost.start();
    DeepLinkBridge.getPackageName("pkg");
    // This name holds a quote, a backslash and a newline. Each must come out escaped so the
    // single-quoted script string stays intact.
    DeepLinkBridge.getPackageName("it's\\a\nb");
    assertEquals(List.of("cc.systemEvent.emit('pkg', 'org.cocos2dx.javascript')",
        "cc.systemEvent.emit('it\\'s\\\\a\\nb', 'org.cocos2dx.javascript')"), script());
  }

  @Test
  public void linkFromTheLoginPageReachesTheScript() {
    openURL(URL);
    assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    String link = UrlBuilder.buildUrl(web, "done?code=42");
    // A link reaches the running DeepLinkActivity through onNewIntent, so the activity is paused,
    // given the intent and resumed. It then emits the link under the name passed to openURL and
    // finishes.
    deepLink.pause().newIntent(pageGoesTo(link)).resume();
    assertEquals(List.of("cc.systemEvent.emit('login', '" + link + "')"), script());
    assertTrue(deepLink.get().isFinishing());
  }

  @Test
  public void pageOutsideTheAppBaseStaysInTheWebView() {
    openURL(URL);
    // A URL outside the app's link base returns false, so the web view loads it itself and nothing
    // is started.
    assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URL + "/next"));
    assertNull(nextStarted(web));
  }

  @Test
  public void recreatedActivityForwardsTheLinkWithoutASecondWebView() {
    openURL(URL);
    Bundle saved = new Bundle();
    Intent first = deepLink.getIntent();
    // The system destroys DeepLinkActivity while the page is open. Rebuilt from its first intent
    // and the saved state, it must forward the link without starting a second WebViewController.
    deepLink.pause().stop().saveInstanceState(saved).destroy();
    String link = UrlBuilder.buildUrl(web, "done");
    Intent back = pageGoesTo(link);
    ActivityController<DeepLinkActivity> again =
        Robolectric.buildActivity(DeepLinkActivity.class, first).create(saved).start();
    again.newIntent(back).resume();
    assertEquals(List.of("cc.systemEvent.emit('login', '" + link + "')"), script());
    assertNull(nextStarted(again.get()));
  }

  @Test
  public void harmlessMistakesAreHandled() {
    // An empty url starts no web view screen, so web stays null.
    openURL("");
    assertTrue(deepLink.get().isFinishing());
    assertNull(web);

    openURL(URL);
    // An intent carrying no link still reaches the script, as an empty string.
    deepLink.pause().newIntent(new Intent(web, DeepLinkActivity.class)).resume();
    assertEquals(List.of("cc.systemEvent.emit('login', '')"), script());
  }
}
