/*
 * Recharges a QR payment account: the user picks an amount and a prepay method, the server creates
 * an order, and the matching payment SDK is started through PayUtils. beforeLayout parses the
 * saved parameters into loadQrcodeParamBean, which drives both the payment-method list and the
 * amount grid. Submitting sends PayUnifyAction, whose reply passes through solveGWPayCallback to
 * startToPay. The SDK's answer returns via onActivityResult, aliHandler or an EventBus
 * WechatPayEvent. The balance is queried with QueryQrUserInfoAction on every onStart and after
 * Alipay and activity-result answers, and that reply supplies the card number the pay request
 * sends.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.PayUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.PayUnifyAction;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryQrUserInfoAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei.enshi.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.hubei.enshi.toolbean.WechatPayEvent;
import com.prinolix.qrcode.hubei.enshi.view.adapter.MoneyGridAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.PaypursePaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPayPurse extends BackgroundTitleActivity implements PayUnifyAction.Inter_PayUnify, QueryQrUserInfoAction.Inter_queryqruserinfo {
    /**
     * Starts as an empty bean and is replaced by the parsed saved parameters in beforeLayout. Its
     * city config feeds the pay-way list, the amount grid and the user-info query.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private GridView gv_money;
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    private Button btn_submit;
    private ListView lv_paytype;
    private TextView tv_balance;
    /**
     * Amount sent to the server as an integer string. It is set on the same tap that sets
     * float_money.
     */
    private String rechargemoney;
    /**
     * Amount shown on the button, in yuan. It stays null until an amount is tapped, which is how
     * submit detects that nothing is selected.
     */
    private Float float_money;

    private MoneyGridAdapter moneyGridAdapter;
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<>();
    /**
     * Holds the last successful user-info reply. Until one arrives it is the empty default, and
     * its card number goes into the pay request.
     */
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    private boolean btn_submit_flag = false;

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Registered before any view work so that onWechatPayCallback can receive events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        // Must run before initListViewPaytype, whose adapter wraps paytypePrepayBeans.
        initPrePaytype();
    }

    private void initPrePaytype() {
        // Cleared first so that a repeated call does not duplicate entries.
        paytypePrepayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWayBeans = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWayBeans.size(); i++) {
            // Only pay ways of type "prepay" are offered; all other types are skipped.
            if (payWayBeans.get(i).getPayWayType().equals("prepay")) {
                PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                paytypePrepayBean.setPayWayCode(payWayBeans.get(i).getPayWayCode());
                paytypePrepayBean.setPayWayName(payWayBeans.get(i).getPayWayName());
                paytypePrepayBeans.add(paytypePrepayBean);
            }
        }
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_paypurse);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // btn_submit, gv_money and lv_paytype are assigned only in onCreatebindView, so the base
        // class must call that before this method.
        this.setTitle(getString(R.string.paypurse_title));
        setMyTitleColor(R.color.transparency);

        //提交，确认按钮监听
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While btn_submit_flag is set, taps are ignored: a tap sets it, and the payment's
                // answer (onActivityResult, aliHandler, onWechatPayCallback) or onStart clears it.
                // A failed order ends in a dialog that closes the screen.
                if (btn_submit_flag) {
                    return;
                }
                if (float_money == null)//如果金额没有选择
                {
                    ToastUtils.showToast(ActivityPayPurse.this, getString(R.string.paypurse_noselect_money_toast));
                } else {
                    btn_submit_flag = true;
                    requestForPayUnity();
                }
            }
        });

        //初始化金额gv布局
        initGridMoney();

        //初始化listview布局
        initListViewPaytype();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the balance each time the screen becomes visible again, for example after a
        // payment app closes, and lets submit be tapped again.
        requestQrUserInfo();
        btn_submit_flag = false;
    }

    private void requestQrUserInfo() {
        showProgress();
        // Sends the logged-in phone and the city's QR pay type. The reply arrives in
        // onQueryqruserinfoSucces or onQueryqruserinfoFaild.
        new QueryQrUserInfoAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone(), loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
    }

    //请求支付
    private void requestForPayUnity() {
        showProgress();
        // rechargemoney must parse as an int. Both amount paths set it on the same tap as
        // float_money, so it is present once submit's null check passes. The card number comes
        // from the latest balance reply, and the pay type code comes from the selected row.
        new PayUnifyAction(this, this).sendAction(Integer.parseInt(rechargemoney), "00", qrcodeStatusBean.getQrCardNo(),
                paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "");
    }

    //ListView控件的初始化
    private void initListViewPaytype() {
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the selected position is stored. getPaytypeCode reads it at submit time and
                // again when the server reply is handled.
                paypursePaytypeLvAdapter.setPaytypePosition(position);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initGridMoney() {
        try {
            // A non-empty RechargeAmount in the city config supplies the amounts. Otherwise, or if
            // reading the config throws, the grid uses the built-in resource arrays.
            if (TextUtils.isEmpty(loadQrcodeParamBean.getCityQrParamConfig().getRechargeAmount())) {
                moneyGridAdapter = new MoneyGridAdapter(this);
                gv_money.setAdapter(moneyGridAdapter);
                gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        view.setSelected(true);
                        moneyGridAdapter.notifyDataSetChanged();
                        initRechargeMoney(position);//充值的金额
                        initSelectMoney(position);//选择的金额
                    }
                });
            } else {
                // Amounts are split on "&", so "1000&5000" gives two cells. Each string is sent as
                // it is and shown divided by 100.
                final String[] net_money_select = loadQrcodeParamBean.getCityQrParamConfig().getRechargeAmount().split("&");
                moneyGridAdapter = new MoneyGridAdapter(this, net_money_select);
                gv_money.setAdapter(moneyGridAdapter);
                gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        view.setSelected(true);
                        moneyGridAdapter.notifyDataSetChanged();
                        initNetSelectMoney(net_money_select[position]);
                        initNetRechargeMoney(net_money_select[position]);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the branches above, such as a missing city config, ends here and
            // gets the same resource-based grid as the empty case.
            moneyGridAdapter = new MoneyGridAdapter(this);
            gv_money.setAdapter(moneyGridAdapter);
            gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    view.setSelected(true);
                    moneyGridAdapter.notifyDataSetChanged();
                    initRechargeMoney(position);//充值的金额
                    initSelectMoney(position);//选择的金额
                }
            });
        }
    }

    private void initNetRechargeMoney(String netRechargeAmount) {
        rechargemoney = netRechargeAmount;
    }

    private void initNetSelectMoney(String netRechargeAmount) {
        // Dividing a BigDecimal by 100 always terminates, so no rounding mode is needed. For
        // example, "5000" becomes 50 and the button shows the default text followed by "50.00".
        float_money = Float.parseFloat(new BigDecimal(netRechargeAmount).divide(new BigDecimal(100)).toString());
        btn_submit.setText(getString(R.string.paypurse_btntext_default) + String.format("%.2f", float_money));
    }

    //初始化充值金额
    private void initRechargeMoney(int money_select) {
        // Reads paypurse_payunity_money at the tapped position. This array and
        // paypurse_money_select must list the same amounts in the same order, because one position
        // reads both.
        rechargemoney = getResources().getStringArray(R.array.paypurse_payunity_money)[money_select];
    }

    //根据所选择金额 设置按钮显示的金额
    private void initSelectMoney(int position) {
        float_money = Float.parseFloat(getResources().getStringArray(R.array.paypurse_money_select)[position]);
        // Here the whole label comes from the paypurse_btntext format string, whereas the config
        // path appends the amount to paypurse_btntext_default.
        btn_submit.setText(String.format(getString(R.string.paypurse_btntext), float_money));
    }

    private void solveGWPayCallback(ArrayList<String> resultInfo) {
        try {
            // Index 0 holds the status code: "01" carries the order payload at index 2, "31"
            // carries a message at index 1, and any other code goes to checkAllUpadate. A list
            // that is too short throws and ends in the generic exception dialog.
            String statusCode = resultInfo.get(0);
            if (statusCode.equals("01")) {
                startToPay(resultInfo);
            } else if (statusCode.equals("31")) {
                showExceptionAlertDialog(resultInfo.get(1));
            } else {
                ActivityPayPurse.this.checkAllUpadate(statusCode, resultInfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }

    }

    private void startToPay(ArrayList<String> resultInfo) {
        // Each code selects a bean type for parsing the payload at index 2 and the matching
        // PayUtils call, and the first match returns. A code that no branch handles shows the
        // function-not-open dialog.
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("21")) {
            UnionBean bean = new UnionBean();
            bean = JsonComomUtils.parseAllInfo(resultInfo.get(2), bean);
            PayUtils.unionPay(ActivityPayPurse.this, bean.getPayParam().getTn());
            return;
        }
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("22")) {
            AlipayBean bean = new AlipayBean();
            bean = JsonComomUtils.parseAllInfo(resultInfo.get(2), bean);
            // aliHandler receives the Alipay outcome.
            PayUtils.aliPay(ActivityPayPurse.this, bean.getPayParam().getOrderStr(), aliHandler);
            return;
        }
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("20")) {
            WeichatBean bean = new WeichatBean();
            bean = JsonComomUtils.parseAllInfo(resultInfo.get(2), bean);
            PayUtils.weichatPay(ActivityPayPurse.this, bean);
            return;
        }
        showExceptionAlertDialog(getString(R.string.app_function_notopen));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayCallback(WechatPayEvent event) {
        // Success shows a dialog that closes the screen. Error code -2 is WeChat's user-cancel
        // code and shows a cancel toast. Other failures show a toast only when a message is
        // present. Either way submit is enabled again.
        btn_submit_flag = false;
        if (event.isSuccess()) {
            showAlertDialog("支付成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // 微信支付失败或取消
            if (event.getErrorCode() == -2) {
                ToastUtils.showToast(this, "支付取消");
            } else {
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtils.showToast(this, event.getMessage());
                }
            }
        }
    }

    /**
     * Any message from the Alipay call, success or not, re-queries the balance and re-enables
     * submit.
     */
    private Handler aliHandler = new Handler() {
        // The Handler is created without a Looper, so it is bound to the thread that builds the
        // activity. That is the main thread, so handleMessage may start the query that updates the
        // views.
        @Override
        public void handleMessage(Message msg) {
            requestQrUserInfo();
            btn_submit_flag = false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returning result, whatever its request code. It re-queries the balance
        // and re-enables submit, without calling super.
        requestQrUserInfo();
        btn_submit_flag = false;
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        gv_money = (GridView) findViewById(R.id.gvmoney);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        lv_paytype = (ListView) findViewById(R.id.lv_paytype);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    public void onQueryqruserinfoSucces(ArrayList<String> resultInfo) {
        dissmissProgress();
        try {
            String statusCode = resultInfo.get(0);
            if (statusCode.equals("01")) {
                // Stored so that the next pay request uses this reply's card number.
                qrcodeStatusBean = JsonComomUtils.parseAllInfo(resultInfo.get(2), qrcodeStatusBean);
                //设置余额
                String balanceYuan = new BigDecimal(qrcodeStatusBean.getBalance()).divide(new BigDecimal(100)).toString();
                // The balance is divided by 100 and shown to two decimal places, so 1234 is
                // displayed as "12.34".
                tv_balance.setText(String.format("%.2f", Double.parseDouble(balanceYuan)));

            } else {
                ActivityPayPurse.this.checkAllUpadate(statusCode, resultInfo);
            }
        } catch (Exception e) {
            // Any parsing or formatting failure above ends in the generic exception dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryqruserinfoFaild(String resultInfo) {
        dissmissProgress();
        // A transport failure shows its message in an exception dialog, and the balance text keeps
        // its previous value.
        showExceptionAlertDialog(resultInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in beforeLayout so that no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPayUnifySuccess(ArrayList<String> resultInfo) {
        dissmissProgress();
        // Progress is dismissed before dispatch, because startToPay may hand control to a payment
        // app.
        solveGWPayCallback(resultInfo);
    }

    @Override
    public void onPayUnifyFailed(String resultInfo) {
        dissmissProgress();
        // A failed order request shows its message in an exception dialog.
        showExceptionAlertDialog(resultInfo);
    }

}
