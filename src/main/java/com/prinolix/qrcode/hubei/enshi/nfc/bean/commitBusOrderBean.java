/*
 * Carries the fifteen string fields of a bus order, and supports both Java serialization and
 * Android parcelling. writeToParcel and the Parcel constructor handle all fifteen fields in the
 * same order, so any new field must be added to both at the same position. useType is the only
 * field that is checked: setUseType accepts only USETYPE_COMPANY or USETYPE_PERSON through
 * checkUsetype, and it throws IllegalArgumentException for any other value. The Parcel constructor
 * assigns useType directly and skips that check.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class commitBusOrderBean implements Serializable, Parcelable {

    /**
     * 0-单位用车，1-个人用车
     */
    public static final  String USETYPE_COMPANY="0";
    public static final String USETYPE_PERSON="1";

    private String budgetMoney;
    private String busLicense;
    private String companyName;
    private String departSite;
    private String linkName;
    private String linkPhone;
    private String orderNo;
    private String productOfferId;
    private String realMoney;
    private String remark;
    private String reserveMoney;
    private String targetSite;
    private String useDay;
    private String useTime;

    private String useType;

    /**
     * A fixed serialVersionUID lets earlier serialized instances keep deserializing after
     * compatible edits; changing this value makes those instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8388830119453984188L;

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Parcelable.Creator<commitBusOrderBean> CREATOR = new Parcelable.Creator<commitBusOrderBean>() {
        @Override
        public commitBusOrderBean createFromParcel(Parcel source) {
            return new commitBusOrderBean(source);
        }

        @Override
        public commitBusOrderBean[] newArray(int size) {
            return new commitBusOrderBean[size];
        }
    };

    public commitBusOrderBean(){

    }

    /**
     * The reads follow writeToParcel one for one, from budgetMoney through useType; Parcel data
     * carries no field names, so the order alone decides which value lands in which field.
     */
    protected commitBusOrderBean(Parcel in) {
        this.budgetMoney = in.readString();
        this.busLicense = in.readString();
        this.companyName = in.readString();
        this.departSite = in.readString();
        this.linkName = in.readString();
        this.linkPhone = in.readString();
        this.orderNo = in.readString();
        this.productOfferId = in.readString();
        this.realMoney = in.readString();
        this.remark = in.readString();
        this.reserveMoney = in.readString();
        this.targetSite = in.readString();
        this.useDay = in.readString();
        this.useTime = in.readString();
        // useType is assigned here without checkUsetype, so a parcelled object can hold any value,
        // including null.
        this.useType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.budgetMoney);
        dest.writeString(this.busLicense);
        dest.writeString(this.companyName);
        dest.writeString(this.departSite);
        dest.writeString(this.linkName);
        dest.writeString(this.linkPhone);
        dest.writeString(this.orderNo);
        dest.writeString(this.productOfferId);
        dest.writeString(this.realMoney);
        dest.writeString(this.remark);
        dest.writeString(this.reserveMoney);
        dest.writeString(this.targetSite);
        dest.writeString(this.useDay);
        dest.writeString(this.useTime);
        dest.writeString(this.useType);
    }

    /**
     * Lists every field, including the contact name and phone; fields that are null print as the
     * text null.
     */
    @Override
    public String toString() {
        return "commitBusOrderBean{" +
                "budgetMoney='" + budgetMoney + '\'' +
                ", busLicense='" + busLicense + '\'' +
                ", companyName='" + companyName + '\'' +
                ", departSite='" + departSite + '\'' +
                ", linkName='" + linkName + '\'' +
                ", linkPhone='" + linkPhone + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", productOfferId='" + productOfferId + '\'' +
                ", realMoney='" + realMoney + '\'' +
                ", remark='" + remark + '\'' +
                ", reserveMoney='" + reserveMoney + '\'' +
                ", targetSite='" + targetSite + '\'' +
                ", useDay='" + useDay + '\'' +
                ", useTime='" + useTime + '\'' +
                ", useType='" + useType + '\'' +
                '}';
    }

    public String getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(String budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public String getBusLicense() {
        return busLicense;
    }

    public void setBusLicense(String busLicense) {
        this.busLicense = busLicense;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartSite() {
        return departSite;
    }

    public void setDepartSite(String departSite) {
        this.departSite = departSite;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductOfferId() {
        return productOfferId;
    }

    public void setProductOfferId(String productOfferId) {
        this.productOfferId = productOfferId;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReserveMoney() {
        return reserveMoney;
    }

    public void setReserveMoney(String reserveMoney) {
        this.reserveMoney = reserveMoney;
    }

    public String getTargetSite() {
        return targetSite;
    }

    public void setTargetSite(String targetSite) {
        this.targetSite = targetSite;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseType() {
        return useType;
    }

    /**
     * The check runs before the assignment, so a rejected value leaves the previous useType in
     * place. For example, "2" reaches the default branch of checkUsetype, which throws. A null
     * argument makes the string switch throw NullPointerException. The catch below turns either
     * failure into an IllegalArgumentException.
     */
    public void setUseType(@NonNull String useType) throws IllegalArgumentException {

        try {
            checkUsetype(useType);
        }catch (Exception e){
            // The caller receives a new IllegalArgumentException that has no message and no cause;
            // only the printed stack trace shows the original exception.
            e.printStackTrace();

            throw new IllegalArgumentException();
        }

        this.useType = useType;
    }

    /**
     *  检查传入的值是否是0 或者1
     *  @param  usertype  値
     *  @throws IllegalArgumentException 传入值不是1或0
     * */
    private void checkUsetype(@NonNull String usertype) throws IllegalArgumentException{
        // A switch on a String compares values with equals, so any string equal to "0" or "1"
        // passes, not just the constants themselves; a null argument throws NullPointerException
        // before any case is tested.
        switch (usertype){
            case USETYPE_COMPANY:{
                break;
            }

            case USETYPE_PERSON:{
                break;
            }
            // Every value other than the two constants ends here, including "" and values with
            // padding such as " 1".
            default:{
                throw new IllegalArgumentException("unsupport usetype");
            }
        }
    }
}
