/*
 * Carries the read-only fields of one card application record: type, style, timing, audit and
 * order state, take-up details, express number, order id and a cancel flag.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * One card application as the records list shows it.
 */
public class NewCardApplyListInfo {
    private String cardType;
    private String cardStyle;
    /**
     * Held as a string, not parsed into a date, so formatting is up to the screen that shows it.
     */
    private String createTime;
    private String auditStatus;
    private String orderStatus;
    private String oldCardNo;
    private String takeType;
    private String takeAddress;
    private String takeFlag;
    private String expressNo;
    private String auditRemark;
    /**
     * A primitive, so a record without this field reads as false rather than null.
     */
    private boolean cancelFlag;
    private String orderId;

    public String getCardType() {
        return cardType;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOldCardNo() {
        return oldCardNo;
    }

    public String getTakeType() {
        return takeType;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public String getTakeFlag() {
        return takeFlag;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    /**
     * Reads the primitive flag, false when the reply left it out.
     */
    public boolean getCancelFlag() {
        return cancelFlag;
    }

    public String getOrderId() {
        return orderId;
    }
}
