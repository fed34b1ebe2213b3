/*
 * Shows a full-width popup built from the pop_request_realname layout that asks the user to
 * complete real-name verification. The message text and the positive and negative buttons are
 * public fields, so the caller sets the text and click handlers itself. These fields are only
 * filled in once SetView has inflated the layout.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * 请求实名认证
 */
public class PopRequestRealname extends BasePopWindow {
    public TextView tv_msg;
    public Button btn_pos;
    public Button btn_neg;

    public PopRequestRealname(FragmentActivity mContext) {
        super(mContext);
        initNoAction();
    }

    @Override
    public int setPopWidth() {
        // The popup spans the full width of its parent instead of wrapping its content.
        return MATCH_PARENT;
    }

    @Override
    protected View SetView() {
        // The layout is inflated without a parent, and the view references are captured before the
        // view is handed back.
        View view = View.inflate(mContexts, R.layout.pop_request_realname, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        this.tv_msg = view.findViewById(R.id.tv_msg);
        this.btn_pos = view.findViewById(R.id.btn_pos);
        this.btn_neg = view.findViewById(R.id.btn_neg);
    }

}
