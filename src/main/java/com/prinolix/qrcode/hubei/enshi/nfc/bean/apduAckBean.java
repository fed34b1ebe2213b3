/*
 * Pairs a success flag with an acknowledgement string such as the sample 91AF; toString prints
 * both for logging.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

public class apduAckBean {

    /**
     * isSucces : true
     * sAck : 91AF
     */

    private boolean isSucces;
    private String sAck;

    public boolean isSucces() {
        return isSucces;
    }

    /**
     * The flag is false until set, so an untouched instance reports failure.
     */
    public void setSucces(boolean isSucces) {
        this.isSucces = isSucces;
    }

    public String getsAck() {
        return sAck;
    }

    public void setsAck(String sAck) {
        this.sAck = sAck;
    }

    @Override
    public String toString() {
        return "apduAckBean{" +
                "isSucces=" + isSucces +
                ", sAck='" + sAck + '\'' +
                '}';
    }
}
