package com.prinolix.qrcode.hubei.enshi.parent;

import android.view.View;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * A screen whose title bar lies over a background, so its colour can be changed.
 */
public class BackgroundTitleActivity extends NormalTitleActivity {

    public void setMyTitleColor(int colorRes) {
        View titleBar = findViewById(R.id.rl_title);
        if (titleBar != null) {
            titleBar.setBackgroundResource(colorRes);
        }
    }
}
