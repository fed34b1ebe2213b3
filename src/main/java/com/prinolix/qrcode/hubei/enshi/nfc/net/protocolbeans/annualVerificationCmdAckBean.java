/*
 * Holds a reply to an annual-verification command request, made of an error code and a command
 * string that both default to empty.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans;

import android.text.TextUtils;

public class annualVerificationCmdAckBean {

    private String sError ="";
    private String sCmd ="";

    public boolean isSuccess() {
        return sError.startsWith("00");
    }

    /**
     * Prefix "01" is the case that getsError reports as the order being handled on another device,
     * so callers can tell it apart from other failures.
     */
    public boolean isUpdatedByOthers() {
        return sError.startsWith("01");
    }

    /**
     * Maps prefixes 01 to 04 to fixed Chinese messages. Other codes, including success, come back
     * unchanged.
     */
    public String getsError() {
        if(sError.startsWith("01")){
            return "订单已在其它设备补登";
        }else if(sError.startsWith("02")){
            return "无效订单";
        }else if(sError.startsWith("03")){
            return "此订单过期";
        }else if(sError.startsWith("04")){
            return "卡无效";
        }else{
            return sError;
        }
    }

    public void setsError(String sError) {
        this.sError = sError;
    }

    public String getsCmd() {
        return sCmd;
    }

    public void setsCmd(String sCmd) {
        this.sCmd = sCmd;
    }

    public boolean isEmpty() {
       return (TextUtils.isEmpty(sError)
                && TextUtils.isEmpty(sCmd));
    }

    @Override
    public String toString() {
        return "annualVerificationCmdAckBean{" +
                "sError='" + sError + '\'' +
                ", sCmd='" + sCmd + '\'' +
                '}';
    }
}
