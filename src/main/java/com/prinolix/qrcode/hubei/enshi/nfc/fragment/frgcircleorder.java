/*
 * Lists pending third-party payment orders from the shared preference data, lets the user pick one
 * and sends the pick to an NFC service through a Messenger. initView turns each stored map into a
 * circleorderBean and shows a notice dialog if any order's status is not "01". Row clicks toggle
 * the selection, store the order's fields back into the shared data and keep the chosen bean as
 * JSON in sSelect. Submit sends that JSON with NFC_CALLBACK_SELECT via ReplyMsg, which uses the
 * Messenger and shared data set up in onAttach. A separate pair of helpers reads unfinished orders
 * from the database into beans and maps their pay codes to names.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.utils.DateUtils;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.adapter.circleorderAdapter;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SerNFCBase;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SharePreferenceData;
import com.prinolix.qrcode.hubei.enshi.nfc.base.frgNfcBase;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.circleorderBean;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManager;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 展示圈存订单
public class frgcircleorder extends frgNfcBase {
    private ListView list_orderinfo;
    private Button btn_submit;
    private String[] sPayType;// 后台传过来的支付类型代码 来自 array.xml
    private String[] sPayTypeNames;//对应于PayType的名字  array.xml

    /**
     * Messenger to the service, taken from the arguments in onAttach; ReplyMsg refuses to send
     * without it.
     */
    private Messenger toSer = null;

    private SharePreferenceData share = null;
    /**
     * True while an order is selected; the submit button checks it before sending.
     */
    private boolean isSelect = false;
    /**
     * JSON of the last clicked order. Submit sends it, and a repeated click is compared against
     * it.
     */
    private String sSelect = null;

    /**
     * Set as soon as any loaded order has a status other than "01" and never cleared, so the
     * notice appears on load whenever the list holds such an order.
     */
    private boolean showNotCloudRechargeNotivce = false;


    @Override
    protected void findView(View rootview) {

        list_orderinfo = rootview.findViewById(R.id.list_order);
        btn_submit = rootview.findViewById(R.id.btn_submit);
    }

    /**
     * 非云充订单需要展示提示
     */
    AlertDialog alertDialog = null;

    /**
     * The dialog is built on first use and then reused, so later calls only show it again; its OK
     * button just dismisses it.
     */
    private void showNotceDialog() {
        if (alertDialog != null) {
            alertDialog.show();
            return;
        }
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("非云充请到车机补登")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    protected void initView(View rootview) {

        //1、需要把原始数据转化为bean
        final List<circleorderBean> list = new ArrayList<>();
        // Each map is one stored order with string values, and every row starts unselected.
        List<Map<String, String>> msg = share.GetThirdPayMsg();
        for (int i = 0; i < msg.size(); i++) {
            circleorderBean bean = new circleorderBean();
            bean.setbStatus(false);
            // orderAmount must parse as an integer in hundredths, so "1250" becomes 12.5; a
            // non-numeric value throws NumberFormatException.
            bean.setfOderamount(Integer.parseInt(msg.get(i).get("orderAmount")) / 100f);
            bean.setsBankOrderNo(msg.get(i).get("bank_cardNO"));
            bean.setsOderNO(msg.get(i).get("orderNO"));
            bean.setsOrderTime(msg.get(i).get("order_date"));
            bean.setsBusOrderNo(msg.get(i).get("busOrderNo"));
            bean.setNum(msg.get(i).get("order_num"));
            bean.setsOrderSatus(msg.get(i).get("order_status"));
            bean.setWriteAmout(msg.get(i).get("writeAmount"));
            bean.setDdfType(msg.get(i).get("card_area"));
            list.add(bean);

            // Status "01" marks an order this screen can process. Any other status triggers the
            // notice, and a map without an order_status value throws here.
            if (!msg.get(i).get("order_status").equals("01")) {
                showNotCloudRechargeNotivce = true;
            }
        }

        final circleorderAdapter adapter = new circleorderAdapter(list);
        adapter.notifyDataSetChanged();
        list_orderinfo.setAdapter(adapter);
        list_orderinfo.invalidate();

        if (showNotCloudRechargeNotivce) {
            showNotceDialog();
        }

        list_orderinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                circleorderBean bean = list.get(position);

                // An order with another status only shows the notice; it never changes the
                // selection or the shared data.
                if (!bean.getsOrderSatus().equals("01")) {
                    showNotceDialog();
                    return; // 非云充订单不能处理
                }

                // A click on the selected order deselects it; a click on any other order selects
                // that one (sSelect holds the order clicked last).
                isSelect = !isSelect || !new Gson().toJson(bean).equals(sSelect);
                view.setSelected(isSelect);

                // The order number is recovered from the row's displayed text. Removing the %1$s
                // placeholder from orderno_format leaves only the label, and deleting that label
                // leaves the number: text "No. 123" with format "No. %1$s" gives "123". The row
                // view's tag must be a circleorderAdapter.Holder.
                TextView tv = ((circleorderAdapter.Holder) view.getTag()).tv_orderno;
                String sOrderNo = tv.getText().toString().replace(
                        mContext.getString(R.string.orderno_format).replace("%1$s", ""), ""
                );
                LogUtils.e("----> orderno text = " + sOrderNo);

                // The same number is stored as both the order number and the sequence. These saves
                // and the sSelect update also run on a deselecting click, so the shared data
                // always holds the last clicked order.
                share.SaveOrderNO(sOrderNo);
                share.SaveOrderSeq(sOrderNo);
                share.SaveOrderStatus(bean.getsOrderSatus());
                share.SaveBusOrderNO(bean.getsBusOrderNo());
                share.SaveChargeMoney(bean.getWriteAmout());
                share.saveDDFtype(bean.getDdfType());
                Gson gson = new Gson();
                sSelect = gson.toJson(bean);
                LogUtils.e("---> select on item = " + sSelect);


                ((circleorderAdapter) parent.getAdapter()).notifyDataSetChanged();

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submitting with nothing selected shows a toast and sends nothing.
                if (!isSelect) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.SelectCircleFailFirst));
                    return;
                }
                LogUtils.e("--->submit select = " + sSelect);
                // NFC_CALLBACK_SELECT is the id ReplyMsg sends under KEY_SELECT_MSG. Any other id
                // goes under KEY_SELECT_NOTHING.
                ReplyMsg(SerNFCBase.NFC_CALLBACK_SELECT, sSelect);
            }
        });
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgcircleorder, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any failure here becomes an IllegalArgumentException, so the fragment cannot attach
        // without its Messenger. Failures include a missing resource, an application object that
        // is not GYDZApplication, null arguments, or a null Messenger reaching toString.
        try {
            sPayTypeNames = context.getResources().getStringArray(R.array.PayType_Standard);
            sPayType = context.getResources().getStringArray(R.array.RequestPayTypeCode);
            share = ((GYDZApplication) context.getApplicationContext()).getSharedata();

            toSer = getArguments().getParcelable("com.prinolix.qrcode.hubei.enshi.toser.messenger");
            LogUtils.e("---------------> here  111 , toser = " + toSer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("unsupport outbox");
        }
    }

    //先查询数据库里的未返卡的数据
    private List<circleorderBean> QueryUnCircle(String sPublishCardID) {

        // The cursor is read into beans completely before both the cursor and the database are
        // closed.
        List<circleorderBean> list = new ArrayList<>();

        DBManager db = new DBManager(mContext);
        Cursor cursor = db.QueryCircleFailByPublishCardID(sPublishCardID);
        list = GetUnCircleData(cursor);
        cursor.close();
        db.CloseDB();
        return list;
    }

    private List<circleorderBean> GetUnCircleData(Cursor cursor) {

        List<circleorderBean> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            // 订单时间

            String sOrderTime = "";
            // If the stored time cannot be parsed, the order time stays an empty string.
            try {
                sOrderTime = DateUtils.conventString2DateString("yyyyMMdd  HH:mm:ss",
                        cursor.getString(cursor.getColumnIndex("OrderTime")));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 金额 单位转化为元
            int nAmount = cursor.getInt(cursor.getColumnIndex("OrderAmount"));
            // 支付方式
            String sPayMethod = cursor.getString(cursor.getColumnIndex("PayMethod"));
            // The pay method code is looked up in RequestPayTypeCode, and the name at the same
            // index in PayType_Standard is used, so the two arrays must line up entry for entry.
            String sPayMethodName = sPayTypeNames[getIndex(sPayType, sPayMethod)];
            // Only a stored value of 1 gives true; every other value gives false.
            boolean bStatus = cursor.getInt(cursor.getColumnIndex("OrderCircleStatus")) == 1;

            circleorderBean obj = new circleorderBean();
            obj.setsOderNO(cursor.getString(cursor.getColumnIndex("OrderNO")));

            obj.setsOrderTime(sOrderTime);
            // OrderAmount is in hundredths, so 500 is stored on the bean as 5.0.
            obj.setfOderamount(nAmount / 100f);
            obj.setsPayMethod(sPayMethodName);
            obj.setbStatus(bStatus);
            obj.setsBankOrderNo(cursor.getString(cursor.getColumnIndex("bankTN")));

            list.add(obj);
        }
        return list;
    }

    private void ReplyMsg(int cmdid, String msg) { //回复数据
        System.out.println("----> msg send :" + cmdid + "," + msg);
        // Without a Messenger nothing can be delivered, so this throws instead of silently
        // dropping the message.
        if (toSer == null) {
            throw new NullPointerException("outbox is null check code!");
        }
        // The command id becomes the Message's what field, and the payload travels in a Bundle.
        Message data = Message.obtain(null, cmdid);
        Bundle out = new Bundle();
        if (SerNFCBase.NFC_CALLBACK_SELECT == cmdid) {
            out.putString("KEY_SELECT_MSG", msg);
        } else {
            out.putString("KEY_SELECT_NOTHING", msg);
        }
        LogUtils.e("----> toser = " + msg);
        data.setData(out);
        // A RemoteException is logged and the message is lost; the caller is not told.
        try {
            toSer.send(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("error:" + e.getMessage());
        }
    }

    // 返回sPM在strs中的下标
    private int getIndex(@NonNull String[] strs, @NonNull String sPM) throws IllegalArgumentException {

        // Returns the position of the first entry equal to sPM; for example, "B" in {"A", "B"}
        // gives 1.
        int i = 0;
        for (String sotherCode : strs) {
            if (sotherCode.equals(sPM)) {
                break;
            }
            ++i;
        }

        if (i > strs.length) {
            throw new IllegalArgumentException("out of range, strs uncontain sFind");
        }

        return i;
    }

}
