/*
 * Carries a single plate order id string, which stays null until set, through one getter and
 * setter.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

public class NewCardApplyInfo {
    private String plateOrderId;

    public String getPlateOrderId() {
        return plateOrderId;
    }

    public void setPlateOrderId(String plateOrderId) {
        this.plateOrderId = plateOrderId;
    }
}
