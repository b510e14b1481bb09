/*
 * start() grants INTERNET, points Adjust's base and GDPR URLs at a closed local port, turns off
 * its install-referrer lookup, and then runs AppActivity through create, start and resume. That
 * gives the Adjust setup and Cocos2dxActivity.getContext a running activity. log() drains the main
 * looper first, so work queued through Cocos2dxHelper.runOnGLThread has run before the lines are
 * read.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.adjust.sdk.AdjustFactory;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Plays Android's part for the tests and the start example: installs the app and starts it. */
public class GameHost {
  public static ActivityController<AppActivity> start() {
    Application application = RuntimeEnvironment.getApplication();
    shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
    // Adjust sends to this machine, where nothing listens, and never to its server.
    AdjustFactory.setBaseUrl("https://localhost:1");
    AdjustFactory.setGdprUrl("https://localhost:1");
    AdjustFactory.setTryInstallReferrer(false);
    return Robolectric.buildActivity(AppActivity.class).setup();
  }

  /** The log lines under tag, after running what is posted to the main looper. */
  public static List<String> log(String tag) {
    ShadowLooper.idleMainLooper();
    List<String> lines = new ArrayList<>();
    // Holds every line logged under the tag since the test began, which is why callers can compare
    // whole lists or take the last entry.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      lines.add(item.msg);
    }
    return lines;
  }
}
