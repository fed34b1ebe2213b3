/*
 * The union-pay counterpart of AlipayBean: the same order number field, with the nested parameter
 * carrying a tn string instead of orderStr.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean.payunity;

public class UnionBean {
    private String merchantOderNo;
    private PayParamBean payParam;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
