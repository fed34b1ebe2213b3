/*
 * Describes one card type with a fill number, a short description and a display name, all strings
 * stored and returned unchanged.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class RechargeCardTypeBean {

    /**
     * cardTypeCpuFillNum : 31990202
     * cardTypeDesc : 42-A
     * cardTypeName : CPU学生卡
     */

    private String cardTypeCpuFillNum;
    /**
     * The sample 42-A holds letters and a dash, so this field is free text, not a number.
     */
    private String cardTypeDesc;
    private String cardTypeName;

    public String getCardTypeCpuFillNum() {
        return cardTypeCpuFillNum;
    }

    public void setCardTypeCpuFillNum(String cardTypeCpuFillNum) {
        this.cardTypeCpuFillNum = cardTypeCpuFillNum;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public void setCardTypeDesc(String cardTypeDesc) {
        this.cardTypeDesc = cardTypeDesc;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
