package com.prinolix.qrcode.hubei.enshi.nfc.event;

/** The server's answer to the supplement result confirmation. */
public class SupplementResultConfirmSuccessEvent {
    private final boolean success;

    public SupplementResultConfirmSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
