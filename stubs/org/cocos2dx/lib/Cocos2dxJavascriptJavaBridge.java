// Stand-in for the Cocos2d-x engine's script bridge (the engine is not rebuilt): there is no
// script engine here, so the script text is written to the log under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
  public static final String TAG = "Cocos2dxJS";

  public static void evalString(String value) {
    Log.i(TAG, value);
  }
}
