/*
 * Wraps a list of MailAddressInfo entries under a data field, which stays null until set.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class MailAdress {
    private List<MailAddressInfo> data;

    public List<MailAddressInfo> getData() {
        return data;
    }

    public void setData(List<MailAddressInfo> data) {
        this.data = data;
    }
}
