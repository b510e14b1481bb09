/*
 * Lets the Cocos2d-x JavaScript side start a deep-link flow or ask for the package name, and
 * answers by emitting a named cc.systemEvent on the GL thread. Each result goes through runJS,
 * which escapes both the event name and the value before building the string it evaluates.
 */
package games.coresdk.cocos2dx;

import android.app.Activity;
import android.util.Log;

import deeplink.DeepLinkCallback;
import deeplink.DeepLinkLauncher;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class DeepLinkBridge {
  public static void openURL(final String url, final String eventName) {
    Activity activity = (Activity) Cocos2dxActivity.getContext();
    if (activity == null) {
      Log.i("cocos2d-x", "startActivity is null");
    }
    // The listener keeps eventName, so the returned link is emitted under that event.
    DeepLinkLauncher.launch(activity, url, new DeepLinkListener(eventName));
  }

  public static void getPackageName(final String eventName) {
    String packageName = Cocos2dxActivity.getContext().getPackageName();
    DeepLinkListener.runJS(eventName, packageName);
  }

  public static class DeepLinkListener implements DeepLinkCallback {
    private String eventName;

    public static void runJS(String eventName, String data) {
      Cocos2dxHelper.runOnGLThread(new Runnable() {
        String arg;
        String name;

        // The fields are filled before the Runnable is posted, so run() sees these values.
        public Runnable withArgs(String event, String value) {
          name = event;
          arg = value;
          return this;
        }

        @Override
        public void run() {
          String code = "cc.systemEvent.emit('" + escapeJs(name) + "', '" + escapeJs(arg) + "')";
          Cocos2dxJavascriptJavaBridge.evalString(code);
        }
      }.withArgs(eventName, data));
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
      // Backslashes are replaced first so that the escapes added later are not doubled; for
      // example it's becomes it\'s, and a null value becomes the text null.
      return String.valueOf(value)
          .replace("\\", "\\\\")
          .replace("'", "\\'")
          .replace("\n", "\\n")
          .replace("\r", "\\r")
          .replace("\u2028", "\\u2028")
          .replace("\u2029", "\\u2029");
    }

    public DeepLinkListener(String eventName) {
      this.eventName = eventName;
    }

    @Override
    public void onSuccess(String data) {
      DeepLinkListener.runJS(eventName, data);
    }
  }
}
