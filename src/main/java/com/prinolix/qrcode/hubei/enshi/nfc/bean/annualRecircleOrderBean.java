/*
 * Holds an order number and a valid-date string. It can be passed either as a Parcelable, through
 * CREATOR and writeToParcel, or by Java serialization.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 *  年票续期的订单信息
 *  是一个parcelable的类
 */
public class annualRecircleOrderBean implements Parcelable,Serializable {
    /**
     * A fixed id keeps serialized forms readable across compatible class changes.
     */
    private static final long serialVersionUID =1143801951332938648L;
    private String sValidDate;
    private String sOrderNo;
    public String getsOrderNo() {
        return sOrderNo;
    }
    public void setsOrderNo(String sOrderNo) {
        this.sOrderNo = sOrderNo;
    }
    public String getsValidDate() {
        return sValidDate;
    }
    public void setsValidDate(String sValidDate) {
        this.sValidDate = sValidDate;
    }

    @Override
    public String toString() {
        return "annualRecircleOrderBean{" +
                "sOrderNo='" + sOrderNo + '\'' +
                ", sValidDate='" + sValidDate + '\'' +
                '}';
    }

    public annualRecircleOrderBean() {

    }

    /**
     * Reads sOrderNo then sValidDate, the same order writeToParcel writes them; reordering one
     * side without the other would swap the two fields.
     */
    protected annualRecircleOrderBean(Parcel in) {
        sOrderNo = in.readString();
        sValidDate = in.readString();
    }

    public static final Creator<annualRecircleOrderBean> CREATOR = new Creator<annualRecircleOrderBean>() {
        @Override
        public annualRecircleOrderBean createFromParcel(Parcel in) {
            return new annualRecircleOrderBean(in);
        }

        @Override
        public annualRecircleOrderBean[] newArray(int size) {
            return new annualRecircleOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows what the Parcel constructor reads back, not the declaration
        // order above.
        dest.writeString(sOrderNo);
        dest.writeString(sValidDate);
    }
}
