/*
 * Holds one card payment record as plain string fields. Each field has a getter and setter that
 * store and return the value unchanged. Amounts, counts and the pay time are kept as strings, so
 * callers must parse them and handle null, because nothing here converts or checks input.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class CardAbordBean {

    /**
     * status : 0
     * payAmount : 2
     * payMoney : 100
     * nums : 1
     * cardBoardType : 1
     * cardArea : 1
     * writeCardAmount : 0
     * writeMoney : 0
     * payTime : 20171202104238
     */

    private String cardNo;
    /**
     * Kept as a string, so a test against a value like the sample "0" needs equals, not a numeric
     * comparison.
     */
    private String status;
    /**
     * payAmount and payMoney are separate fields with different sample values, 2 and 100, and the
     * class relates them in no way.
     */
    private String payAmount;
    private String payMoney;
    /**
     * Three distinct order ids live here, in busOrderId and plateOrderId; each is set and read on
     * its own.
     */
    private String payOrderId;
    private String nums;
    private String cardBoardType;
    private String busOrderId;
    private String plateOrderId;
    private String cardArea;
    private String writeCardAmount;
    private String writeMoney;
    /**
     * A 14-digit string in the sample; it is never parsed here, so format checks belong to the
     * caller.
     */
    private String payTime;
    private String icCardNo;

    public String getBusOrderId() {
        return busOrderId;
    }

    public void setBusOrderId(String busOrderId) {
        this.busOrderId = busOrderId;
    }

    public String getCardArea() {
        return cardArea;
    }

    public void setCardArea(String cardArea) {
        this.cardArea = cardArea;
    }

    public String getCardBoardType() {
        return cardBoardType;
    }

    public void setCardBoardType(String cardBoardType) {
        this.cardBoardType = cardBoardType;
    }

    public String getIcCardNo() {
        return icCardNo;
    }

    public void setIcCardNo(String icCardNo) {
        this.icCardNo = icCardNo;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWriteCardAmount() {
        return writeCardAmount;
    }

    public void setWriteCardAmount(String writeCardAmount) {
        this.writeCardAmount = writeCardAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPlateOrderId() {
        return plateOrderId;
    }

    public void setPlateOrderId(String plateOrderId) {
        this.plateOrderId = plateOrderId;
    }

    public String getWriteMoney() {
        return writeMoney;
    }

    public void setWriteMoney(String writeMoney) {
        this.writeMoney = writeMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

}
