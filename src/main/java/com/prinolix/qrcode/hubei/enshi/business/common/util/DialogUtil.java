/*
 * Shows a plain message dialog with one confirm button; its null listener means a tap just
 * dismisses the dialog.
 */
package com.prinolix.qrcode.hubei.enshi.business.common.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.prinolix.qrcode.hubei.enshi.R;

public class DialogUtil {

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.app_sure, null).show();
    }
}
