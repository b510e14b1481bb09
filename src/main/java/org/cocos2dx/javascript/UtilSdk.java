/*
 * Device helpers for the Cocos2d-x side: a model-and-brand string and a clipboard copy.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UtilSdk {
	public static String getMobileType(){ //获取手机型号
		String brand = Build.BRAND;//手机品牌
		String model = Build.MODEL; //手机型号
		// Model comes before brand, so model X1 with brand B gives X1 B.
		return model + " " + brand;
	}

	public static void copy(String orderId){
		ClipboardManager cm = (ClipboardManager)Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is fixed and only the copied text varies.
		ClipData mClipData =ClipData.newPlainText("Label", orderId);
        cm.setPrimaryClip(mClipData);
	}
}
