/*
 * Holds five string values (txChan, txCode, token, pageNo, pageSum) with getters, setters and a
 * toString; nothing is validated or converted, so even page numbers stay as strings and unset
 * fields are null.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/**
 * 公共bean类
 */

public class commonBean {
    private String txChan;
    private String txCode;
    private String token;
    private String pageNo;
    private String pageSum;

    public String getTxChan() {
        return txChan;
    }

    public void setTxChan(String txChan) {
        this.txChan = txChan;
    }

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSum() {
        return pageSum;
    }

    public void setPageSum(String pageSum) {
        this.pageSum = pageSum;
    }

    /**
     * The token is printed in full, so any log of this object also contains the token.
     */
    @Override
    public String toString() {
        return "commonBean{" +
                "txChan='" + txChan + '\'' +
                ", txCode='" + txCode + '\'' +
                ", token='" + token + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSum='" + pageSum + '\'' +
                '}';
    }
}
