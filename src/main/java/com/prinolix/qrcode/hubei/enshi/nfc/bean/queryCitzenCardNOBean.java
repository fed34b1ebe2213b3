/*
 * Holds one string ID with a getter, a setter and a toString that prints it.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class queryCitzenCardNOBean {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        return "queryCitzenCardNOBean{" +
                "ID='" + ID + '\'' +
                '}';
    }
}
