/*
 * Generic over the content type, so one wrapper carries any request body next to the shared common
 * header.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/** An interface.do request: {"common": {...}, "reqContent": T}. */
public class reqBean<T> {
    private commonBean common;
    /**
     * For the payConfirm request this holds a payConfirmBean.
     */
    private T reqContent;

    public commonBean getCommon() {
        return common;
    }

    public void setCommon(commonBean common) {
        this.common = common;
    }

    public T getReqContent() {
        return reqContent;
    }

    public void setReqContent(T reqContent) {
        this.reqContent = reqContent;
    }
}
