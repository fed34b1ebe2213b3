package com.prinolix.qrcode.hubei.enshi.utils;

public class AtyUtils {

    /**
     * Called once all the open activities are finished.
     */
    public interface initFinish {
        void finish();
    }
}
