package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

import com.prinolix.qrcode.hubei.enshi.nfc.bean.getConsumrecordBean;

/** The envelope head of interface.do replies: retCode "S0000" is success. */
public class ackCommonBean extends getConsumrecordBean.CommonBean {
	@Override
	public String toString() {
		return "ackCommonBean{retCode=" + getRetCode() + ", retMsg=" + getRetMsg() + "}";
	}
}
