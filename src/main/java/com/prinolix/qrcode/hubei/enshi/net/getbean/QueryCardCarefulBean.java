/*
 * Lists review entries, each giving a type, a card number, a submission date and a status, all
 * read through getters only.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class QueryCardCarefulBean {
    private List<ReviewListBean> reviewList;

    public List<ReviewListBean> getReviewList() {
        return reviewList;
    }

    public static class ReviewListBean {
        private String type;
        private String cardNo;
        /**
         * A long, 0 when absent; conversion to a calendar date is left to the caller.
         */
        private long submitDate;
        private String status;

        public String getType() {
            return type;
        }

        public String getCardNo() {
            return cardNo;
        }

        public long getSubmitDate() {
            return submitDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
