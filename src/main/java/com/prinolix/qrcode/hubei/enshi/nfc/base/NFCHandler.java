/*
 * Runs on the looper it is created on and maps four status codes to the four callback methods;
 * unknown codes fall to Handler's default handling.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

/** Turns the service's status messages (SerNFCBase.NFC_*) into calls of the screen's callback. */
public class NFCHandler extends Handler {
	private final DoNFC_callback mCallback;

	public NFCHandler(DoNFC_callback callback) {
		mCallback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case SerNFCBase.NFC_DO_COMPLETE:
				mCallback.DoSuccess();
				break;
			case SerNFCBase.NFC_DO_ERROR:
				mCallback.DoFail();
				break;
			case SerNFCBase.NFC_DO_PAUSE:
				// The service's Messenger travels in the message data under KEY_INPUT_MESSENGER; a
				// missing entry passes null to DoPause.
				mCallback.DoPause(msg.getData().getParcelable(SerNFCBase.KEY_INPUT_MESSENGER));
				break;
			case SerNFCBase.NFC_NOT_SUPPORT:
				mCallback.DoNotSupport();
				break;
			default:
				super.handleMessage(msg);
		}
	}

	public interface DoNFC_callback {
		void DoSuccess();

		void DoFail();

		void DoPause(Messenger toSer);

		void DoNotSupport();
	}
}
