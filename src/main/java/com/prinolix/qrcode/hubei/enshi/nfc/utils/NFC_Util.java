/*
 * Static helpers for the NFC flow: hex and byte conversion, zero padding, the device id, a fixed
 * terminal id and order numbers.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import android.content.Context;
import android.provider.Settings;

import com.prinolix.qrcode.hubei.enshi.utils.StringCls;
import com.valteren.whpe.qrcode.utils.DateUtils;

import java.util.Locale;

public class NFC_Util {
	/** 本机作为终端的终端号（6字节） */
	private static final String TERMINAL_ID = "000000000001";

	/** 左补0到8位，如 "5dc" → "000005dc" */
	public static String to8String(String s) {
		// Strings of 8 or more characters come back unchanged and are never cut; a null string
		// throws.
		return s.length() >= 8 ? s : "00000000".substring(s.length()) + s;
	}

	/** 设备标识：本机的 ANDROID_ID */
	public static String GetIMEI(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 30位订单号：时间 + 随机数 */
	public static String GetOrderNO(Context context) {
		return "N" + DateUtils.getYYYYMMddHHmmss() + StringCls.nextHexString(15);
	}

	public static String getTerminalID() {
		return TERMINAL_ID;
	}

	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte, and with an odd length the last digit is
			// dropped; for example, "ABC" gives the single byte 0xAB.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Negative bytes print as their unsigned value; for example, -1 prints as "FF".
			sb.append(String.format(Locale.ROOT, "%02X", b));
		}
		return sb.toString();
	}
}
