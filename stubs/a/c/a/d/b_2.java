// Stand-in for the outside analytics SDK's client (the SDK and its server can't be had): only the
// members that TapDbSdk calls. Each report is one JSON object on one line in the log under the tag
// "Analytics", in place of sending it to the analytics server.
package a.c.a.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
  public static final String TAG = "Analytics";

  /** Gives the dynamic properties, read again at each event. */
  public interface a_2 {
    JSONObject a();
  }

  private static String appId;
  private static String channel;
  private static String version;
  private static String deviceId;
  private static String userId;
  private static String userName;
  private static Integer userLevel;
  private static String userServer;
  private static JSONObject staticProperties = new JSONObject();
  private static a_2 dynamicProperties;

  /** Starts the client. */
  public static void G(Context ctx, String id, String chan, String ver, JSONObject properties) {
    appId = id;
    channel = chan;
    version = ver;
    deviceId = C(ctx);
    report("init", "properties", properties);
  }

  /** The device id: made once and kept in the app's preferences. */
  public static String C(Context ctx) {
    SharedPreferences prefs = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    String id = prefs.getString("device_id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("device_id", id).commit();
    }
    return id;
  }

  public static void O(String id, JSONObject properties) {
    userId = id;
    report("user", "properties", properties);
  }

  public static void M(String name) {
    userName = name;
  }

  public static void L(int level) {
    userLevel = level;
  }

  public static void N(String server) {
    userServer = server;
  }

  public static void v() {
    userId = null;
    userName = null;
    userLevel = null;
    userServer = null;
  }

  public static void K(JSONObject properties) {
    merge(staticProperties, properties);
  }

  public static void Q(String name) {
    staticProperties.remove(name);
  }

  public static void u() {
    staticProperties = new JSONObject();
  }

  public static void J(a_2 provider) {
    dynamicProperties = provider;
  }

  /** An event's properties: the static ones, then the dynamic ones, then the call's own. */
  public static void P(String eventName, JSONObject properties) {
    JSONObject all = merge(new JSONObject(), staticProperties);
    if (dynamicProperties != null) {
      merge(all, dynamicProperties.a());
    }
    report("event", "name", eventName, "properties", merge(all, properties));
  }

  public static void I(String orderId, String productId, long amount, String orderType,
      String virtualCurrConfigId, JSONObject properties) {
    report("charge", "order_id", orderId, "product_id", productId, "amount", amount,
        "order_type", orderType, "virtual_curr_config_id", virtualCurrConfigId,
        "properties", properties);
  }

  public static void z(JSONObject properties) {
    report("device_initialize", "properties", properties);
  }

  public static void A(JSONObject properties) {
    report("device_update", "properties", properties);
  }

  public static void y(JSONObject properties) {
    report("device_add", "properties", properties);
  }

  public static void S(JSONObject properties) {
    report("user_initialize", "properties", properties);
  }

  public static void T(JSONObject properties) {
    report("user_update", "properties", properties);
  }

  public static void R(JSONObject properties) {
    report("user_add", "properties", properties);
  }

  private static JSONObject merge(JSONObject into, JSONObject from) {
    if (from != null) {
      for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
        String key = keys.next();
        put(into, key, from.opt(key));
      }
    }
    return into;
  }

  private static void put(JSONObject into, String key, Object value) {
    try {
      into.putOpt(key, value);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  private static void report(String type, Object... values) {
    JSONObject json = new JSONObject();
    put(json, "type", type);
    for (int i = 0; i < values.length; i += 2) {
      put(json, (String) values[i], values[i + 1]);
    }
    put(json, "app_id", appId);
    put(json, "channel", channel);
    put(json, "version", version);
    put(json, "device_id", deviceId);
    put(json, "user_id", userId);
    put(json, "user_name", userName);
    put(json, "user_level", userLevel);
    put(json, "user_server", userServer);
    Log.i(TAG, json.toString());
  }
}
