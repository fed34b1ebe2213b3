/*
 * Models a user-info reply as an envelope of code, interface id and version, message and a boolean
 * status, with the account details nested in InfoBean. The accessors only store and return values.
 * A new instance holds 0 or false in primitive fields and null in the rest until they are set, so
 * callers must check a missing info object or string.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class GetUserInfoBean {


    /**
     * code : 88
     * interfaceId : 204
     * interfaceversion : 1.2
     * msg : null
     * status : true
     */

    private int code;
    /**
     * Null until set; check it before reading, since every account detail sits inside it.
     */
    private InfoBean info;
    private String interfaceId;
    private String interfaceversion;
    /**
     * Typed Object, so it accepts any value; callers must test its runtime type before casting.
     */
    private Object msg;
    /**
     * A primitive boolean, so an unset status reads as false rather than null.
     */
    private boolean status;

    /**
     * An int, so an unset code reads as 0, which cannot be told apart from a real 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
    }

    public String getInterfaceversion() {
        return interfaceversion;
    }

    public void setInterfaceversion(String interfaceversion) {
        this.interfaceversion = interfaceversion;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Account detail record. Amounts are ints, such as balance 12858 in the sample, while
     * flag-like fields such as accountStatus and needDeposit are strings compared by content.
     */
    public static class InfoBean {
        /**
         * accountStatus : 1
         * balance : 12858
         * batchNo : null
         * cardCategory : null
         * deposit : 0
         * depositOrderId : null
         * depositStatus : 0
         * deviceType : 2
         * extParam : null
         * needDeposit : 0
         * openType : 0
         * qrCardType : 3
         * qrSingleConsumeLimit : 20000
         * qrUseMode : 0
         * qrVersion : 1
         * vipAmt : null
         * vipFlag : null
         */

        private int accountId;
        private String accountNo;
        private String accountStatus;
        private String appId;
        /**
         * Stored as an int and returned without scaling, so any unit conversion belongs to the
         * caller.
         */
        private int balance;
        /**
         * batchNo, cardCategory, depositOrderId, extParam, vipAmt and vipFlag are typed Object, so
         * they accept values of any kind and need type checks before use.
         */
        private Object batchNo;
        private Object cardCategory;
        /**
         * deposit is an int while needDeposit and depositStatus are strings, so the first is
         * tested numerically and the others by string equality.
         */
        private int deposit;
        private Object depositOrderId;
        private String depositStatus;
        private String deviceType;
        private Object extParam;
        private String mobileNo;
        private String needDeposit;
        private String openType;
        private String platformUserId;
        /**
         * Both key fields are plain strings with no encoding or format check on set.
         */
        private String privateKey;
        private String publicKey;
        private String qrCardType;
        /**
         * An int like balance; its getter returns the sample value 20000 unchanged.
         */
        private int qrSingleConsumeLimit;
        /**
         * qrCardType, qrUseMode and qrVersion are strings even where the sample shows digits, so
         * "1" and "01" count as different values.
         */
        private String qrUseMode;
        private String qrVersion;
        private String userId;
        private Object vipAmt;
        private Object vipFlag;

        /**
         * accountId is an int while accountNo is a string; the two are set separately, and nothing
         * keeps them in step.
         */
        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * Returns the stored int; an unset balance reads as 0.
         */
        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        /**
         * May return null or a value of any type; check it before casting.
         */
        public Object getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(Object batchNo) {
            this.batchNo = batchNo;
        }

        public Object getCardCategory() {
            return cardCategory;
        }

        public void setCardCategory(Object cardCategory) {
            this.cardCategory = cardCategory;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public Object getDepositOrderId() {
            return depositOrderId;
        }

        public void setDepositOrderId(Object depositOrderId) {
            this.depositOrderId = depositOrderId;
        }

        public String getDepositStatus() {
            return depositStatus;
        }

        public void setDepositStatus(String depositStatus) {
            this.depositStatus = depositStatus;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public Object getExtParam() {
            return extParam;
        }

        public void setExtParam(Object extParam) {
            this.extParam = extParam;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getNeedDeposit() {
            return needDeposit;
        }

        public void setNeedDeposit(String needDeposit) {
            this.needDeposit = needDeposit;
        }

        public String getOpenType() {
            return openType;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public String getPlatformUserId() {
            return platformUserId;
        }

        public void setPlatformUserId(String platformUserId) {
            this.platformUserId = platformUserId;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getQrCardType() {
            return qrCardType;
        }

        public void setQrCardType(String qrCardType) {
            this.qrCardType = qrCardType;
        }

        public int getQrSingleConsumeLimit() {
            return qrSingleConsumeLimit;
        }

        public void setQrSingleConsumeLimit(int qrSingleConsumeLimit) {
            this.qrSingleConsumeLimit = qrSingleConsumeLimit;
        }

        public String getQrUseMode() {
            return qrUseMode;
        }

        public void setQrUseMode(String qrUseMode) {
            this.qrUseMode = qrUseMode;
        }

        public String getQrVersion() {
            return qrVersion;
        }

        public void setQrVersion(String qrVersion) {
            this.qrVersion = qrVersion;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getVipAmt() {
            return vipAmt;
        }

        public void setVipAmt(Object vipAmt) {
            this.vipAmt = vipAmt;
        }

        public Object getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(Object vipFlag) {
            this.vipFlag = vipFlag;
        }
    }
}
