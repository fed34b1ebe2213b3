/*
 * Holds a plate order id and a review amount, both kept as strings with no parsing or checks,
 * through plain getters and setters.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

public class CardCarefulBean {
    private String plateOrderId;
    private String reviewAmount;

    public String getPlateOrderId() {
        return plateOrderId;
    }

    public void setPlateOrderId(String plateOrderId) {
        this.plateOrderId = plateOrderId;
    }

    public String getReviewAmount() {
        return reviewAmount;
    }

    public void setReviewAmount(String reviewAmount) {
        this.reviewAmount = reviewAmount;
    }
}
