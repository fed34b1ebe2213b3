/*
 * Models a response made of a status part (CommonBean, with retCode and retMsg) and a list of
 * RetContentBean entries, each holding 23 fields that are strings except for the int ye. Both
 * nested classes are static, so they can be created without an outer instance. The classes only
 * store values; nothing is parsed or checked. The outer toString relies on RetContentBean.toString
 * for the list entries, but CommonBean does not override toString, so common prints as a class
 * name and hash code.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import java.util.List;

public class getConsumrecordBean {

    /**
     * Stays null until setCommon is called; getters hand back the same object, not a copy.
     */
    private CommonBean common;
    /**
     * getRetContent returns this exact list reference, so a caller that adds or removes entries
     * changes the bean's contents; the field is null until it is set.
     */
    private List<RetContentBean> retContent;

    public CommonBean getCommon() {
        return common;
    }

    public void setCommon(CommonBean common) {
        this.common = common;
    }

    public List<RetContentBean> getRetContent() {
        return retContent;
    }

    public void setRetContent(List<RetContentBean> retContent) {
        this.retContent = retContent;
    }

    /**
     * The list part uses List.toString, which calls each entry's RetContentBean.toString; the
     * common part falls back to Object.toString.
     */
    @Override
    public String toString() {
        return "getConsumrecordBean{" +
                "common=" + common +
                ", retContent=" + retContent +
                '}';
    }

    /**
     * Has no toString override, unlike the other classes in this package.
     */
    public static class CommonBean {

        private String retCode;
        private String retMsg;

        public String getRetCode() {
            return retCode;
        }

        public void setRetCode(String retCode) {
            this.retCode = retCode;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }
    }

    /**
     * Its fields are declared at the end of the class, after the accessors; Java resolves fields
     * anywhere in the class body, so the getters above compile unchanged.
     */
    public static class RetContentBean {

        private String chsj;
        /**
         * The only primitive field, it defaults to 0, so an entry where ye was never set cannot be
         * told apart from one set to zero.
         */
        private int ye;
        private String sysrandom;
        private String mklx;
        private String ordervalidtime;

        public String getChsj() {
            return chsj;
        }

        public void setChsj(String chsj) {
            this.chsj = chsj;
        }

        public int getYe() {
            return ye;
        }

        public void setYe(int ye) {
            this.ye = ye;
        }

        public String getSysrandom() {
            return sysrandom;
        }

        public void setSysrandom(String sysrandom) {
            this.sysrandom = sysrandom;
        }

        public String getMklx() {
            return mklx;
        }

        public void setMklx(String mklx) {
            this.mklx = mklx;
        }

        public String getOrdervalidtime() {
            return ordervalidtime;
        }

        public void setOrdervalidtime(String ordervalidtime) {
            this.ordervalidtime = ordervalidtime;
        }

        /**
         * imei and the fields after it are declared below toString; each accessor reads or writes
         * only its own field.
         */
        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getBackrcvresponse() {
            return backrcvresponse;
        }

        public void setBackrcvresponse(String backrcvresponse) {
            this.backrcvresponse = backrcvresponse;
        }

        public String getCcsdm() {
            return ccsdm;
        }

        public void setCcsdm(String ccsdm) {
            this.ccsdm = ccsdm;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getXjbz() {
            return xjbz;
        }

        public void setXjbz(String xjbz) {
            this.xjbz = xjbz;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getZcsdm() {
            return zcsdm;
        }

        public void setZcsdm(String zcsdm) {
            this.zcsdm = zcsdm;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public String getCsn() {
            return csn;
        }

        public void setCsn(String csn) {
            this.csn = csn;
        }

        public String getJylx() {
            return jylx;
        }

        public void setJylx(String jylx) {
            this.jylx = jylx;
        }

        /**
         * success is held as text rather than a boolean, so callers have to compare the string
         * itself.
         */
        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getOrderseq() {
            return orderseq;
        }

        public void setOrderseq(String orderseq) {
            this.orderseq = orderseq;
        }

        public String getZklx() {
            return zklx;
        }

        public void setZklx(String zklx) {
            this.zklx = zklx;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }

        /**
         * The amount is held as a string; any arithmetic needs the caller to parse it first.
         */
        public String getOrdermount() {
            return ordermount;
        }

        public void setOrdermount(String ordermount) {
            this.ordermount = ordermount;
        }

        /**
         * Prints all 23 fields in declaration order, ye without quotes because it is an int; null
         * strings print as the text null.
         */
        @Override
        public String toString() {
            return "RetContentBean{" +
                    "chsj='" + chsj + '\'' +
                    ", ye=" + ye +
                    ", sysrandom='" + sysrandom + '\'' +
                    ", mklx='" + mklx + '\'' +
                    ", ordervalidtime='" + ordervalidtime + '\'' +
                    ", imei='" + imei + '\'' +
                    ", orderno='" + orderno + '\'' +
                    ", ordertime='" + ordertime + '\'' +
                    ", backrcvresponse='" + backrcvresponse + '\'' +
                    ", ccsdm='" + ccsdm + '\'' +
                    ", flag='" + flag + '\'' +
                    ", xjbz='" + xjbz + '\'' +
                    ", paytype='" + paytype + '\'' +
                    ", gid='" + gid + '\'' +
                    ", zcsdm='" + zcsdm + '\'' +
                    ", cardno='" + cardno + '\'' +
                    ", csn='" + csn + '\'' +
                    ", jylx='" + jylx + '\'' +
                    ", success='" + success + '\'' +
                    ", orderseq='" + orderseq + '\'' +
                    ", zklx='" + zklx + '\'' +
                    ", phoneno='" + phoneno + '\'' +
                    ", ordermount='" + ordermount + '\'' +
                    '}';
        }

        /**
         * These fields belong to RetContentBean even though they appear after its methods; they
         * start as null.
         */
        private String imei;
        private String orderno;
        private String ordertime;
        private String backrcvresponse;
        private String ccsdm;

        private String flag;
        private String xjbz;
        private String paytype;
        private String gid;
        private String zcsdm;
        private String cardno;
        private String csn;
        private String jylx;
        private String success;
        private String orderseq;
        private String zklx;
        private String phoneno;
        private String ordermount;
    }
}
