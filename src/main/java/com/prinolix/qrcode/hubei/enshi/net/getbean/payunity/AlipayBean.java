/*
 * The Alipay-side unified order: an order number and a nested parameter holding one orderStr
 * string.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean.payunity;

public class AlipayBean {
    private String merchantOderNo;
    private PayParamBean payParam;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        /**
         * Null when the reply's payParam lacks it.
         */
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
