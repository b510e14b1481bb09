/*
 * Checks AdjustSdk by waiting for Adjust's own log lines. GameHost.start runs AppActivity.onCreate
 * first, which starts Adjust with verbose logging so its tracking shows in the log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustSdkTest {
  /** Adjust logs from its own threads: waits up to ten seconds for each text. */
  private static void awaitAdjustLog(String... texts) throws InterruptedException {
    // The whole log is joined and searched again on each pass, so the texts can appear on
    // different lines and in any order.
    for (int i = 0; i < 100; i++) {
      String log = String.join("\n", GameHost.log("Adjust"));
      if (Arrays.stream(texts).allMatch(log::contains)) return;
      Thread.sleep(100);
    }
    fail("Adjust never logged " + Arrays.toString(texts));
  }

  @Test
  public void creatUserTracksTheCreateUserEvent() throws InterruptedException {
    GameHost.start();
    AdjustSdk.creatUser();
    awaitAdjustLog("(event'ADJUST_CREATE_USER_EVENT_TOKEN')");
  }

  @Test
  public void revenueTracksATenthOfTheAmountInCnyWithTheOrderId() throws InterruptedException {
    GameHost.start();
    String orderId = "order-" + System.nanoTime();
    AdjustSdk.revenue(123, orderId);
    awaitAdjustLog("12.30000 CNY", "Added order ID '" + orderId + "'");
  }
}
