/*
 * Shows the card the user is about to recharge (its type, number and balance) and, on confirm,
 * hands control back to the host activity through Fragment2AtyInteraction.DoNext. onAttach stores
 * the host as the listener, takes the card bean from the arguments and loads the type tables and
 * format strings. initView reads all of these, so it depends on onAttach having run first. Cards
 * whose type code is not one of three accepted values get a button that only shows a toast.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.base.frgNfcBase;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.cardbaseinfoBean;

/**
 * 显示卡信息
 * 用户确定好充值卡片
 */

public class frgCardInfo extends frgNfcBase {

    private TextView tv_cardtype;
    private TextView tv_cardno;
    private TextView tv_cardbalance;
    private String sCardno_format;
    private String sBalance_format;

    private String[] sCardTypes;
    private String[] sCardNames;

    private cardbaseinfoBean mBean = null;

    private Fragment2AtyInteraction mLinstener = null;

    private Button btn_submit;

    @Override
    protected void findView(View rootview) {

        tv_cardtype = rootview.findViewById(R.id.tv_cardtype);
        tv_cardno = rootview.findViewById(R.id.tv_cardno);
        tv_cardbalance = rootview.findViewById(R.id.tv_cardbalance);

        btn_submit = rootview.findViewById(R.id.btn_submit);

    }

    @Override
    protected void initView(View rootview) {

        // The first eight characters of the card number are looked up in the CardType array, and
        // the name at the same index in CardTypeName is shown. A number shorter than eight
        // characters throws here. With no match, the type label keeps what the layout gave it.
        String sCardTypeCode = mBean.getsCardNO().substring(0, 8);
        int iIndex = 0;
        for (String sType : sCardTypes) {

            if (sType.equals(sCardTypeCode)) {

                tv_cardtype.setText(sCardNames[iIndex]);
                break;
            }
            iIndex++;
        }

        // The balance is kept in hundredths, so a stored 1234 is formatted as 12.34.
        tv_cardbalance.setText(String.format(sBalance_format, mBean.getiBalance() / 100f));

        tv_cardno.setText(String.format(sCardno_format, mBean.getsCardNO()));

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mContext = null; //清空对当前activity的引用
                mLinstener.DoNext();
            }
        });

        // Characters 4 to 7 of the card number decide support. For any code other than the three
        // listed, this second setOnClickListener replaces the DoNext listener above, so the button
        // can no longer advance.
        String sCardTypeLabel = mBean.getsCardNO().substring(4, 8);
        if (!sCardTypeLabel.equals("0210") && !sCardTypeLabel.equals("0410") && !sCardTypeLabel.equals("0212")) {

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(getActivity(), "此卡类型不支持空圈");
                }
            });
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgcardinfo, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement Fragment2AtyInteraction; any other host fails at attach
        // time.
        if (context instanceof Fragment2AtyInteraction) {
            mLinstener = (Fragment2AtyInteraction) context;
        } else {
            throw new RuntimeException("must implement Fragment2AtyInteraction!");
        }
        // If getArguments returns null, or reading it throws, a placeholder card with balance 1
        // (shown as 0.01) is used instead of failing.
        try {//拿参数
            mBean = getArguments().getParcelable("com.prinolix.qrcode.hubei.enshi.basecardinfo");
        } catch (Exception e) {

            e.printStackTrace();
            mBean = new cardbaseinfoBean();
            mBean.setiBalance(1);
            mBean.setsCardNO("4430020910001234");
        }

        sCardNames = getResources().getStringArray(R.array.CardTypeName);
        sCardTypes = getResources().getStringArray(R.array.CardType);
        if(sCardTypes.length!=sCardTypes.length){
            throw new RuntimeException("card type must compatible with card name");
        }

        sCardno_format = getResources().getString(R.string.cardno_format);
        sBalance_format = getResources().getString(R.string.cardbalance_format);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The host reference is released on detach; onAttach sets it again on the next attach.
        mLinstener = null;
    }
}
