/*
 * Flat holder: unlike AlipayBean and UnionBean, the WeChat request fields sit beside the order
 * number instead of under payParam.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean.payunity;

import com.google.gson.annotations.SerializedName;

/**
 * The unified order for WeChat: the order number and the fields of a WeChat pay request.
 */
public class WeichatBean {
    private String merchantOderNo;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field gets another name and the annotation maps the JSON
     * key onto it for Gson.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a string, so no numeric conversion happens here.
     */
    private String timestamp;
    private String sign;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
