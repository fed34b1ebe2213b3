/*
 * Hosts the cloud top-up form for a physical card and, after a payment app returns, asks the
 * server for the order's state and shows the result. requestOrderRecharge runs from onStart, from
 * onActivityResult and from the Alipay handler. It sends a query only while havepay holds the
 * "yes" string, and it clears havepay first, so one payment leads to one query. Each answer clears
 * merchantOderNo. A status of success, unknown or submitSuccess swaps the form for
 * FrgCardCarefulSuccess; any other status only shows a failure toast.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.fragment.FrgCardCarefulSuccess;
import com.prinolix.qrcode.hubei.enshi.fragment.cloudrechargecard.FrgCloudRechargeCardTopay;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryOrderPayAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.GetOrderPayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

import java.util.ArrayList;

/**
 * Cloud top-up of a physical card: the top-up form in fl_content; back from the payment app it
 * asks the order's state and shows the result.
 */
public class ActivityCloudRechargeCard extends NormalTitleActivity implements QueryOrderPayAction.Inter_Queryorderpayinfo {
    /**
     * Filled from the saved city parameters in beforeLayout, before the layout and the form
     * fragment are set up.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public String havepay = "";   //R.string.cloudrecharge_havepay_yes once an order went to a payment app
    public String merchantOderNo = "";   //商户订单号，查询订单状态需要这个

    /**
     * 支付宝回调函数
     */
    @SuppressLint("HandlerLeak")
    public Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message and its result map are not read; the order's state comes from the server
            // query instead.
            requestOrderRecharge();
        }
    };

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_cloudrechargecard);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.cloudrecharge_title));
        // commitAllowingStateLoss lets the swap go through even after the state has been saved, at
        // the cost of the fragment not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new FrgCloudRechargeCardTopay()).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the user comes back from a payment app that returns no result, so
        // the state is checked here as well.
        requestOrderRecharge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestOrderRecharge();
    }

    public void showCloudRechargeCardProgress() {
        showProgress();
    }

    public void dissmissCloudRechargeCardProgress() {
        dissmissProgress();
    }

    /**
     * 查询订单支付状态: once per payment, on the first of the payment app's answers
     */
    private void requestOrderRecharge() {
        // Clearing havepay before the request makes later triggers for the same payment do
        // nothing. For example, onActivityResult followed by onStart sends one query, not two.
        if (TextUtils.equals(havepay, getString(R.string.cloudrecharge_havepay_yes))) {
            havepay = "";
            showProgress();
            new QueryOrderPayAction(this, this).sendAction("gateway", "merchantOderNo", merchantOderNo);
        }
    }

    @Override
    public void onQueryorderpaySucces(ArrayList<String> result) {
        // Cleared on both the success and the failure answer, so an old order number is not
        // queried again.
        merchantOderNo = "";
        dissmissProgress();
        try {
            String status = result.get(0);
            // Index 0 is the status code; on "01", index 2 holds the JSON with the order list.
            if (status.equals("01")) {
                GetOrderPayBean bean = new GetOrderPayBean();
                bean = JsonComomUtils.parseAllInfo(result.get(2), bean);
                // One order number should match exactly one order; zero or several orders show the
                // failure toast.
                if (bean.getOrderList().size() == 1) {
                    showOrderStatus(bean.getOrderList().get(0).getOrderStatus());
                } else {
                    showOrderStatus("failed");
                }
            } else {
                // Other codes go to the shared checkAllUpadate handling with the whole reply.
                checkAllUpadate(status, result);
            }
        } catch (Exception ex) {
            // A parse error, a missing index or a null field all end in the generic exception
            // dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryorderpayFaild(String msg) {
        merchantOderNo = "";
        dissmissProgress();
        showExceptionAlertDialog(msg);
    }

    private void showOrderStatus(String status) {
        // TextUtils.equals also accepts a null status, which falls through to the failure toast.
        if (TextUtils.equals(status, "success")) {
            showSuccess(getString(R.string.cloudrecharge_toast_cloud_success));
        } else if (TextUtils.equals(status, "unknown")) {
            showSuccess(getString(R.string.cloudrecharge_toast_cloud_unknown));
        } else if (TextUtils.equals(status, "submitSuccess")) {
            showSuccess(getString(R.string.cloudrecharge_toast_cloud_submit_success));
        } else {
            // The toast leaves the form fragment in fl_content.
            ToastUtils.showToast(this, getString(R.string.cloudrecharge_toast_cloud_failed));
        }
    }

    private void showSuccess(String state) {
        setTitle(getString(R.string.seniorcardrefund_refundsuccess_success));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, FrgCardCarefulSuccess.getInstance(state)).commitAllowingStateLoss();
    }
}
