/*
 * Returns the running SDK level and resolves colour resources through ContextCompat, so callers
 * need no API-level check of their own.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class SysUtil {
	public static int GetSDKCode() {
		return Build.VERSION.SDK_INT;
	}

	public static int GetColor(Context context, int colorRes) {
		return ContextCompat.getColor(context, colorRes);
	}
}
