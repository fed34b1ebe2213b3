/*
 * Holds a list of cards, each read only for its IC card number, with getters and setters a JSON
 * mapper can fill.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

/**
 * The person's cards of the checked type (read with fastjson).
 */
public class CheckCardBean {
    /**
     * Stays null until setCardList is called; the list given is stored, not copied.
     */
    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardListBean> cardList) {
        this.cardList = cardList;
    }

    public static class CardListBean {
        private String icCardNo;

        public String getIcCardNo() {
            return icCardNo;
        }

        public void setIcCardNo(String icCardNo) {
            this.icCardNo = icCardNo;
        }
    }
}
