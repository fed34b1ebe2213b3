/*
 * Lets the user pay to recharge a card. The user picks a card type from a bottom dialog, types the
 * last seven digits of the card number, taps an amount in a grid and picks a pay method from a
 * list. Submit checks each input and sends a PayUnifyAction; its success callback reads the result
 * and starts the Union, Alipay or WeChat flow that matches the selected pay code. Each onStart
 * sends a QueryChargeHistoryAction, whose numbers fill the card-number dropdown, filtered by the
 * prefix of the chosen card type. Shared state lives on the host activity: the config bean, the
 * progress dialog, the pay handlers, and the fields havepay and merchantOderNo.
 */
package com.prinolix.qrcode.hubei.enshi.fragment.cloudrechargecard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.ALog;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei.enshi.bigtools.CommUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.PayUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.PayUnifyAction;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryChargeHistoryAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.BottomItem;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.QueryChargeHistoryBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei.enshi.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypeRechargeCardBean;
import com.prinolix.qrcode.hubei.enshi.view.BottomListDialog;
import com.prinolix.qrcode.hubei.enshi.view.BottomPop;
import com.prinolix.qrcode.hubei.enshi.view.adapter.MoneyGridRechargeCardAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.RechargeCardPaytypeLvAdapter;
import com.prinolix.qrcode.hubei.enshi.view.deal_scroll.MyGridView;
import com.prinolix.qrcode.hubei.enshi.view.deal_scroll.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment is the callback for both network actions, so their responses arrive in the four
 * on...Success/on...Failed methods near the end.
 */
