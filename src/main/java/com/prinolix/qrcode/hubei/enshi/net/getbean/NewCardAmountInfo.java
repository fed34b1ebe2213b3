/*
 * Groups two lists carried together: amount entries under data and address entries under
 * addressList, each entry a NewCardAddressInfo. Either list stays null until its setter is called.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.util.List;

public class NewCardAmountInfo {
    private List<NewCardAmountListInfo> data;
    private List<NewCardAddressInfo> addressList;

    public List<NewCardAddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<NewCardAddressInfo> addressList) {
        this.addressList = addressList;
    }

    public List<NewCardAmountListInfo> getData() {
        return data;
    }

    public void setData(List<NewCardAmountListInfo> data) {
        this.data = data;
    }
}
