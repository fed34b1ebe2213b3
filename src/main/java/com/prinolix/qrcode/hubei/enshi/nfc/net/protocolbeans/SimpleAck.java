/*
 * Mutable acknowledgement holder with public fields, defaulting to failure with an empty
 * description.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans;

public class SimpleAck {

	public boolean isSuccess = false;
	public String desc = "";
	public boolean disableRealNameActivity = false;


}
