/*
 * Shows the review amount the user must pay and lists the "prepay" payment ways taken from
 * activity.loadQrcodeParamBean. It also sends the payment order for the chosen way. The amount in
 * activity.rechargemoney is in fen and is shown divided by 100. When the server answers "01", the
 * reply body is parsed into the bean that matches the selected pay-way code. The bean's fields
 * then go to the matching PayUtils call, and its order number is stored on the activity. The
 * activity also supplies cardNo, cardType and platOrderId, which the previous step set.
 */
package com.prinolix.qrcode.hubei.enshi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.google.gson.Gson;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCardCheck;
import com.prinolix.qrcode.hubei.enshi.bigtools.PayUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.PayUnifyAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.UnionAlipayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.hubei.enshi.utils.CommonUtils;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;
import com.prinolix.qrcode.hubei.enshi.view.adapter.PaypursePaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FrgCardCarefulPay extends Fragment implements PayUnifyAction.Inter_PayUnify {
    private View content;
    private ActivityCardCheck activity;

    private Button btn_submit;
    private ListView lv_paytype;
    private TextView tv_amount;

    /**
     * This same list instance is passed to the adapter, so the entries filled by initPrePaytype
     * are the ones the list view shows.
     */
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<PaytypePrepayBean>();
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    /**
     * The instance created here is replaced in onViewCreated by the activity's bean before
     * anything reads it.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_cardcareful_pay, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = view;
        activity = (ActivityCardCheck) getActivity();

        loadQrcodeParamBean = activity.loadQrcodeParamBean;

        // Runs after the bean is taken from the activity and before initView builds the adapter,
        // so the list already holds its entries when first drawn.
        initPrePaytype(); //获取可用支付方式

        bindView();
        initView();
    }

    private void bindView() {
        btn_submit = (Button) content.findViewById(R.id.btn_submit_pay);
    }

    private void initView() {
        tv_amount = (TextView) content.findViewById(R.id.tv_amount);
        lv_paytype = (ListView) content.findViewById(R.id.lv_paytype);

        // Throws if rechargemoney is null or not a number; nothing here catches it.
        BigDecimal bigDecimal_money = new BigDecimal(activity.rechargemoney);
        BigDecimal bigDecimal_100 = new BigDecimal(100);

        // Dividing by 100 always gives an exact decimal, e.g. "1250" shows "12.5", "1200" shows
        // "12" and "5" shows "0.05".
        bigDecimal_money = bigDecimal_money.divide(bigDecimal_100); //返回的是分，需要除100
        tv_amount.setText(bigDecimal_money.toString());

        initListViewPaytype();
        initSubmit();
    }

    private void initListViewPaytype() {
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(activity, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the chosen position; getPaytypeCode later reads the code for
                // that position when sending and dispatching.
                paypursePaytypeLvAdapter.setPaytypePosition(position);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    //筛选PrePaytype预支付方式
    private void initPrePaytype() {
        paytypePrepayBeans.clear();
        // Keeps only entries whose type is "prepay", in their configured order, copying just their
        // code and name.
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWay = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWay.size(); i++) {
            if (payWay.get(i).getPayWayType().equals("prepay")) {
                PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                paytypePrepayBean.setPayWayCode(payWay.get(i).getPayWayCode());
                paytypePrepayBean.setPayWayName(payWay.get(i).getPayWayName());

                paytypePrepayBeans.add(paytypePrepayBean);
            }
        }
    }

    /*进行支付入口*/
    private void requestForPayUnity() {
        String money = activity.rechargemoney;
        String cardNo = activity.cardNo;
        // If either value is empty, the click does nothing: no request, no progress and no
        // message.
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(cardNo)) {
            activity.showProgress();
            PayUnifyAction payUnifyAction = new PayUnifyAction(activity, this);
            // The amount is sent as an integer in fen, so a non-integer string makes parseInt
            // throw.
            payUnifyAction.sendAction(Integer.parseInt(money), "04", cardNo, paypursePaytypeLvAdapter.getPaytypeCode(),
                    activity.sharePreferenceLogin.getLoginPhone(), "", "", "", activity.cardType, activity.platOrderId);
        }
    }

    private void initSubmit() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForPayUnity();
            }
        });
    }

    @Override
    public void onPayUnifySuccess(ArrayList<String> list_json) {
        activity.dissmissProgress();
        solveGWPayCallback(list_json);
    }

    private void solveGWPayCallback(ArrayList<String> list_json) {
        //01成功，31失败 弹窗，
        try {
            // "01" goes on to payment, "31" shows the server's text at index 1, and other codes go
            // to the activity's shared handling; any exception shows the generic dialog.
            String resultCode = list_json.get(0);  //请求结果代码
            if (resultCode.equals("01")) {
                // isPay is set before startToPay, so it stays true even when startToPay returns
                // early because Alipay is missing.
                activity.isPay = true; //请求成功才为要支付
                startToPay(list_json);
            } else if (resultCode.equals("31")) {
                activity.showExceptionAlertDialog(list_json.get(1));
            } else {
                activity.checkAllUpadate(resultCode, list_json);
            }

        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    private void startToPay(ArrayList<String> list_json) {
        // Dispatches by the selected code; "21" and "24" are handled the same way, through the
        // union pay tn, and any unknown code shows the "not open" dialog.
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("21")) {
            UnionBean gwBean = new UnionBean();
            gwBean = JsonComomUtils.parseAllInfo(list_json.get(2), gwBean);
            activity.merchantOderNo = gwBean.getMerchantOderNo();
            PayUtils.unionPay(activity, gwBean.getPayParam().getTn());
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("22")) {
            AlipayBean gwBean = new AlipayBean();
            gwBean = JsonComomUtils.parseAllInfo(list_json.get(2), gwBean);
            activity.merchantOderNo = gwBean.getMerchantOderNo();
            PayUtils.aliPay(activity, gwBean.getPayParam().getOrderStr(), activity.aliHandler);
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("20")) {
            WeichatBean gwBean = new WeichatBean();
            gwBean = JsonComomUtils.parseAllInfo(list_json.get(2), gwBean);
            activity.merchantOderNo = gwBean.getMerchantOderNo();
            PayUtils.weichatPay(activity, gwBean);
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("23")) {
            // Checks for the app before parsing, so merchantOderNo keeps its old value when it is
            // missing.
            if (!CommonUtils.isAliPayInstalled(getContext())) {
                ToastUtils.showToast(getContext(), "未安装支付宝");
                return;
            }
            UnionAlipayBean gwBean = new UnionAlipayBean();
            gwBean = JsonComomUtils.parseAllInfo(list_json.get(2), gwBean);
            // The payParam object is written back to a JSON string with Gson, because unionAliPay
            // takes a string.
            String jsStr = new Gson().toJson(gwBean.getPayParam());
            activity.merchantOderNo = gwBean.getMerchantOderNo();
            PayUtils.unionAliPay(activity, jsStr, new UnifyPayListener() {
                @Override
                public void onResult(String code, String msg) {
                    LogUtils.e("银联支付宝 resultCode: " + code);
                    "0000".equals(code);
                }
            });
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("24")) {
            UnionBean gwBean = new UnionBean();
            gwBean = JsonComomUtils.parseAllInfo(list_json.get(2), gwBean);
            activity.merchantOderNo = gwBean.getMerchantOderNo();
            PayUtils.unionPay(activity, gwBean.getPayParam().getTn());
        } else {
            activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }

    }

    @Override
    public void onPayUnifyFailed(String throwable) {
        activity.dissmissProgress();
        // Unlike a non-"01" reply, a transport failure always shows the generic dialog.
        activity.showExceptionAlertDialog();
    }
}
