/*
 * Maps the load report reply down to one respCode; the class declares only info, so the reply's
 * other keys are dropped when parsing.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/**
 * Reply to the load report (updateWriteStatues):
 * {"code":0,"status":true,"msg":"","info":{"data":{"respCode":"0000","respMsg":"..."}}}
 */
public class CardAbordUpdateBean {
    private InfoBean info;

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
        /**
         * Read through getInfo().getData(), each step possibly null.
         */
        private String respCode;

        public String getRespCode() {
            return respCode;
        }
    }
}
