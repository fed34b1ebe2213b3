/*
 * Converts between bytes and hex text, two digits per byte. Parsing reads either letter case
 * through radix 16, and an odd last digit is dropped.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils.RSA;

import java.util.Locale;

public class StringCls {
	public static String Bytes2HexString(byte[] bytes, boolean upperCase) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format(Locale.ROOT, upperCase ? "%02X" : "%02x", b));
		}
		return sb.toString();
	}

	public static byte[] HexString2Bytes(String hex, boolean upperCase) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
