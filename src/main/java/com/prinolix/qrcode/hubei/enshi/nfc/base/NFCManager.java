/*
 * Wraps one screen's NFC adapter and a set of static card commands. The screen calls OnResume and
 * OnPause from its own lifecycle so tags reach it, then passes the tag Intent to attachCard for a
 * connected IsoDep. Each command sends a fixed or assembled hex APDU through Transceive, which
 * logs it and strips the status word.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.provider.Settings;

import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.apduAckBean;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.NFC_Util;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NFC adapter of a screen (foreground dispatch) and the card commands over IsoDep. Every command
 * returns the reply data in hex without the status word, or null when the card does not answer 9000.
 */
public class NFCManager {
	private final Activity mActivity;
	private final NfcAdapter mAdapter;

	/** throws NullPointerException on a phone without NFC */
	public NFCManager(Activity activity) {
		mActivity = activity;
		mAdapter = NfcAdapter.getDefaultAdapter(activity);
		if (mAdapter == null) {
			throw new NullPointerException("no nfc adapter");
		}
	}

	public boolean isEnable() {
		return mAdapter.isEnabled();
	}

	public void OnResume() {
		Intent intent = new Intent(mActivity, mActivity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_ACTIVITY_SINGLE_TOP delivers a new tag to the running activity instead of a new
		// instance, and the PendingIntent is mutable so the system can add the tag extras.
		PendingIntent pi = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_MUTABLE);
		// Null filters and tech lists mean every discovered tag is dispatched here.
		mAdapter.enableForegroundDispatch(mActivity, pi, null, null);
	}

	public void OnPause() {
		// Must run before the activity leaves the foreground, matching each OnResume.
		mAdapter.disableForegroundDispatch(mActivity);
	}

	/** NFC off: asks the user to switch it on */
	public void checkNfc() {
		if (!isEnable()) {
			ToastUtils.showToast(mActivity, "请先打开NFC");
			// Only opens the settings screen and returns; whether the user switched NFC on is seen
			// through isEnable afterwards.
			mActivity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
		}
	}

	public static IsoDep attachCard(Intent intent) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// A tag without IsoDep support, or an Intent without a tag, yields null, as does a failed
		// connect.
		IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
		if (isoDep == null) {
			return null;
		}
		try {
			isoDep.connect();
			return isoDep;
		} catch (IOException e) {
			return null;
		}
	}

	public static String getCardId(IsoDep isoDep) {
		return NFC_Util.bytesToHexString(isoDep.getTag().getId());
	}

	public static String SelectApplet(IsoDep isoDep, String apdu) {
		return send(isoDep, apdu);
	}

	/** 读20文件（SFI 0x14） */
	public static String GetBaseInfo(IsoDep isoDep) {
		return send(isoDep, "00B0940000");
	}

	/** 读15文件（SFI 0x15），公共信息 */
	public static String GetPublicInfo(IsoDep isoDep) {
		return send(isoDep, "00B0950000");
	}

	/** 余额，8位十六进制 */
	public static String GetBalance(IsoDep isoDep) {
		return send(isoDep, "805C000204");
	}

	/** 交易记录（SFI 0x18），到卡没有更多记录为止 */
	public static List<String> GetRecord(IsoDep isoDep) {
		List<String> records = new ArrayList<>();
		String record;
		// Reads record numbers 1 to 10 in turn, formatted as two hex digits (10 becomes 0A), and
		// stops at the first one the card refuses, so a card with three records gives a list of
		// three.
		for (int i = 1; i <= 10 && (record = send(isoDep, String.format("00B2%02XC417", i))) != null; i++) {
			records.add(record);
		}
		return records;
	}

	public static boolean Verify(IsoDep isoDep) {
		return send(isoDep, "0020000003123456") != null;
	}

	public static String getRandom(IsoDep isoDep, boolean eight) {
		return send(isoDep, eight ? "0084000008" : "0084000004");
	}

	public static apduAckBean sendApdu(IsoDep isoDep, String apdu) {
		apduAckBean bean = new apduAckBean();
		String reply = Transceive(isoDep, NFC_Util.hexStringToBytes(apdu));
		bean.setSucces(reply != null);
		bean.setsAck(reply);
		return bean;
	}

	/** 按分区类型选应用 */
	public static String getMoneyCommand(SharePreferenceData share) {
		// Chooses by the saved DDF type; any other value, including one never saved, falls to the
		// last command.
		if ("1002".equals(share.getDDFtype())) {
			return "00A40000021002";
		}
		if ("1004".equals(share.getDDFtype())) {
			return "00A40000021004";
		}
		return "00A4040008A000000632010105";
	}

	/** 消费初始化（金额、终端号） */
	public static String GetPurchaseInitMsg(IsoDep isoDep, String amount, String terminalId) {
		// amount and terminalId are pasted in unchecked, so they must already be hex of the
		// lengths the command expects.
		return send(isoDep, "805001020B01" + amount + terminalId + "0F");
	}

	/** 圈存初始化（金额、终端号） */
	public static String GetCircleInitMsg(IsoDep isoDep, String amount, String terminalId) {
		return send(isoDep, "805000020B01" + amount + terminalId + "10");
	}

	public static String Transceive(IsoDep isoDep, byte[] apdu) {
		try {
			String reply = NFC_Util.bytesToHexString(isoDep.transceive(apdu));
			LogUtils.e("apdu " + NFC_Util.bytesToHexString(apdu) + " -> " + reply);
			// Keeps the reply only if it ends in 9000 and drops those four hex digits, so a reply
			// 00001F409000 becomes 00001F40; an IO failure also gives null.
			return reply.endsWith("9000") ? reply.substring(0, reply.length() - 4) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String send(IsoDep isoDep, String apdu) {
		return Transceive(isoDep, NFC_Util.hexStringToBytes(apdu));
	}
}
