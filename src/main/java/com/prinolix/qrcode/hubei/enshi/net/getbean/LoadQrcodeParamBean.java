/*
 * Nests the city QR configuration under one field: a pay type, a list of pay ways, two amount
 * strings and a version string, all read through getters only.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

/**
 * The city QR parameters, as the server sends them and sharePreferenceParam keeps them.
 */
public class LoadQrcodeParamBean {
    private CityQrParamConfigBean cityQrParamConfig;

    public CityQrParamConfigBean getCityQrParamConfig() {
        return cityQrParamConfig;
    }

    public static class CityQrParamConfigBean {
        private String qrPayType;
        /**
         * Null when the reply has no payWay entry, so check it before iterating.
         */
        private List<PayWayBean> payWay;
        /** amounts in fen, "&"-separated */
        private String rechargeAmount;
        /**
         * Kept as the raw string the reply carried; this class does not split or convert it.
         */
        private String cardAmount;
        private String paramVersion;

        public String getQrPayType() {
            return qrPayType;
        }

        public List<PayWayBean> getPayWay() {
            return payWay;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public String getCardAmount() {
            return cardAmount;
        }

        public String getParamVersion() {
            return paramVersion;
        }

        /**
         * One payment option as the reply lists it, with its code and display name kept as plain
         * strings.
         */
        public static class PayWayBean {
            /** "prepay" for the ways the app pays with */
            private String payWayType;
            private String payWayCode;
            private String payWayName;

            public String getPayWayType() {
                return payWayType;
            }

            public String getPayWayCode() {
                return payWayCode;
            }

            public String getPayWayName() {
                return payWayName;
            }
        }
    }
}
