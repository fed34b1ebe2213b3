package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

/** Starts the service that serves an action: the annual actions work on DF 1004, the others on DF 1002. */
public class NfcServiceFactory {
	public static void startServer(Context context, Intent tagIntent, String action, Messenger replyTo) {
		Class<?> service = action.startsWith("ANNUAL") || "ACTION_NFC_ANNUAL_INIT".equals(action)
				? SerNfc_DF1004.class : SerNfc_DF1002.class;
		Intent intent = new Intent(context, service);
		intent.putExtras(tagIntent);
		intent.putExtra("KEY_REPLY", replyTo);
		intent.putExtra("key_action", action);
		context.startService(intent);
	}
}
