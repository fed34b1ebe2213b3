/*
 * Holds the two text values tn and url of a reply, with getters, setters and a toString that
 * prints both quoted.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

public class ackApplyMallPayBean {
	/**
	商城支付
	*/
	private String tn;
	private String url;

	@Override
	public String toString() {
		return "ackApplyMallPayBean{" +
				"tn='" + tn + '\'' +
				", url='" + url + '\'' +
				'}';
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
