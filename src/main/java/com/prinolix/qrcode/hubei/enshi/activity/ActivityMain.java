package com.prinolix.qrcode.hubei.enshi.activity;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

/**
 * The main screen: it shows the home page (FrgHome, in the layout).
 */
public class ActivityMain extends ParentActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_main);
    }
}
