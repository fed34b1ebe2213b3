/*
 * Each check method returns true when the permission is held; otherwise it starts the system
 * request and returns false. The matching result method is then called from
 * onRequestPermissionsResult to learn the user's answer. Each permission has its own request code,
 * so a result counts as granted only for the code it was asked with.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Checks the permissions the NFC screens need and asks for a missing one (one request code each). */
public class PermissionUtil {
	private static final int REQUEST_NFC = 201;
	private static final int REQUEST_WRITE_EXTERNAL = 202;
	private static final int REQUEST_READ_PHONE = 203;

	public static boolean checkNfc(Activity activity) {
		return check(activity, Manifest.permission.NFC, REQUEST_NFC);
	}

	public static boolean CheckWriteExternal(Activity activity) {
		return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_EXTERNAL);
	}

	public static boolean CheckReadPhoneStatus(Activity activity) {
		return check(activity, Manifest.permission.READ_PHONE_STATE, REQUEST_READ_PHONE);
	}

	public static boolean nfcRequestResult(int requestCode, String[] permissions, int[] grantResults) {
		return granted(REQUEST_NFC, requestCode, grantResults);
	}

	public static boolean WriteExternalRequestResult(int requestCode, String[] permissions, int[] grantResults) {
		return granted(REQUEST_WRITE_EXTERNAL, requestCode, grantResults);
	}

	public static boolean ReadPhoneStatusRequestResult(int requestCode, String[] permissions, int[] grantResults) {
		return granted(REQUEST_READ_PHONE, requestCode, grantResults);
	}

	private static boolean check(Activity activity, String permission, int requestCode) {
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// The request is asynchronous, so false here means "not yet" rather than "denied".
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		return false;
	}

	private static boolean granted(int expected, int requestCode, int[] grantResults) {
		// Only the first result is read, since each request asks for one permission. An empty
		// array, as when the request is interrupted, counts as not granted.
		return requestCode == expected && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
	}
}
