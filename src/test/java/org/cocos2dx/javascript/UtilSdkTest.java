/*
 * Checks UtilSdk's device name and clipboard helpers, and that starting AppActivity makes it the
 * context Cocos2dxActivity.getContext returns. The copy test starts the activity first and reads
 * the clipboard through it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class UtilSdkTest {
  @Test
  public void startMakesTheRunningActivityTheContext() {
    AppActivity activity = GameHost.start().get();
    assertSame(activity, Cocos2dxActivity.getContext());
  }

  @Test
  public void mobileTypeIsModelThenBrand() {
    ShadowBuild.setModel("Pixel 9");
    ShadowBuild.setBrand("google");
    // Model first, then a space, then brand: "Pixel 9" and "google" give "Pixel 9 google".
    assertEquals("Pixel 9 google", UtilSdk.getMobileType());
  }

  @Test
  public void copyPutsPlainTextUnderLabel() {
    AppActivity activity = GameHost.start().get();
    UtilSdk.copy("order-42");
    ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    assertEquals("Label", clip.getDescription().getLabel());
    assertEquals("text/plain", clip.getDescription().getMimeType(0));
    assertEquals("order-42", clip.getItemAt(0).getText());
  }
}
