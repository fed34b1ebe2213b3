/*
 * Holds one public, mutable card number, set by its constructor.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.event;

/**
 * 更新补卡订单列表（无卡）
 *
 */
public class LoadSupplementListEvent {

	public String cardNo;

	public LoadSupplementListEvent(String cardNo) {
		this.cardNo = cardNo;
	}
	
}
