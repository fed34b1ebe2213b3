/*
 * Holds a charge history as a list of raw strings; the getter returns that same list reference,
 * not a copy.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class QueryChargeHistoryBean {

    private List<String> entityChargeHistory;

    public List<String> getEntityChargeHistory() {
        return entityChargeHistory;
    }

    public void setEntityChargeHistory(List<String> entityChargeHistory) {
        this.entityChargeHistory = entityChargeHistory;
    }
}
