/*
 * Keeps the login in a private preferences file; saveLogin sets all four values in one edit.
 */
package com.prinolix.qrcode.hubei.enshi.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user: status, phone, uid and token, kept in SharedPreferences.
 */
public class SharePreferenceLogin {
    private final SharedPreferences sp;

    public SharePreferenceLogin(Context context) {
        sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean getLoginStatus() {
        return sp.getBoolean("loginStatus", false);
    }

    public String getLoginPhone() {
        // Returns an empty string, not null, when nothing is saved; the network actions put the
        // uid and token straight into request headers.
        return sp.getString("loginPhone", "");
    }

    public String getUid() {
        return sp.getString("uid", "");
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void saveLogin(String phone, String uid, String token) {
        sp.edit().putBoolean("loginStatus", true).putString("loginPhone", phone)
                .putString("uid", uid).putString("token", token).apply();
    }

    public void clearLogin() {
        // Removes every key, including loginStatus, so getLoginStatus returns false afterward.
        sp.edit().clear().apply();
    }
}