public class FrgCloudRechargeCardTopay extends Fragment
        implements PayUnifyAction.Inter_PayUnify, QueryChargeHistoryAction.Inter_QueryChargeHistoryinfo {
    private Context context;
    private View content;

    private MyGridView gv_money;
    private TextView tvCardType;
    private AutoCompleteTextView et_cardno;
    private TextView tv_cardno;
    private MyListView lv_paytype;
    private Button btn_submit;

    /**
     * Cast from getActivity() in onViewCreated; almost every later step reads or writes fields on
     * it.
     */
    private ActivityCloudRechargeCard activity;

    /**
     * Empty until a grid cell is tapped, and submit refuses while it is empty; requestForPayUnity
     * parses it with Integer.parseInt.
     */
    private String rechargemoney;

    /**
     * The prefix label joined to the typed suffix, built at submit time and read again by
     * requestForPayUnity.
     */
    private String cardno;

    /**
     * Raw numbers from the last history query; cleared and refilled on every success callback, so
     * once per onStart.
     */
    private List<String> chargeHistorys = new ArrayList<String>();// 充值记录

    private ArrayAdapter<String> noAdapter;// 充值记录 adapter

    private ArrayList<PaytypeRechargeCardBean> paytypeRechargeCardBeans = new ArrayList<>();// 支付方式

    private MoneyGridRechargeCardAdapter moneyGridAdapter;// 默认充值价格

    private RechargeCardPaytypeLvAdapter rechargeCardPaytypeLvAdapter;// 支付方式

    /**
     * Replaced in onViewCreated by the activity's own instance; the default object is only in
     * place before that.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();// 后台配置

    /**
     * Set true only in the card-type dialog listener; submit shows a toast and stops until then.
     */
    private boolean hasChooseType = false;
    private BottomListDialog bottomDialog;
    private BottomPop bottomPop;
    //当前选择的卡类型
    private String currentCardType = "NORMAL";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frg_cloudrechargecard_topay, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view;
        context = getContext();
        // This cast assumes the host is ActivityCloudRechargeCard, and it must come before
        // bindView and initView, which call into activity.
        activity = (ActivityCloudRechargeCard) getActivity();

        // Must be read before initView, because initPaytype and initRechargeMoney both read its
        // city config.
        loadQrcodeParamBean = activity.loadQrcodeParamBean;

        bindView();

        initView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts; one of the two history callbacks dismisses this
        // progress dialog.
        activity.showCloudRechargeCardProgress();
        new QueryChargeHistoryAction(activity, FrgCloudRechargeCardTopay.this).sendAction();
    }

    private void bindView() {
        tvCardType = (TextView) content.findViewById(R.id.yv_cardtype);
        gv_money = (MyGridView) content.findViewById(R.id.gvmoney);
        btn_submit = (Button) content.findViewById(R.id.btn_submit);
        lv_paytype = (MyListView) content.findViewById(R.id.lv_paytype);

        tv_cardno = (TextView) content.findViewById(R.id.tv_cardno);
        et_cardno = (AutoCompleteTextView) content.findViewById(R.id.et_cardno);
        // Done or Next hides the keyboard and consumes the event only while the input method is
        // active; otherwise the handler returns false.
        et_cardno.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false lets the default editor action run.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                //先隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    return true;
                }
            }
            return false;
        });
        content.findViewById(R.id.typeLayout).setOnClickListener(v -> {
            // bottomDialog is built by initCardTypePop, which onViewCreated runs right after
            // bindView, so it exists before any click can arrive.
            bottomDialog.show();
        });
    }

    private void initView() {

        // Grid first, then pay methods, submit, and last the card-type dialog, whose listener uses
        // et_cardno and tv_cardno that bindView has already set.
        initGridMoney();

        initListViewPaytype();

        initSubmit();

        initCardTypePop();
    }

    /**
     * 初始化卡类型选择框
     */
    private void initCardTypePop() {
        List<BottomItem> cardTypeBeans = new ArrayList<>();
        cardTypeBeans.add(new BottomItem("普通卡", "NORMAL"));
        cardTypeBeans.add(new BottomItem("学生卡", "STUDENT"));
        cardTypeBeans.add(new BottomItem("定制公交卡", "OTHER"));
        // An anonymous subclass supplies the row adapter: each row shows the item name when it is
        // non-empty, and a check mark driven by isChoose.
        bottomDialog = new BottomListDialog<BottomItem>(activity, cardTypeBeans) {
            @Override
            protected BaseRecyclerAdapter<BottomItem> initAdapter() {
                return new BaseRecyclerAdapter<BottomItem>(R.layout.item_card_type, cardTypeBeans) {
                    @Override
                    public void convert(BindingViewHolder holder, BottomItem item, int position) {
                        if (CommUtils.isNoEmpty(item.getName())) {
                            holder.setText(R.id.tv_card_type, item.getName());
                        }
                        holder.setVisible(R.id.iv_check, item.isChoose());
                    }
                };
            }
        }.setTitle("选择卡类型")
                .setListener(item -> {
                    // Clearing the input matters because a suffix typed for one prefix belongs to
                    // another card once the type changes. Both branches below set the same
                    // 7-character limit and hint. The history dropdown and the prefix label are
                    // then rebuilt for the new code.
                    hasChooseType = true;
                    tvCardType.setTextColor(getResources().getColor(R.color.comon_text_black_normal));
                    tvCardType.setText(item.getName());
                    currentCardType = item.getCode();
                    et_cardno.setText("");
                    if ("OTHER".equals(currentCardType)) {
                        et_cardno.setHint("输入卡号后7位");
                        et_cardno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    } else {
                        et_cardno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                        et_cardno.setHint("输入卡号后7位");
                    }
                    //根据历史记录过滤设置数据
                    setHistoryAdapter(getHistory(currentCardType));

                    //设置卡号前缀
                    setCardNoPrefixText();
                })
                .setChoose(0);
    }

    private void setCardNoPrefixText() {
        // Set before the switch so that an unmatched code keeps this label. Each label is 9
        // characters, so with a full 7-digit suffix the card number is 16 characters.
        tv_cardno.setText("445002100");
        switch (currentCardType) {
            case "NORMAL":
                tv_cardno.setText("445002100");
                break;
            case "STUDENT":
                tv_cardno.setText("445002120");
                break;
            case "OTHER":
                tv_cardno.setText("445002110");
                break;
        }
    }

    @NotNull
    private List<String> getHistory(String code) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < chargeHistorys.size(); i++) {
            if ("NORMAL".equals(code)) {
                if (chargeHistorys.get(i).trim().startsWith("445002100")) {
                    list.add(chargeHistorys.get(i));
                }
            } else if ("STUDENT".equals(code)) {
                if (chargeHistorys.get(i).trim().startsWith("445002120")) {
                    list.add(chargeHistorys.get(i));
                }
            } else if ("OTHER".equals(code)) {
                // The same 9-character prefix as the "445002110" label used for this type.
                if (chargeHistorys.get(i).trim().startsWith("445002110")) {
                    list.add(chargeHistorys.get(i));
                }
            }
        }
        return list;
    }

    private void initSubmit() {
        // The checks run in order and the first failure shows its toast and returns, so no request
        // is sent until all of them pass.
        btn_submit.setOnClickListener(v -> {

            // 判断是否选择
            if (!hasChooseType) {
                ToastUtils.showToast(R.string.cloudrecharge_card_type_tips);
                return;
            }

            // 判断卡号
            String cardNoEnd = et_cardno.getText().toString();
            if (TextUtils.isEmpty(cardNoEnd)) {
                ToastUtils.showToast(R.string.cloudrecharge_toast_pleaseinput);
                return;
            }

            // For example NORMAL gives "445002100" plus "1234567", a 16-character number.
            cardno = tv_cardno.getText().toString() + cardNoEnd;
            ALog.i("卡号：" + cardno);


            // With a 9-character prefix, this rejects any suffix shorter than 7 characters.
            if (cardno.length() < 16) {
                ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_cardnoerror));
                return;
            }


            // 判断充值金额
            if (TextUtils.isEmpty(rechargemoney)) {
                ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_pleaseselectmoney));
                return;
            }

            requestForPayUnity();

        });
    }

    /********************* 支付方式 *********************/

    private void initListViewPaytype() {
        // Must fill paytypeRechargeCardBeans before the adapter below is built on that list.
        initPaytype();

        rechargeCardPaytypeLvAdapter = new RechargeCardPaytypeLvAdapter(context, paytypeRechargeCardBeans);
        lv_paytype.setAdapter(rechargeCardPaytypeLvAdapter);

        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selected position; getPaytypeCode is later read at submit
                // and again in startToPay.
                rechargeCardPaytypeLvAdapter.setPaytypePosition(position);
                rechargeCardPaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化paytype
     */
    private void initPaytype() {
        // Only pay ways whose type is "prepay" are kept, in config order; no other type reaches
        // the list.
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWayList = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWayList.size(); i++) {
            if (payWayList.get(i).getPayWayType().equals("prepay")) {
                PaytypeRechargeCardBean paytypeRechargeCardBean = new PaytypeRechargeCardBean();
                paytypeRechargeCardBean.setPayWayCode(payWayList.get(i).getPayWayCode());
                paytypeRechargeCardBean.setPayWayName(payWayList.get(i).getPayWayName());
                paytypeRechargeCardBeans.add(paytypeRechargeCardBean);
            }
        }
    }

    /********************* 初始化充值价格 *********************/

    private void initGridMoney() {
        moneyGridAdapter = new MoneyGridRechargeCardAdapter(activity);
        gv_money.setAdapter(moneyGridAdapter);


        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the selected state on every visible cell, then marks the tapped one and
                // enables and colors the submit button.
                for (int i = 0; i < parent.getChildCount(); i++) parent.getChildAt(i).setSelected(false);
                view.setSelected(true);
                btn_submit.setEnabled(true);
                btn_submit.setBackgroundColor(getResources().getColor(R.color.app_theme));
                moneyGridAdapter.notifyDataSetChanged();
                // The grid position indexes the amount array, so it must line up with the cells of
                // MoneyGridRechargeCardAdapter.
                initRechargeMoney(position);
            }
        });
    }

    private void initRechargeMoney(int position) {

        // The config string is split on '&'. For example "10&20&50" at position 1 gives "20". An
        // empty config falls back to the resource array.
        String rechargecard_money_str = loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();
        String[] rechargecard_money_array = null;

        if (!TextUtils.isEmpty(rechargecard_money_str)) {
            rechargecard_money_array = rechargecard_money_str.split("&");
        } else {
            rechargecard_money_array = activity.getResources().getStringArray(R.array.rechargecard_payunity_money);
        }

        rechargemoney = rechargecard_money_array[position];

    }

    /********************* 支付 *********************/

    private void requestForPayUnity() {
        activity.showCloudRechargeCardProgress();
        PayUnifyAction action = new PayUnifyAction(activity, FrgCloudRechargeCardTopay.this);
        // Sends the integer amount, the last 16 characters of cardno, the selected pay code and
        // the login phone; the other literal codes go as they stand.
        action.sendAction(Integer.parseInt(rechargemoney), "02",
                cardno.substring(cardno.length() - 16, cardno.length()), rechargeCardPaytypeLvAdapter.getPaytypeCode(), activity.sharePreferenceLogin.getLoginPhone(), "0105", "01", "0");
    }


    /**
     * In the response, element 0 is the result code and element 2 is the payload JSON. Code "01"
     * marks havepay and starts payment. Any other code goes to activity.checkAllUpadate, and any
     * exception on the way shows the generic dialog.
     */
    private void solveGWPayCallback(ArrayList<String> json) {
        try {
            String resultCode = json.get(0);
            if (resultCode.equals("01"))
            // 请求成功
            {
                activity.havepay = getString(R.string.cloudrecharge_havepay_yes);
                startToPay(json);
            } else {
                activity.checkAllUpadate(resultCode, json);
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    /**
     * 提交支付
     */
    private void startToPay(ArrayList<String> json) {
        // The pay code is read again here, at callback time, so this uses whatever the list
        // selection is when the response arrives. Each branch stores merchantOderNo on the
        // activity before handing the parsed bean to PayUtils.
        if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("21")) {
            UnionBean bean = new UnionBean();
            bean = JsonComomUtils.parseAllInfo(json.get(2), bean);
            activity.merchantOderNo = bean.getMerchantOderNo();
            // 启动银联
            PayUtils.unionPay(activity, bean.getPayParam().getTn());

        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("22")) {
            AlipayBean bean = new AlipayBean();
            bean = JsonComomUtils.parseAllInfo(json.get(2), bean);
            activity.merchantOderNo = bean.getMerchantOderNo();
            // 启动支付宝
            PayUtils.aliPay(activity, bean.getPayParam().getOrderStr(), activity.aliHandler);

        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("20")) {
            WeichatBean bean = new WeichatBean();
            bean = JsonComomUtils.parseAllInfo(json.get(2), bean);
            activity.merchantOderNo = bean.getMerchantOderNo();
            // 启动微信
            PayUtils.weichatPay(activity, bean);
        }

        else {
            // Any code other than 20, 21 or 22 shows the "function not open" dialog instead of
            // paying.
            activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    @Override
    public void onPayUnifySuccess(ArrayList<String> json) {
        // Dismisses the progress dialog shown in requestForPayUnity before the response is
        // handled.
        activity.dissmissCloudRechargeCardProgress();
        solveGWPayCallback(json);

    }

    @Override
    public void onPayUnifyFailed(String msg) {
        activity.dissmissCloudRechargeCardProgress();
        activity.showExceptionAlertDialog(msg);

    }

    /********************* 充值记录 *********************/

    @Override
    public void onQueryChargeHistorySuccess(ArrayList<String> json) {
        activity.dissmissCloudRechargeCardProgress();
        // Cleared before parsing, so a non-"01" or failing response leaves no history. The
        // dropdown keeps its earlier filtered copy until setHistoryAdapter runs again.
        chargeHistorys.clear();
        try {
            String resultCode = json.get(0);
            if (resultCode.equals("01")) {
                QueryChargeHistoryBean bean = new QueryChargeHistoryBean();
                bean = JsonComomUtils.parseAllInfo(json.get(2), bean);

                if (bean != null && CommUtils.isListNotNull(bean.getEntityChargeHistory())) {
                    chargeHistorys.addAll(bean.getEntityChargeHistory());

                    //根据历史记录过滤设置数据
                    setHistoryAdapter(getHistory(currentCardType));
                    // These listeners are only installed once some history has arrived. Picking an
                    // entry drops its 9-character prefix and puts the rest in the input; both
                    // branches do the same.
                    et_cardno.setOnItemClickListener((parent, view, position, id) -> {
                        // 下拉列表显示的是过滤后的记录
                        String cardNoTemp = (String) parent.getItemAtPosition(position);
                        if (cardNoTemp != null && cardNoTemp.length() > 9) {
                            if ("OTHER".equals(currentCardType)) {
                                CommUtils.setTextSelectEnd(et_cardno, cardNoTemp.substring(9));
                            } else {
                                CommUtils.setTextSelectEnd(et_cardno, cardNoTemp.substring(9));

                            }
                        }
                    });

                    // Tapping the empty input, or below giving it focus, opens the full dropdown
                    // without typing.
                    et_cardno.setOnClickListener(v -> {
                        AutoCompleteTextView textView = (AutoCompleteTextView) v;
                        if (TextUtils.isEmpty(et_cardno.getText())) {
                            textView.showDropDown();
                        }
                    });
                    et_cardno.setOnFocusChangeListener((v, hasFocus) -> {
                        AutoCompleteTextView textView = (AutoCompleteTextView) v;
                        if (hasFocus && TextUtils.isEmpty(et_cardno.getText())) {
                            textView.showDropDown();
                        }
                    });
                }
            } else {
                activity.checkAllUpadate(resultCode, json);
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    private void setHistoryAdapter(List<String> list) {
        // A new adapter is built over the given list each time, and it filters further as the user
        // types.
        noAdapter = new ArrayAdapter<String>(activity, R.layout.item_charge_history_records, list);
        et_cardno.setAdapter(noAdapter);
    }

    @Override
    public void onQueryChargeHistoryFailed(String msg) {
        // Dismisses the progress dialog shown in onStart, then shows the server's message.
        activity.dissmissCloudRechargeCardProgress();
        activity.showExceptionAlertDialog(msg);

    }

}
