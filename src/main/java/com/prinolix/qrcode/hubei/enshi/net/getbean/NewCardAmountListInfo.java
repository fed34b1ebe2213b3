package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * The fees of one card type, in fen: newLossCardAmount is the total.
 */
public class NewCardAmountListInfo {
    private String cardType;
    private int newLossCardAmount;
    private int deposit;
    private int mailAmount;

    public String getCardType() {
        return cardType;
    }

    public int getNewLossCardAmount() {
        return newLossCardAmount;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getMailAmount() {
        return mailAmount;
    }
}
