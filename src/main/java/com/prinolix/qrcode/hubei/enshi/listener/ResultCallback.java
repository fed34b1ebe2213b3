/*
 * Declares a generic callback that hands one result of type T to onResult.
 */
package com.prinolix.qrcode.hubei.enshi.listener;

public interface ResultCallback<T> {
    void onResult(T t);

}
