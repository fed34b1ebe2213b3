package com.prinolix.qrcode.hubei.enshi.view.deal_scroll;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height list of this package's screens; it is view.MyListView.
 */
public class MyListView extends com.prinolix.qrcode.hubei.enshi.view.MyListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
