/*
 * Carries one text value, creditForLoad, with a getter, setter and toString; it is stored and
 * returned as given, with no checks or conversion.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

public class ackApplyRecharge {
    private String creditForLoad;

    public String getCreditForLoad() {
        return creditForLoad;
    }

    public void setCreditForLoad(String creditForLoad) {
        this.creditForLoad = creditForLoad;
    }

	@Override
	public String toString() {
		return "ackApplyRecharge{" +
				"creditForLoad='" + creditForLoad + '\'' +
				'}';
	}
}
