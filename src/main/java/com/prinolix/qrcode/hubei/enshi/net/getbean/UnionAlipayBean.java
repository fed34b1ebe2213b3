/*
 * Holds an order number and an untyped pay parameter that callers must inspect before use.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

public class UnionAlipayBean {
    private String merchantOderNo;
    /**
     * Declared Object, so any JSON shape in payParam parses without a type error.
     */
    private Object payParam;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public Object getPayParam() {
        return payParam;
    }
}
