/*
 * Holds an annual-verification reply with an error code and two further strings, all defaulting to
 * empty. Success means the code starts with "00", and the getter turns known failure prefixes into
 * Chinese messages.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans;

import android.text.TextUtils;

import java.io.Serializable;

public class annualVerificationAckBean implements Serializable {
    private static final long serialVersionUID = -5743187349405504205L;


    private String sErrorCode = "";
    private String sValidate = "";
    private String sTn = "";


    public boolean isSuccess() {
        return sErrorCode.startsWith("00");
    }

    /**
     * Prefixes 01, 03, 04 and 05 map to fixed messages. Anything else, such as "00" or "02", comes
     * back raw, while toString always prints the raw code.
     */
    public String getsErrorCode() {
        if(sErrorCode.startsWith("01")){
            return "卡未注册";
        }else if(sErrorCode.startsWith("03")){
            return "卡未售出";
        }else if(sErrorCode.startsWith("04")){
            return "没有该卡种";
        }else if(sErrorCode.startsWith("05")){
            return "库中无此卡";
        }else{
            return sErrorCode;
        }
    }

    /**
     * Must not receive null, because isSuccess and getsErrorCode call startsWith on this field.
     */
    public void setsErrorCode(String sErrorCode) {
        this.sErrorCode = sErrorCode;
    }

    public String getsValidate() {
        return sValidate;
    }

    public void setsValidate(String sValidate) {
        this.sValidate = sValidate;
    }

    public String getsTn() {
        return sTn;
    }

    public void setsTn(String sTn) {
        this.sTn = sTn;
    }

    @Override
    public String toString() {
        return "annualVerificationAckBean{" +
                "sErrorCode='" + sErrorCode + '\'' +
                ", sValidate='" + sValidate + '\'' +
                ", sTn='" + sTn + '\'' +
                '}';
    }

    /**
     * 自定义函数，增加把空字符判为null的依据
     */
    public boolean isEmpty() {
        return (TextUtils.isEmpty(sErrorCode)
                && TextUtils.isEmpty(sValidate)
                && TextUtils.isEmpty(sTn));
    }
}
