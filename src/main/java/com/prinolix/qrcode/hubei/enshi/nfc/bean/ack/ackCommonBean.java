package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

/** The envelope head of interface.do replies: retCode "S0000" is success. */
public class ackCommonBean {
	private String retCode;
	private String retMsg;

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	@Override
	public String toString() {
		return "ackCommonBean{retCode=" + retCode + ", retMsg=" + retMsg + "}";
	}
}
