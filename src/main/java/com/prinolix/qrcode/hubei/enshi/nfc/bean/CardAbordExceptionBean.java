/*
 * Maps the abnormal-order check reply; callers reach boardStatus through info and data, either of
 * which may be null.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/**
 * Reply to the abnormal-order check (abordExceptionCheck):
 * {"code":0,"status":true,"msg":"","info":{"data":{"boardStatus":"BOARDERROR"}}}
 */
public class CardAbordExceptionBean {
    /**
     * A primitive, so a reply without status reads as false.
     */
    private boolean status;
    private InfoBean info;

    public boolean isStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private String boardStatus;

        public String getBoardStatus() {
            return boardStatus;
        }
    }
}
