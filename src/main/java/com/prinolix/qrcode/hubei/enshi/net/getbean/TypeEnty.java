package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * A row of a single-choice list: type 1 marks the chosen row.
 */
public class TypeEnty<T> {
    private int type;
    private T data;

    public TypeEnty(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }
}
