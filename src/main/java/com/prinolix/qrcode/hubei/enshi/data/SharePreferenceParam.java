package com.prinolix.qrcode.hubei.enshi.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The city QR parameters (the JSON that LoadQrcodeParamBean reads), kept in SharedPreferences.
 */
public class SharePreferenceParam {
    private final SharedPreferences sp;

    public SharePreferenceParam(Context context) {
        sp = context.getSharedPreferences("param", Context.MODE_PRIVATE);
    }

    public String getParamInfos() {
        return sp.getString("paramInfos", "{}");
    }

    public void setParamInfos(String paramInfos) {
        sp.edit().putString("paramInfos", paramInfos).apply();
    }
}
