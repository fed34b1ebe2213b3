/*
 * Carries a command string in apdu, a back-content string, a recharge time and an order id, all
 * stored and returned unchanged with no checks.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class CardAbordPrepareBean {

    /**
     * backContent : 2090002101A0000000031000A8009000D41B0092
     * rechargeTime : 20170538164301
     * apdu : 00B0950024
     */

    private String backContent;
    private String rechargeTime;
    private String supplementOrderId;
    /**
     * Hex digits held as a string, as in the sample; setting it checks neither length nor format.
     */
    private String apdu;

    public String getBackContent() {
        return backContent;
    }

    public void setBackContent(String backContent) {
        this.backContent = backContent;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getSupplementOrderId() {
        return supplementOrderId;
    }

    public void setSupplementOrderId(String supplementOrderId) {
        this.supplementOrderId = supplementOrderId;
    }

    public String getApdu() {
        return apdu;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }
}
