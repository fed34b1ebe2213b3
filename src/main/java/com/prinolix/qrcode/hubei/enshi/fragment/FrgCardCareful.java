/*
 * Collects a holder's name, ID number and card number, checks them, then asks the server to review
 * the card and hands the outcome to the host ActivityCardCheck. A 7-digit card number gets a
 * 9-digit prefix picked by activity.cardType, and any number longer than 16 keeps only its last 16
 * characters. The request goes through CardCarefulAction, which calls back onCarefulSuccess or
 * onCarefulFailed. On result code "01", the final card number, the amount and the order id are
 * written onto the activity. The activity then shows the payment step, or the order status when
 * the amount is zero.
 */
package com.prinolix.qrcode.hubei.enshi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCardCheck;
import com.prinolix.qrcode.hubei.enshi.bigtools.IDUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.CardCarefulAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.CardCarefulBean;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.util.ArrayList;

public class FrgCardCareful extends Fragment implements CardCarefulAction.Inter_cardcareful {
    private View content;
    private ActivityCardCheck activity;

    private EditText et_cradcareful_name;
    private EditText et_cradcareful_idcard;
    private EditText et_cradcareful_card;
    private Button btn_submit;

    /**
     * These hold the values read at the last submit; card is rewritten in place by prefixing and
     * trimming before it is copied to activity.cardNo.
     */
    private String name;
    private String idcard;
    private String card;

    //字符类型
    public static final int ID_INPUT_TYPE = -1;
    /**
     * Characters accepted by the ID field: the ten digits plus upper and lower case X. Paired with
     * ID_INPUT_TYPE as the input type in bindView.
     */
    public static final String ID_INPUT_CHARS = "1234567890Xx";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_card_careful, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = view;
        // The host must be an ActivityCardCheck, or this cast throws; cardType, progress and the
        // next screens all come from it.
        activity = (ActivityCardCheck) getActivity();
        // bindView must run before initView, because initSubmit attaches its listener to
        // btn_submit, which bindView looks up.
        bindView();
        initView();
    }

    private void bindView() {
        et_cradcareful_name = (EditText) content.findViewById(R.id.et_cradcareful_name);
        et_cradcareful_idcard = (EditText) content.findViewById(R.id.et_cradcareful_idcard);
        // Limits key input to ID_INPUT_CHARS. Pasted text is still checked by IDUtils.isID on
        // submit.
        et_cradcareful_idcard.setKeyListener(new MyInputListener(ID_INPUT_TYPE, ID_INPUT_CHARS));//X配数字的键盘
        et_cradcareful_card = (EditText) content.findViewById(R.id.et_cradcareful_card);
        btn_submit = (Button) content.findViewById(R.id.btn_submit);
    }

    /*只接受指定字符的输入*/
    private class MyInputListener extends NumberKeyListener {
        private String chars;
        private int type;

        /**
         * Keeps the input type and the set of allowed characters that the two overrides below
         * return to the framework.
         */
        public MyInputListener(int type, String chars) {
            this.type = type;
            this.chars = chars;
        }

        @Override
        public int getInputType() {
            return type;
        }

        @Override
        protected char[] getAcceptedChars() {
            // Builds a new array from chars on every call, so a change to chars would take effect
            // at once.
            return chars.toCharArray();
        }
    }

    private void initView() {
        initSubmit();
    }

    private void initSubmit() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = et_cradcareful_name.getText().toString();
                idcard = et_cradcareful_idcard.getText().toString();
                card = et_cradcareful_card.getText().toString();

                // Checks run in this order and only the first one that fails shows a toast; a
                // request is sent only when all four pass.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, getString(R.string.frg_cardcareful_name_hint));
                } else if (TextUtils.isEmpty(idcard) || !IDUtils.isID(idcard)) {
                    ToastUtils.showToast(activity, getString(R.string.frg_cardcareful_idcard_hint_correct));
                } else if (TextUtils.isEmpty(card)) {
                    ToastUtils.showToast(activity, getString(R.string.frg_cardcareful_card_hint));
                } else if (card.length() != 7 && card.length() != 16 && card.length() != 19) {
                    ToastUtils.showToast(activity, getString(R.string.frg_cardcareful_correct_card_hint));
                } else {
                    //修正七位数字卡号
                    if (card.length() == 7) {
                        if (TextUtils.equals(activity.cardType, "OLD")) {
                            card = "445002130" + card;
                        } else if (TextUtils.equals(activity.cardType, "RETIRED_STAFF")) {
                            card = "445002150" + card;
                        } else if (TextUtils.equals(activity.cardType, "STAFF")) {
                            card = "445002140" + card;
                        } else if (TextUtils.equals(activity.cardType, "CARE")) {
                            card = "445002160" + card;
                        }
                    }
                    requestCheck();
                }
            }
        });
    }

    private void requestCheck() {
        //只取最后16字符
        if (card.length() > 16) {
            card = card.substring(card.length() - 16);
        }
        // The progress shown here is dismissed in both onCarefulSuccess and onCarefulFailed.
        activity.showProgress();
        new CardCarefulAction(activity, this).sendAction(activity.cardType, name, idcard, card);
    }

    @Override
    public void onCarefulSuccess(ArrayList<String> result) {
        activity.dissmissProgress();
        try {
            // Index 0 holds the result code and index 2 the JSON body; a missing index, a parse
            // failure or a bad amount all land in the catch and show the generic dialog.
            String resultCode = result.get(0);  //请求结果代码
            if (resultCode.equals("01")) {
                CardCarefulBean bean = new CardCarefulBean();
                bean = JsonComomUtils.parseAllInfo(result.get(2), bean);

                // Stores the number actually sent, i.e. after the prefix and trim, not the raw
                // field text.
                activity.cardNo = card; //因为前面可能有拼接卡头操作
                activity.rechargemoney = bean.getReviewAmount();
                LogUtils.e("money: " + activity.rechargemoney);
                activity.platOrderId = bean.getPlateOrderId();
                // An amount that is not an integer throws and reaches the catch after cardNo,
                // rechargemoney and platOrderId have already been set; an amount of "0" skips
                // payment.
                if (Integer.parseInt(activity.rechargemoney) != 0) {
                    activity.showCardcarefulPay();
                } else {
                    activity.showOrderStatus("submitSuccess");
                }
            } else {
                // Any code other than "01" is left to the activity's shared result-code handling.
                activity.checkAllUpadate(resultCode, result);
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void onCarefulFailed(String throwable) {
        // A failure only clears the progress; the user gets no message from this fragment.
        activity.dissmissProgress();
    }
}
