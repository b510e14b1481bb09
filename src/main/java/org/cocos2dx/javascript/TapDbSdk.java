/*
 * Static pass-through that lets the Cocos2d-x JavaScript side call b_2 with plain strings. Most
 * methods print a trace line, turn their JSON-text argument into a JSONObject and call one b_2
 * method. A parse error is caught and printed, and then no b_2 call is made. init passes the
 * Cocos2d-x activity context together with the app id, channel, version and parsed properties.
 */
package org.cocos2dx.javascript;

import a.c.a.d.b_2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class TapDbSdk {
	public static String platform = "IGC";

	public static void clearStaticProperties() {
		System.out.println("TapDB clearStaticProperties");
		b_2.u();
	}

	public static void clearUser() {
		System.out.println("TapDB clearUser");
		b_2.v();
	}

	public static void deviceAdd(String properties) {
		System.out.println("TapDB deviceAdd");
		try {
			// Malformed text throws JSONException before b_2.y runs, so nothing is sent.
			b_2.y(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void deviceInitialize(String properties) {
		System.out.println("TapDB deviceInitialize");
		try {
			b_2.z(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void deviceUpdate(String properties) {
		System.out.println("TapDB deviceUpdate");
		try {
			b_2.A(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void init(String appId, String channel, String version,
			String properties) {
		System.out.println("TapDB init, appId is " + appId + ", appVersion is "
				+ version);
		try {
			// A parse failure skips the whole b_2.G call, not just the properties.
			b_2.G(Cocos2dxActivity.getContext(), appId, channel,
					version, new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onCharge(String orderId, String productId,
			String amount, String orderType, String virtualCurrConfigId,
			String properties) {
		    System.out.println("TapDB onCharge, orderId is " + orderId);
	        try {
	            // amount must be whole-number text: "600" parses to 600L, while "6.00" throws
	            // NumberFormatException, which is caught along with JSON errors and skips the
	            // call.
	            b_2.I(
	                    orderId,
	                    productId,
	                    Long.parseLong(amount),
	                    orderType,
	                    virtualCurrConfigId,
	            		new JSONObject(properties)
	            		);
	        } catch (JSONException | NumberFormatException e) {
	            e.printStackTrace();
	        }
	}

	/**
	 * The argument goes straight to b_2.J with no parsing and no error handling.
	 */
	public static void registerDynamicProperties(b_2.a_2 dynamicProperties) {
		System.out.println("TapDB registerDynamicProperties");
		b_2.J(dynamicProperties);
	}

	public static void registerStaticProperties(String properties) {
		System.out.println("TapDB registerStaticProperties");
		try {
			b_2.K(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setters that take plain values call b_2 without a try block, so any exception from b_2
	 * reaches the caller.
	 */
	public static void setLevel(int level) {
		System.out.println("TapDB setLevel, level is " + level);
		b_2.L(level);
	}

	public static void setName(String name) {
		System.out.println("TapDB setName, name is " + name);
		b_2.M(name);
	}

	public static void setServer(String server) {
		System.out.println("TapDB setServer, server is " + server);
		b_2.N(server);
	}

	public static void setUser(String userId, String properties) {
		System.out.println("TapDB setUser, userId is " + userId);
		try {
			// Invalid JSON skips the call entirely, so the user id is not set either.
			b_2.O(userId, new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void trackEvent(String eventName, String properties) {
		System.out.println("TapDB trackEvent, eventName is " + eventName);
		try {
			JSONObject jo = new JSONObject(properties);
			// device_id is added to every tracked event from b_2.C with the Cocos2d-x context, and
			// it overwrites any device_id the caller put in properties.
			jo.put("device_id", b_2.C(Cocos2dxActivity.getContext()));
			b_2.P(eventName, jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void unregisterStaticProperty(String property) {
		System.out.println("TapDB unregisterStaticProperty, propertyName is "
				+ property);
		b_2.Q(property);
	}

	public static void userAdd(String properties) {
		System.out.println("TapDB userAdd");
		try {
			b_2.R(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void userInitialize(String properties) {
		System.out.println("TapDB userInitialize");
		try {
			b_2.S(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void userUpdate(String properties) {
		System.out.println("TapDB userUpdate");
		try {
			b_2.T(new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
