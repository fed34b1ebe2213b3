/*
 * Generic reply wrapper that pairs an ackCommonBean with a payload of any type T; toString prints
 * both through their own toString methods.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

public class ackBean<T> {

	/**
	 * Starts as a fresh instance, so getCommon is non-null until setCommon(null) is called.
	 */
	private ackCommonBean common = new ackCommonBean();


	private T retContent;

	public ackCommonBean getCommon() {
		return common;
	}

	public void setCommon(ackCommonBean common) {
		this.common = common;
	}

	public T getRetContent() {
		return retContent;
	}

	public void setRetContent(T retContent) {
		this.retContent = retContent;
	}

	@Override
	public String toString() {
		return "ackBean{" +
				"common=" + common +
				", retContent=" + retContent +
				'}';
	}
}
