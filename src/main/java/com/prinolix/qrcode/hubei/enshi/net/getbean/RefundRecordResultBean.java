package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * data holds the records as JSON text (a RefundRecordBean).
 */
public class RefundRecordResultBean {
    private String data;

    public String getData() {
        return data;
    }
}
