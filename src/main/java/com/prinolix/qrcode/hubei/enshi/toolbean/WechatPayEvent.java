package com.prinolix.qrcode.hubei.enshi.toolbean;

/**
 * The result of a WeChat payment, posted on EventBus; errorCode -2 = cancelled by the user.
 */
public class WechatPayEvent {
    private final int errorCode;
    private final String message;

    public WechatPayEvent(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
