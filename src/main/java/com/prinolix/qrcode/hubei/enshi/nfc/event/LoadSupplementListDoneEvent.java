/*
 * Has no fields; receiving an instance is the whole signal.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.event;

/**
 * 已经更新补卡订单列表
 *
 */
public class LoadSupplementListDoneEvent {

	public LoadSupplementListDoneEvent() {
		super();
	}
	
}
