/*
 * Holds an order-lookup reply for annual verification. The error code defaults to empty, while the
 * order number and validation strings start null until set.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans;

import android.text.TextUtils;

import java.io.Serializable;

public class annualVerificationOrderAckBean implements Serializable {
    private static final long serialVersionUID = 765035494010641944L;

    private String sErrorCode = "";
    private String sOrderNO;
    private String sValidate;

    public boolean isSuccess() {
        return sErrorCode.startsWith("00");
    }

    /**
     * A "01" code means no order exists, which getsErrorCode reports as a message, so callers can
     * check for it apart from other failures.
     */
    public boolean isNoOrder() {
        return sErrorCode.startsWith("01");
    }

    public String getsErrorCode() {
        if(sErrorCode.startsWith("01")){
            return "无订单";
        }else{
            return sErrorCode;
        }
    }

    public void setsErrorCode(String sErrorCode) {
        this.sErrorCode = sErrorCode;
    }

    public String getsOrderNO() {
        return sOrderNO;
    }

    public void setsOrderNO(String sOrderNO) {
        this.sOrderNO = sOrderNO;
    }

    public String getsValidate() {
        return sValidate;
    }

    public void setsValidate(String sValidate) {
        this.sValidate = sValidate;
    }

    /**
     * An order number or validation value that was never set prints as the text null.
     */
    @Override
    public String toString() {
        return "annualVerificationOrderAckBean{" +
                "sErrorCode='" + sErrorCode + '\'' +
                ", sOrderNO='" + sOrderNO + '\'' +
                ", sValidate='" + sValidate + '\'' +
                '}';
    }

    /**
     * 自定义函数，增加把空字符判为null的依据
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats the null defaults as empty, so a freshly built bean counts as
        // empty.
        return (TextUtils.isEmpty(sErrorCode)
                && TextUtils.isEmpty(sOrderNO)
                && TextUtils.isEmpty(sValidate));
    }
}
