/*
 * Carries a card number and an int balance, passed either as a Parcelable or by Java
 * serialization. The Parcel constructor and writeToParcel must keep one field order.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * function: 连接后 ， 需要从里面获取 的一些额基本的信息
 */
public class cardbaseinfoBean implements Parcelable,Serializable {
    private String sCardNO;
    /**
     * Starts at 0, so an instance from the no-argument constructor reports a zero balance until
     * set.
     */
    private int iBalance=0;

    public cardbaseinfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Card number first, then balance; the Parcel constructor reads them back in this order.
        dest.writeString(sCardNO);
        dest.writeInt(iBalance);
    }

    protected cardbaseinfoBean(Parcel in) {
        sCardNO = in.readString();
        iBalance = in.readInt();
    }

    @Override
    public String toString() {
        return "cardbaseinfoBean{" +
                "sCardNO='" + sCardNO + '\'' +
                ", iBalance=" + iBalance +
                '}';
    }

    public String getsCardNO() {
        return sCardNO;
    }

    public void setsCardNO(String sCardNO) {
        this.sCardNO = sCardNO;
    }

    /**
     * Returns the raw int with no unit conversion.
     */
    public int getiBalance() {
        return iBalance;
    }

    public void setiBalance(int iBalance) {
        this.iBalance = iBalance;
    }

    public static final Creator<cardbaseinfoBean> CREATOR = new Creator<cardbaseinfoBean>() {
        @Override
        public cardbaseinfoBean createFromParcel(Parcel in) {
            return new cardbaseinfoBean(in);
        }

        @Override
        public cardbaseinfoBean[] newArray(int size) {
            return new cardbaseinfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
