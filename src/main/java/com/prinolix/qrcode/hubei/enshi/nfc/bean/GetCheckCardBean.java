/*
 * Every level implements Serializable, so the whole reply can be put into an Intent or Bundle as
 * one extra.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import java.io.Serializable;

/** Reply of PayRequestUtils.requestCheckCard: code 0 and info.data.respCode "0000" when the card may be topped up. */
public class GetCheckCardBean implements Serializable {
    private int code;
    /**
     * Declared Object, so any JSON value in msg parses without a type error.
     */
    private Object msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * Compared as text, so "0000" must match exactly, leading zeros included.
             */
            private String respCode;
            private String respMsg;

            public String getRespCode() {
                return respCode;
            }

            public String getRespMsg() {
                return respMsg;
            }
        }
    }
}
