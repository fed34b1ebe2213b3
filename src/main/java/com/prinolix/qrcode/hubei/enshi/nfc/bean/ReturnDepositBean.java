/*
 * Pairs a DataBean payload with a sign string; the sign is held apart from the data, and nothing
 * here computes or verifies it.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class ReturnDepositBean {

    /**
     * Null until set; callers reach platformUserId, token, sendTime and certNo through it.
     */
    private DataBean data;
    private String sign;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Payload fields, all strings; sendTime is a 14-digit string in the sample and is never parsed
     * here.
     */
    public static class DataBean {
        /**
         * sendTime : 20180929181757
         */

        private String platformUserId;
        private String token;
        private String sendTime;
        private String certNo;

        public String getPlatformUserId() {
            return platformUserId;
        }

        public void setPlatformUserId(String platformUserId) {
            this.platformUserId = platformUserId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }
    }
}
