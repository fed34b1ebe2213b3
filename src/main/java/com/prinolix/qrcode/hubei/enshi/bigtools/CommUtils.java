/*
 * Small static helpers: null-and-empty checks for strings and lists, setting a text field with the
 * cursor at the end, and a dialog with a single confirm button.
 */
package com.prinolix.qrcode.hubei.enshi.bigtools;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.prinolix.qrcode.hubei.enshi.R;

import java.util.List;

public class CommUtils {

    public static boolean isNoEmpty(String s) {
        // Only null and "" count as empty; a blank string such as " " counts as not empty.
        return s != null && s.length() > 0;
    }

    public static boolean isListNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static void setTextSelectEnd(EditText editText, String text) {
        editText.setText(text);
        // The selection is set to the text's length, so the cursor lands after the last character.
        editText.setSelection(editText.getText().length());
    }

    /**
     * A message with one confirm button, which runs onSure.
     */
    public static void showDialogBySure(Activity activity, String msg, final Runnable onSure) {
        // Not cancelable, so neither back nor a tap outside closes it; only the button does.
        // onSure must be non-null, because the button runs it directly.
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSure.run();
                    }
                }).show();
    }
}
