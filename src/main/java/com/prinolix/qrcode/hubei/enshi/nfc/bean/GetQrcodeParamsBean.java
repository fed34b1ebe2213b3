package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/** Reply of QrcodeRequestUtils.requestPayYJAcount: info.cardAmount, the top-up amounts in fen joined by "&". */
public class GetQrcodeParamsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String cardAmount;

        public String getCardAmount() {
            return cardAmount;
        }
    }
}
