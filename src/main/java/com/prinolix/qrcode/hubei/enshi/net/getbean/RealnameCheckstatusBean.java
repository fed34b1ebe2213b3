/*
 * Holds a real-name check result: a name, a status and an id number as strings, an expiry date as
 * an unparsed string, and a mustRealName flag. It implements Serializable so an instance can be
 * passed through Java serialization.
 */
package com.prinolix.qrcode.hubei.enshi.net.getbean;

import java.io.Serializable;

public class RealnameCheckstatusBean implements Serializable {
    private String name;
    private String realNameStatus;
    private String idNo;
    /**
     * As a primitive boolean this reads false until set, while the String fields start as null.
     */
    private boolean mustRealName;

    private String expireDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMustRealName() {
        return mustRealName;
    }

    public void setMustRealName(boolean mustRealName) {
        this.mustRealName = mustRealName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
