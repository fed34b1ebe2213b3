/*
 * Carries six string fields for a user profile change, with plain getters and setters. Nothing is
 * validated or converted, so birthday keeps whatever format the caller supplies. Any field that is
 * never set stays null, and this class has no toString, so its contents must be read through the
 * getters.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean;

/**
 * 用户数据修改
 */

public class updateUserBean {

    private String puRealName;
    private String puNickname;
    private String puSex;
    private String birthday;
    private String puIcon;
    private String email;

    public String getPuRealName() {
        return puRealName;
    }

    public void setPuRealName(String puRealName) {
        this.puRealName = puRealName;
    }

    public String getPuNickname() {
        return puNickname;
    }

    public void setPuNickname(String puNickname) {
        this.puNickname = puNickname;
    }

    public String getPuSex() {
        return puSex;
    }

    public void setPuSex(String puSex) {
        this.puSex = puSex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPuIcon() {
        return puIcon;
    }

    public void setPuIcon(String puIcon) {
        this.puIcon = puIcon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
