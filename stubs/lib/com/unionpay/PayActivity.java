/*
 * Stand-in for the UnionPay pay screen: answers RESULT_OK with the extra "pay_result"
 * ("success" or "cancel"); the tn is the order the server made.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import paystand.PayProvider;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = PayProvider.pay(getIntent().getStringExtra("tn"));
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
