/*
 * Nests the card type list two levels deep, so callers go through getInfo and getData, each of
 * which may be null.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import java.util.List;

/** Reply of QrcodeRequestUtils.requestCardType: info.data.cardTypeRecharge, the card types that can be topped up. */
public class GetCardTypeBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<CardTypeRechargeBean> cardTypeRecharge;

            public List<CardTypeRechargeBean> getCardTypeRecharge() {
                return cardTypeRecharge;
            }

            /**
             * Adds nothing to RechargeCardTypeBean; it gives the list element its own nested name
             * while reusing the parent's fields.
             */
            public static class CardTypeRechargeBean extends RechargeCardTypeBean {
            }
        }
    }
}
