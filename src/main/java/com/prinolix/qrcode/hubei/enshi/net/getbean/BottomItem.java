package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * A row of a BottomListDialog: the shown name, its code and whether it is the chosen row.
 */
public class BottomItem {
    private String name;
    private String code;
    private boolean choose;

    public BottomItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
