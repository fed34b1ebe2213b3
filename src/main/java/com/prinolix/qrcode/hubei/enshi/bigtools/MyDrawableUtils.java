/*
 * Thin wrappers that read a drawable or a color resource by id through ContextCompat.
 */
package com.prinolix.qrcode.hubei.enshi.bigtools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class MyDrawableUtils {

    public static Drawable getDrawble(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
