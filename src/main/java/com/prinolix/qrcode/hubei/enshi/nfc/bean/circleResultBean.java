/*
 * Records an operation result as a success flag, a card number and before, amount and after
 * values. It can be passed as a Parcelable or by Java serialization, with KEY_CIRCLERESULT as a
 * string key for it.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * function: 车辆算端圈存的结果
 */
public class circleResultBean implements Parcelable, Serializable {
    /**
     * A package-qualified key for storing this bean; this class never reads it.
     */
    public static final String KEY_CIRCLERESULT="com.prinolix.qrcode.hubei.enshi.nfc.bean.circleResultBean.key_circleresult";
    private boolean isSuccess = false;


    private String sCardNO;
    /**
     * The three amounts are independent, and nothing derives one from the others or checks them.
     * Setting iBefore to 500 and iAmount to 200 leaves iAfter at 0 until the caller sets it to
     * 700.
     */
    private int iBefore = 0;
    private int iAmount = 0;
    private int iAfter = 0;

    public circleResultBean() {
    }

    protected circleResultBean(Parcel in) {
        // The boolean travels through the Parcel as a byte: writeToParcel sends 1 or 0, and any
        // nonzero byte reads back as true.
        isSuccess = in.readByte() != 0;
        sCardNO = in.readString();
        iBefore = in.readInt();
        iAmount = in.readInt();
        iAfter = in.readInt();
    }

    public static final Creator<circleResultBean> CREATOR = new Creator<circleResultBean>() {


        @Override
        public circleResultBean createFromParcel(Parcel in) {
            return new circleResultBean(in);
        }

        @Override
        public circleResultBean[] newArray(int size) {
            return new circleResultBean[size];
        }
    };

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getsCardNO() {
        return sCardNO;
    }

    public void setsCardNO(String sCardNO) {
        this.sCardNO = sCardNO;
    }

    public int getiBefore() {
        return iBefore;
    }

    public void setiBefore(int iBefore) {
        this.iBefore = iBefore;
    }

    public int getiAmount() {
        return iAmount;
    }

    public void setiAmount(int iAmount) {
        this.iAmount = iAmount;
    }

    public int getiAfter() {
        return iAfter;
    }

    public void setiAfter(int iAfter) {
        this.iAfter = iAfter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: flag, card number, then before,
        // amount and after.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(sCardNO);
        dest.writeInt(iBefore);
        dest.writeInt(iAmount);
        dest.writeInt(iAfter);
    }

    @Override
    public String toString() {
        // Quotes the int values like strings, so the output reads iBefore='500'.
        return "circleResultBean{" +
                "isSuccess=" + isSuccess +
                ", sCardNO='" + sCardNO + '\'' +
                ", iBefore='" + iBefore + '\'' +
                ", iAmount='" + iAmount + '\'' +
                ", iAfter='" + iAfter + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
