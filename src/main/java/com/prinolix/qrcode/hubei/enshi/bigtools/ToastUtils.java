/*
 * Shows short toasts through the application context, so a toast keeps no activity alive. The
 * overloads without a context use GYDZApplication.getInstance(), which must already be set.
 */
package com.prinolix.qrcode.hubei.enshi.bigtools;

import android.content.Context;
import android.widget.Toast;

import com.prinolix.qrcode.hubei.enshi.GYDZApplication;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(GYDZApplication.getInstance(), msg);
    }

    public static void showToast(int resId) {
        // The resource id is resolved against the application, so it must name a string resource.
        showToast(GYDZApplication.getInstance().getString(resId));
    }
}
