/*
 * Holds a supplement order id, a result sign value and a tac for confirming a supplement result.
 * The constructor sets all three at once, and the setters let a receiver replace each one later;
 * none of them checks for null.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.event;

public class SupplementResultConfirmEvent {

	private String supplementOrderId;
	private String resultSign;
	private String tac;
	public String getSupplementOrderId() {
		return supplementOrderId;
	}
	public void setSupplementOrderId(String supplementOrderId) {
		this.supplementOrderId = supplementOrderId;
	}
	public String getResultSign() {
		return resultSign;
	}
	public void setResultSign(String resultSign) {
		this.resultSign = resultSign;
	}
	public String getTac() {
		return tac;
	}
	public void setTac(String tac) {
		this.tac = tac;
	}
	public SupplementResultConfirmEvent(String supplementOrderId,
			String resultSign, String tac) {
		super();
		this.supplementOrderId = supplementOrderId;
		this.resultSign = resultSign;
		this.tac = tac;
	}
	
}
