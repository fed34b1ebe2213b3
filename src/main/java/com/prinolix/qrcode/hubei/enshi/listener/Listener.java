/*
 * Declares a callback whose onResult takes no argument and returns nothing.
 */
package com.prinolix.qrcode.hubei.enshi.listener;

public interface Listener {
     void onResult();
}
