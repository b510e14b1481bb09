/*
 * Checks that TapDbSdk turns the script's calls, with their JSON passed as strings, into the right
 * reports from b_2. b_2 logs each report as one JSON line under b_2.TAG. Each test starts
 * AppActivity first and then inspects only the newest line, through lastReport or lastEvent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import a.c.a.d.b_2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapDbSdkTest {
  private AppActivity activity;

  @Before
  public void startGame() {
    // Creating the activity sets the context that the bridge uses. The same activity is passed to
    // b_2.C to read the stored device id.
    activity = GameHost.start().get();
  }

  private static JSONObject lastReport() throws Exception {
    List<String> lines = GameHost.log(b_2.TAG);
    // The last line is the newest report. With no line logged, get(-1) throws, so a report that
    // was skipped fails the test here.
    return new JSONObject(lines.get(lines.size() - 1));
  }

  private static JSONObject lastEvent(String properties) throws Exception {
    TapDbSdk.trackEvent("level_up", properties);
    return lastReport().getJSONObject("properties");
  }

  @Test
  public void initReportsAppChannelAndVersion() throws Exception {
    TapDbSdk.init("app-1", "store", "1.2.0", "{\"from\":\"test\"}");
    JSONObject report = lastReport();
    assertEquals("init", report.getString("type"));
    assertEquals("app-1", report.getString("app_id"));
    assertEquals("store", report.getString("channel"));
    assertEquals("1.2.0", report.getString("version"));
    assertEquals("test", report.getJSONObject("properties").getString("from"));
  }

  @Test
  public void userIsReportedUntilCleared() throws Exception {
    TapDbSdk.setUser("u-1", "{}");
    assertEquals("user", lastReport().getString("type"));
    TapDbSdk.setName("Ann");
    TapDbSdk.setLevel(7);
    TapDbSdk.setServer("s-1");
    TapDbSdk.trackEvent("login", "{}");
    JSONObject report = lastReport();
    assertEquals("u-1", report.getString("user_id"));
    assertEquals("Ann", report.getString("user_name"));
    assertEquals(7, report.getInt("user_level"));
    assertEquals("s-1", report.getString("user_server"));

    // clearUser should reach b_2.v, which nulls all four user fields. report adds them with
    // putOpt, which skips nulls, so the keys disappear.
    TapDbSdk.clearUser();
    TapDbSdk.trackEvent("logout", "{}");
    report = lastReport();
    for (String key : new String[] {"user_id", "user_name", "user_level", "user_server"}) {
      assertFalse(key, report.has(key));
    }
  }

  @Test
  public void chargeReportsOrderProductAndNumericAmount() throws Exception {
    TapDbSdk.onCharge("o-1", "gems", "600", "iap", "vc-1", "{}");
    JSONObject report = lastReport();
    assertEquals("charge", report.getString("type"));
    assertEquals("o-1", report.getString("order_id"));
    assertEquals("gems", report.getString("product_id"));
    // b_2.I takes the amount as a long, so the string "600" must be parsed. Reading through Number
    // accepts whichever numeric type JSONObject holds.
    assertEquals(600, ((Number) report.get("amount")).intValue());
    assertEquals("iap", report.getString("order_type"));
  }

  @Test
  public void eventDeviceIdIsTheClients() throws Exception {
    JSONObject properties = lastEvent("{\"device_id\":\"spoofed\",\"stage\":3}");
    assertEquals("level_up", lastReport().getString("name"));
    assertEquals(3, properties.getInt("stage"));
    // The caller's device_id inside properties must be replaced by the id that b_2.C stored in the
    // preferences.
    assertNotEquals("spoofed", properties.getString("device_id"));
    assertEquals(b_2.C(activity), properties.getString("device_id"));
  }

  @Test
  public void commonPropertiesJoinLaterEventsUntilRemoved() throws Exception {
    TapDbSdk.registerStaticProperties("{\"a\":1,\"b\":2,\"c\":3}");
    // Merge order is static, then dynamic, then the event's own. Static a=1, b=2, c=3 with dynamic
    // c=4, d=5 and event d=6 gives a=1, b=2, c=4, d=6.
    TapDbSdk.registerDynamicProperties(() -> new JSONObject(Map.of("c", 4, "d", 5)));
    JSONObject properties = lastEvent("{\"d\":6}");
    assertEquals(1, properties.getInt("a"));
    assertEquals(4, properties.getInt("c"));
    assertEquals(6, properties.getInt("d"));

    TapDbSdk.unregisterStaticProperty("a");
    properties = lastEvent("{}");
    assertFalse(properties.has("a"));
    assertEquals(2, properties.getInt("b"));

    TapDbSdk.clearStaticProperties();
    // Null drops the provider, since b_2.P reads dynamic properties only when one is set.
    TapDbSdk.registerDynamicProperties(null);
    assertFalse(lastEvent("{}").has("b"));
  }

  @Test
  public void propertyOperationsAreReported() throws Exception {
    String json = "{\"gold\":10}";
    TapDbSdk.deviceInitialize(json);
    assertOperation("device_initialize");
    TapDbSdk.deviceUpdate(json);
    assertOperation("device_update");
    TapDbSdk.deviceAdd(json);
    assertOperation("device_add");
    TapDbSdk.userInitialize(json);
    assertOperation("user_initialize");
    TapDbSdk.userUpdate(json);
    assertOperation("user_update");
    TapDbSdk.userAdd(json);
    assertOperation("user_add");
  }

  private static void assertOperation(String type) throws Exception {
    JSONObject report = lastReport();
    assertEquals(type, report.getString("type"));
    assertEquals(10, report.getJSONObject("properties").getInt("gold"));
  }

  @Test
  public void inputThatDoesNotParseSkipsTheCall() {
    // Unparsable JSON, and the amount "6.99", which is not a whole number, must each skip the
    // call. The log under b_2.TAG stays empty, and even a setUser report would show if it ran.
    TapDbSdk.init("app-1", "store", "1.2.0", "{oops");
    TapDbSdk.setUser("u-1", "{oops");
    TapDbSdk.trackEvent("level_up", "{oops");
    TapDbSdk.registerStaticProperties("{oops");
    TapDbSdk.deviceAdd("{oops");
    TapDbSdk.userAdd("{oops");
    TapDbSdk.onCharge("o-1", "gems", "6.99", "iap", "vc-1", "{}");
    assertTrue(GameHost.log(b_2.TAG).isEmpty());
  }
}
