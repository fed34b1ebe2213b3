/*
 * Runs a card application flow inside one container, switching between an application fragment, a
 * payment fragment and a success fragment. The title comes from the "cardType" intent extra, and
 * the public fields hold order data for the current flow. frg_mark records which step was last
 * shown. When the user returns to the activity on the payment step with isPay set, onStart or
 * onActivityResult queries the order by merchantOderNo. showOrderStatus then maps the single
 * returned order status to a success page or a failure toast.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.fragment.FrgCardCareful;
import com.prinolix.qrcode.hubei.enshi.fragment.FrgCardCarefulPay;
import com.prinolix.qrcode.hubei.enshi.fragment.FrgCardCarefulSuccess;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryOrderPayAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.GetOrderPayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.util.ArrayList;

public class ActivityCardCheck extends NormalTitleActivity implements QueryOrderPayAction.Inter_Queryorderpayinfo {
    /**
     * Replaced in beforeLayout by the values parsed from the saved parameter string.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private FrgCardCareful frgCardCareful;
    private FrgCardCarefulPay frgCardCarefulPay;
    private FrgCardCarefulSuccess frgCardCarefulSuccess;
    /**
     * Null when the intent carries no "cardType" extra; TextUtils.equals then matches no branch
     * and the default title is used.
     */
    public String cardType;
    public String rechargemoney = "";   //充值的金额
    public String platOrderId = "";   //返回的平台订单号
    public String cardNo = "";   //需要充值的卡号
    public String merchantOderNo = "";   //商户订单号，查询订单状态需要这个
    /**
     * Holds one of three string resources set by the show methods; only the payment mark lets a
     * return trigger the order query.
     */
    public String frg_mark = "";   //用于某些特殊情况下回到相关状态页面
    public boolean isPay = false;   //为true时回来去查询订单状态，false时回来不查询。

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        cardType=getIntent().getStringExtra("cardType");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_cloudrechargecard);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // Any cardType other than the four known values, including null, gets the same title as
        // "OLD".
        if(TextUtils.equals("OLD",cardType)){
            setTitle(getString(R.string.aty_careful_old_card_title));
        }else if(TextUtils.equals("RETIRED_STAFF",cardType)){
            setTitle(getString(R.string.aty_careful_retire_staff_card_title));
        }else if(TextUtils.equals("STAFF",cardType)){
            setTitle(getString(R.string.aty_careful_staff_card_title));

        }else if(TextUtils.equals("CARE",cardType)){
            setTitle(getString(R.string.aty_careful_care_card_title));

        }else {
            setTitle(getString(R.string.aty_careful_old_card_title));
        }
        showCardcareful();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("银联-支付宝支付回调");
        // onStart runs each time the activity becomes visible again, such as after an external
        // payment screen closes; both conditions keep the query limited to a return from the
        // payment step.
        if (frg_mark.equals(getString(R.string.cardcareful_mark_cardcarefulpay)) && isPay) {
            requestOrderRecharge();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("银联-云闪付支付回调");
        // Covers payment flows that return through a result. If both callbacks fire on one return,
        // the progress check in requestOrderRecharge is what keeps a second query from being sent
        // while the first is pending.
        if (frg_mark.equals(getString(R.string.cardcareful_mark_cardcarefulpay)) && isPay) {
            requestOrderRecharge();
        }
    }

    /**
     * 支付宝回调函数
     */
    @SuppressLint("HandlerLeak")
    public Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("支付宝支付回调");
        }
    };

    public void showCardcareful() {
        frg_mark = getString(R.string.cardcareful_mark_cardcareful);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The application fragment is created once and reused, while the payment and success
        // fragments are rebuilt on every switch.
        if (frgCardCareful == null) {
            frgCardCareful = new FrgCardCareful();
        }
        fragmentTransaction.replace(R.id.fl_content, frgCardCareful);
        // Allowing state loss lets the switch run from a network or lifecycle callback after state
        // was saved; such a change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showCardcarefulPay() {
        frg_mark = getString(R.string.cardcareful_mark_cardcarefulpay);
        setTitle(getString(R.string.payhtml_title));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        frgCardCarefulPay = new FrgCardCarefulPay();
        fragmentTransaction.replace(R.id.fl_content, frgCardCarefulPay);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showSuccess() {
        frg_mark = getString(R.string.cardcareful_mark_cardcarefulsuccess);
        setTitle(getString(R.string.seniorcardrefund_refundsuccess_success));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        frgCardCarefulSuccess = new FrgCardCarefulSuccess();
        fragmentTransaction.replace(R.id.fl_content, frgCardCarefulSuccess);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showSuccess(String state) {
        frg_mark = getString(R.string.cardcareful_mark_cardcarefulsuccess);
        setTitle(getString(R.string.seniorcardrefund_refundsuccess_success));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The status text is passed to the fragment; the no-argument showSuccess creates it
        // without one.
        frgCardCarefulSuccess = FrgCardCarefulSuccess.getInstance(state);
        fragmentTransaction.replace(R.id.fl_content, frgCardCarefulSuccess);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
    }

    /**
     * 查询订单支付状态
     */
    private void requestOrderRecharge() {
        if (!progressIsShow()) {
            showProgress();
            QueryOrderPayAction action = new QueryOrderPayAction(this, this);
            // The order is looked up on "gateway" using merchantOderNo as the key field.
            action.sendAction("gateway", "merchantOderNo", merchantOderNo);
        }
    }

    @Override
    public void onQueryorderpaySucces(ArrayList<String> result) {
        // Cleared on both success and failure, so a later query sends an empty order number unless
        // the field is set again.
        merchantOderNo = "";
        dissmissProgress();
        try {
            String status = result.get(0);
            if (status.equals("01")) {
                GetOrderPayBean bean = new GetOrderPayBean();
                bean = JsonComomUtils.parseAllInfo(result.get(2), bean);
                // No orders counts as "failed" and gives the failure toast. More than one order is
                // ambiguous and shows the exception dialog. Exactly one order passes its own
                // status on.
                if (bean.getOrderList().size() == 0) {
                    showOrderStatus("failed");
                } else if (bean.getOrderList().size() > 1) {
                    showExceptionAlertDialog();
                } else {
                    showOrderStatus(bean.getOrderList().get(0).getOrderStatus());
                }
            } else {
                checkAllUpadate(status, result);
            }
        } catch (Exception ex) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryorderpayFaild(String msg) {
        merchantOderNo = "";
        dissmissProgress();
        showExceptionAlertDialog(msg);
    }

    public void showOrderStatus(String status) {
        // "success", "unknown" and "submitSuccess" each open the success page with their own
        // message. Any other value, null included, only shows the failure toast and leaves the
        // current fragment in place.
        if (TextUtils.equals(status, "success")) {
            showSuccess(getString(R.string.cloudrecharge_toast_cloud_success));
        } else if (TextUtils.equals(status, "unknown")) {
            showSuccess(getString(R.string.cloudrecharge_toast_cloud_unknown));
        } else if (TextUtils.equals(status, "submitSuccess")) {
            showSuccess(getString(R.string.cloudrecharge_toast_cloud_submit_success));
        } else {
            ToastUtils.showToast(this, getString(R.string.cloudrecharge_toast_cloud_failed));
        }
    }
}
