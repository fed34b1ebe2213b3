/*
 * Logs the user in with a phone number and an SMS code, then loads the city parameters and closes.
 * Asking for a code checks the number, starts a 60-second countdown on the code button and asks
 * the server to send the code. Logging in shows progress, saves phoneNum, uid and token from the
 * reply, then fetches the city QR parameters with the progress still showing. The screen finishes
 * only when that second request returns "01"; each failure hides the progress and leaves the
 * screen open.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.GetVerifyCodeAction;
import com.prinolix.qrcode.hubei.enshi.net.action.LoginAction;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryCityQrParamAction;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.CountDownTimerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Login by phone number and SMS code; once logged in, the city parameters are fetched and kept,
 * and the screen closes.
 */
public class ActivityLogin extends NormalTitleActivity implements GetVerifyCodeAction.Inter_GetVerifyCode,
        LoginAction.Inter_Login, QueryCityQrParamAction.Inter_QueryCityQrParam {
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_getcode;
    private Button btn_login;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_getcode = findViewById(R.id.tv_getcode);
        btn_login = findViewById(R.id.btn_login);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.login_title));
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be exactly 11 digits beginning with 1: 13800000000 passes; a
                // 10-digit number or one beginning with 2 fails.
                if (!phone().matches("1\\d{10}")) {
                    ToastUtils.showToast(ActivityLogin.this, getString(R.string.login_toast_phone));
                    return;
                }
                // The countdown starts at the tap, before any reply: 60000 ms counted in 1000 ms
                // ticks.
                new CountDownTimerUtils(tv_getcode, 60000, 1000).start();
                new GetVerifyCodeAction(ActivityLogin.this, ActivityLogin.this).sendAction(phone());
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                // Same phone rule as above; the code only has to be non-empty after trimming.
                if (!phone().matches("1\\d{10}") || code.isEmpty()) {
                    ToastUtils.showToast(ActivityLogin.this, getString(R.string.login_toast_input));
                    return;
                }
                showProgress();
                new LoginAction(ActivityLogin.this, ActivityLogin.this).sendAction(phone(), code);
            }
        });
    }

    private String phone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public void onGetVerifyCodeSucces(ArrayList<String> list) {
        // Shows the server message at index 1, whatever the status code is.
        ToastUtils.showToast(this, list.get(1));
    }

    @Override
    public void onGetVerifyCodeFaild(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onLoginSucces(ArrayList<String> list) {
        // Any code other than "01" stops here with the server's message, and the screen stays
        // open.
        if (!"01".equals(list.get(0))) {
            dissmissProgress();
            ToastUtils.showToast(this, list.get(1));
            return;
        }
        try {
            JSONObject data = new JSONObject(list.get(2));
            // Saved before the parameter query is sent. If any of the three keys is missing,
            // JSONException is thrown and the query is never sent.
            sharePreferenceLogin.saveLogin(data.getString("phoneNum"), data.getString("uid"), data.getString("token"));
        } catch (JSONException e) {
            dissmissProgress();
            showExceptionAlertDialogNotFinish(getString(R.string.app_alertdialog_exception_msg));
            return;
        }
        // The progress shown at the login tap stays up until this query answers.
        new QueryCityQrParamAction(this, this).sendAction();
    }

    @Override
    public void onLoginFaild(String msg) {
        dissmissProgress();
        showExceptionAlertDialogNotFinish(msg);
    }

    @Override
    public void onQueryCityQrParamSucces(ArrayList<String> list) {
        dissmissProgress();
        if ("01".equals(list.get(0))) {
            // The raw JSON at index 2 is stored as it is; ActivityCloudRechargeCard, for one,
            // parses it later in beforeLayout.
            sharePreferenceParam.setParamInfos(list.get(2));
            finish();
        } else {
            // Other codes go to the shared checkAllUpadate handling, and the screen stays open.
            checkAllUpadate(list.get(0), list);
        }
    }

    @Override
    public void onQueryCityQrParamFaild(String msg) {
        dissmissProgress();
        showExceptionAlertDialogNotFinish(msg);
    }
}
