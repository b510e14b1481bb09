// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): only what the project
// calls. The running activity is the context that the bridge classes use.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
  private static Context sContext;

  public static Context getContext() {
    return sContext;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Unlike the engine's activity, which also loads its native library and builds its GL view
    // here, this only records the context.
    super.onCreate(savedInstanceState);
    sContext = this;
  }
}
