/*
 * Holds a take address and its address code as strings, with snake_case field names that the
 * accessor names repeat exactly.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

public class NewCardAddressInfo {
    private String take_address;
    private String address_code;

    public String getTake_address() {
        return take_address;
    }

    public void setTake_address(String take_address) {
        this.take_address = take_address;
    }

    public String getAddress_code() {
        return address_code;
    }

    public void setAddress_code(String address_code) {
        this.address_code = address_code;
    }
}
