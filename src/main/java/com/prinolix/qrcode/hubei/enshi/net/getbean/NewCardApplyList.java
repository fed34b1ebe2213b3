/*
 * Wraps a list of NewCardApplyListInfo entries under a data field, which stays null until setData
 * is called.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class NewCardApplyList {
    private List<NewCardApplyListInfo> data;

    public List<NewCardApplyListInfo> getData() {
        return data;
    }

    public void setData(List<NewCardApplyListInfo> data) {
        this.data = data;
    }
}
