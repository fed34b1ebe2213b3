/*
 * Shows the NFC startup placeholder: it only inflates the frgnfcinit layout, and the base class's
 * findView and initView hooks are left empty, so nothing in that layout is looked up or set up.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.nfc.base.frgNfcBase;

/**
 * 启动初始化布局
 */

public class frgnfcinit extends frgNfcBase {
    @Override
    protected View inflaterView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgnfcinit,container,false);
    }

    @Override
    protected void findView(View view) {

    }

    @Override
    protected void initView(View view) {

    }
}
