/*
 * Holds one order record as strings, a boolean flag and a float amount, and moves part of it
 * across Android Parcels. writeToParcel writes seven fields (sOderNO, bStatus, sOrderTime,
 * fOderamount, sPayMethod, sBankOrderNo, ddfType), and the Parcel constructor reads them back in
 * that same order, so the two methods must always change together. The other five fields do not
 * travel through a Parcel and stay null on the receiving side.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class circleorderBean implements Parcelable{
    private String num;
    private String sOderNO;
    private String sOrderSatus;
    private String cardBoardType;
    private String sBusOrderNo;
    private String sOrderTime;
    private String writeAmout;
    private String sPayMethod;
    private String sBankOrderNo;
    private boolean bStatus;
    private float fOderamount;
    private String ddfType;

    public circleorderBean() {
    }

    /**
     * Parcel values are positional, so each read here must match the write at the same position in
     * writeToParcel; swapping two reads silently puts one field's value into another.
     */
    public circleorderBean(Parcel in) {
        sOderNO = in.readString();
        // The flag arrives as one byte, and any non-zero byte becomes true, which matches the 1 or
        // 0 written in writeToParcel.
        bStatus = in.readByte() != 0;
        sOrderTime = in.readString();
        fOderamount = in.readFloat();
        sPayMethod = in.readString();
        sBankOrderNo = in.readString();
        ddfType = in.readString();

    }

    /**
     * Android rebuilds instances through this static field: createFromParcel hands the Parcel to
     * the constructor above, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<circleorderBean> CREATOR = new Creator<circleorderBean>() {
        @Override
        public circleorderBean createFromParcel(Parcel in) {
            return new circleorderBean(in);
        }

        @Override
        public circleorderBean[] newArray(int size) {
            return new circleorderBean[size];
        }
    };

    public boolean isbStatus() {
        return bStatus;
    }

    public void setbStatus(boolean bStatus) {
        this.bStatus = bStatus;
    }

    public float getfOderamount() {
        return fOderamount;
    }

    public void setfOderamount(float fOderamount) {
        this.fOderamount = fOderamount;
    }

    public String getsOderNO() {
        return sOderNO;
    }

    public void setsOderNO(String sOderNO) {
        this.sOderNO = sOderNO;
    }

    public String getsOrderSatus() {
        return sOrderSatus;
    }

    public void setsOrderSatus(String sOrderSatus) {
        this.sOrderSatus = sOrderSatus;
    }

    public String getCardBoardType() {
        return cardBoardType;
    }

    public void setCardBoardType(String cardBoardType) {
        this.cardBoardType = cardBoardType;
    }

    public String getsOrderTime() {
        return sOrderTime;
    }

    public void setsOrderTime(String sOrderTime) {
        this.sOrderTime = sOrderTime;
    }

    public String getWriteAmout() {
        return writeAmout;
    }

    public void setWriteAmout(String writeAmout) {
        this.writeAmout = writeAmout;
    }

    public String getsPayMethod() {
        return sPayMethod;
    }

    public void setsPayMethod(String sPayMethod) {
        this.sPayMethod = sPayMethod;
    }

    public String getsBankOrderNo() {
        return sBankOrderNo;
    }

    public void setsBankOrderNo(String sBankOrderNo) {
        this.sBankOrderNo = sBankOrderNo;
    }

    public String getsBusOrderNo() {
        return sBusOrderNo;
    }

    public void setsBusOrderNo(String sBusOrderNo) {
        this.sBusOrderNo = sBusOrderNo;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDdfType() {
        return ddfType;
    }

    public void setDdfType(String ddfType) {
        this.ddfType = ddfType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sOderNO);
        // The boolean is stored as a single byte, 1 for true and 0 for false, and decoded in the
        // Parcel constructor.
        dest.writeByte((byte) (bStatus ? 1 : 0));
        dest.writeString(sOrderTime);
        dest.writeFloat(fOderamount);
        dest.writeString(sPayMethod);
        dest.writeString(sBankOrderNo);
        dest.writeString(ddfType);
    }
}
