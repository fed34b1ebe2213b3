/*
 * Wraps an Android Dialog around an inflated layout with title, message, extra-text and confirm
 * views. builder() must be called first, because it creates every view and the dialog, and every
 * other method uses fields it sets; calling any of them before builder() throws
 * NullPointerException. Only builder and setCancelable return this for chaining, and the confirm
 * button only dismisses.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * The app's own message dialog: a title, a message, an extra line (a countdown, say) and a
 * confirm button that can be hidden.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvMore;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh view and creates a new Dialog, replacing the fields, so an
     * earlier dialog can no longer be reached through this object.
     */
    public AlertDialog builder() {
        View view = View.inflate(context, R.layout.view_alertdialog, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvMore = view.findViewById(R.id.tv_more);
        btnPos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setMoreText(String text) {
        tvMore.setText(text);
    }

    /**
     * Returns the text last set, or the layout's own text if setMoreText was never called.
     */
    public String getMoreText() {
        return tvMore.getText().toString();
    }

    /**
     * Once the button is hidden, the dialog closes only through dissmiss() or by being cancelled,
     * if setCancelable allows it.
     */
    public void gonebtn_pos() {
        btnPos.setVisibility(View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void dissmiss() {
        dialog.dismiss();
    }
}
