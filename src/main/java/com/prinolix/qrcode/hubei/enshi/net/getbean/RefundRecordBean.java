/*
 * Parsed from the JSON text in RefundRecordResultBean.data: a list of refund records with audit
 * state, reason, amount and creation time.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class RefundRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String auditStatus;
        private String refundReason;
        /** fen */
        private int refundAmount;
        /** millis */
        private long createTime;

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
