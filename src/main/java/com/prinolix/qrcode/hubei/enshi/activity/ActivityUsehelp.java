/*
 * Shows a fixed help layout under the title bar.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

/**
 * 使用帮助: a page of help text.
 */
public class ActivityUsehelp extends NormalTitleActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_usehelp);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_usehelp_title));
    }
}
