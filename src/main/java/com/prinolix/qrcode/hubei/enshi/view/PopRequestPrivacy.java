/*
 * Full-width privacy-request popup built on BasePopWindow from pop_request_privacy, with its
 * message text filled in. The checkbox, privacy text and two buttons are public so the caller can
 * attach listeners and read the checkbox.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * description: 请求获取隐私权限弹框
 */
public class PopRequestPrivacy extends BasePopWindow {

    public TextView tv_privacy;
    public CheckBox cb_privacy;
    public Button btn_neg;
    public Button btn_pos;

    public PopRequestPrivacy(FragmentActivity context) {
        super(context);
        // initNoAction leaves the popup touchable but unfocusable, with outside-touch and back-key
        // dismissal off, and through SetView it fills the public view fields before the
        // constructor returns.
        initNoAction();
    }

    @Override
    public int setPopWidth() {
        return MATCH_PARENT;
    }

    @Override
    protected View SetView() {
        View view = View.inflate(mContexts, R.layout.pop_request_privacy, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        cb_privacy = view.findViewById(R.id.cb_privacy);
        tv_privacy = view.findViewById(R.id.tv_privacy);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);

        // The app name is passed twice, as the first two format arguments of the description
        // string.
        tv_msg.setText( String.format(mContexts.getResources().getString(
                R.string.aty_main_privacy_policy_description),
                mContexts.getResources().getString(R.string.app_name),mContexts.getResources().getString(R.string.app_name)));

    }
}
