/*
 * Shows the outcome of a recharge: the card number, the balance before, the amount and the balance
 * after, plus a smiling or sad icon chosen by the success flag. The three money values are stored
 * in hundredths and divided by 100 for display. onAttach takes the result bean from the arguments,
 * findView loads the four format strings, and initView fills the views from both. The button
 * closes the host activity only for a successful result; after a failure a click does nothing.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.nfc.base.frgNfcBase;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.circleResultBean;

/**
 * 显示空圈成功或失败
 */

public class frgcirclecomplete extends frgNfcBase {

    private TextView tv_before;
    private TextView tv_amount;
    private TextView tv_after;
    private Button btn_submit;
    private ImageView iv_icon;
    private TextView tv_cardno;

    private circleResultBean mBean = null;

    private String sCardNO_format;
    private String sAfterCircle_format;
    private String sChargeAmount_format;
    private String sBeforeCircle_format;

    @Override
    protected void findView(View rootview) {

        tv_before = rootview.findViewById(R.id.tv_before);
        tv_amount = rootview.findViewById(R.id.tv_amount);
        tv_after = rootview.findViewById(R.id.tv_after);
        btn_submit = rootview.findViewById(R.id.btn_submit);
        iv_icon = rootview.findViewById(R.id.iv_usericon);
        tv_cardno = rootview.findViewById(R.id.tv_cardno);

        // getString resolves through the attached host's resources, so findView has to run while
        // the fragment is attached.
        sBeforeCircle_format=getString(R.string.beforecircle_format);
        sChargeAmount_format=getString(R.string.chargeamount_format);
        sAfterCircle_format=getString(R.string.aftercircle_format);
        sCardNO_format=getString(R.string.cardno_format);
    }

    @Override
    protected void initView(View rootview) {

        tv_cardno.setText(String.format(sCardNO_format, mBean.getsCardNO()));
        // For example, iBefore 350, iAmount 1000 and iAfter 1350 reach their formats as 3.5, 10.0
        // and 13.5.
        tv_before.setText(String.format(sBeforeCircle_format, mBean.getiBefore() / 100f));
        tv_amount.setText(String.format(sChargeAmount_format, mBean.getiAmount() / 100f));
        tv_after.setText(String.format(sAfterCircle_format, mBean.getiAfter() / 100f));
        if (mBean.isSuccess()) {
            iv_icon.setImageResource(R.drawable.smiling_face);
        } else {
            iv_icon.setImageResource(R.drawable.sad_face);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is cast to Activity, so it has to be the host activity for this call to
                // finish it.
                if(mBean.isSuccess()){
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgcirclecomplete, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the arguments Bundle is null or reading it throws, a placeholder failed result is
        // used (0 before, 100 charged, 100 after), which displays as 0.0, 1.0 and 1.0.
        try {//拿参数
            mBean = getArguments().getParcelable("com.prinolix.qrcode.hubei.enshi.nfc.bean.circleResultBean.key_circleresult");
        } catch (Exception e) {

            e.printStackTrace();
            mBean = new circleResultBean();
            mBean.setSuccess(false);
            mBean.setsCardNO("4430021012345678");
            mBean.setiBefore(0);
            mBean.setiAmount(100);
            mBean.setiAfter(100);
        }
    }
}
