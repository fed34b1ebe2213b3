/*
 * Has setters but no getters, so the fields are read only by whatever serializes it.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/** reqContent of payConfirm. */
public class payConfirmBean {
    private String orderNo;
    private String payType;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
