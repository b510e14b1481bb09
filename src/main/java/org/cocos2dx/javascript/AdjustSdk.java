/*
 * Sends two fixed Adjust events: one for user creation, and one for revenue with an order id.
 */
package org.cocos2dx.javascript;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class  AdjustSdk {
	public static void  creatUser(){//创建用户
		AdjustEvent adjustEvent = new AdjustEvent("ADJUST_CREATE_USER_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
	}
	public static void revenue(int amount,String orderId){
		System.out.println("amount:"+ amount);
		System.out.println("orderId:"+orderId);
		AdjustEvent adjustEvent = new AdjustEvent("ADJUST_REVENUE_EVENT_TOKEN");
		// Divides by ten before reporting in CNY, so an amount of 125 becomes 12.5.
		double value=(double)amount/10;
		System.out.println("value:"+value);
		adjustEvent.setRevenue(value,"CNY");
		adjustEvent.setOrderId(orderId);
		Adjust.trackEvent(adjustEvent);
	}
}
