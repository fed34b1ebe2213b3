/*
 * Turns protocol result codes in Message.what into user feedback: 3 toasts a balance-out-of-range
 * message, 2 logs and toasts a network error, 111 is dropped, and any other code goes to the base
 * Handler.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

/**
 * Handler for receiver protocol callBack
 */
public class ProtocolHandler extends Handler {

	/**
	 * Used both to look up strings and to show toasts, so it must be non-null before code 2 or 3
	 * arrives.
	 */
	private Context mContext = null;
	public ProtocolHandler(Context context){
		mContext = context;
	}

	public void handleMessage(Message msg) {
	 
		switch (msg.what) {
			// balance out of range
			case 3:
				ToastUtils.showToast(mContext,mContext.getString(R.string.balance_outofrange));
				break;
			// network connection error
			case 2:
				LogUtils.e(getClass().getName(),"-----> networkconnect error!");
				ToastUtils.showToast(mContext,mContext.getString(R.string.network_error));
				break;
			// ignored
			case 111:
				break;
			default:
				super.handleMessage(msg);
				break;
		}

	}
	

}
