/*
 * Purse status from a reply: the balance is text, the refund ceiling an int.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * The user's QR purse; amounts in fen.
 */
public class QrcodeStatusBean {
    private String balance;
    private String tips;
    /**
     * Int in fen, so 0 when absent; for example 1500 means 15.00.
     */
    private int maxRefundBalance;
    private String qrCardNo;

    public String getBalance() {
        return balance;
    }

    public String getTips() {
        return tips;
    }

    public int getMaxRefundBalance() {
        return maxRefundBalance;
    }

    public String getQrCardNo() {
        return qrCardNo;
    }
}
