/*
 * Drives an NFC card recharge flow that fetches the card's order list from the server, hands the
 * first order to a fragment, and confirms the write result with a TAC. It sits on an NFC base
 * activity that calls DoNfcPause, DoNfcSuccess, DoNfcFail and DoBFCNotSupport as a card session
 * moves on. Fragments post request events over EventBus, and the matching onMsgEvent handlers send
 * network actions. The action callbacks parse a response list, with the code at index 0, the
 * message at 1 and a JSON payload at 2, and post results back. The shared SharePreferenceData
 * carries orders, balance, charge amount and TAC between steps, while three fragments are swapped
 * in R.id.frame.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.ApplySupplementAction;
import com.prinolix.qrcode.hubei.enshi.net.action.QuerySupplementListAction;
import com.prinolix.qrcode.hubei.enshi.net.action.SupplementResultConfirmAction;
import com.prinolix.qrcode.hubei.enshi.nfc.base.AtyNfcBase;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SerCompleteReport;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SharePreferenceData;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.CardAbordBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.CardAbordPrepareBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.circleResultBean;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManagerThird;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBThirdItemHolder;
import com.prinolix.qrcode.hubei.enshi.nfc.event.ApplySupplementEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.LoadSupplementListDoneEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.LoadSupplementListEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.SupplementResultConfirmEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.SupplementResultConfirmSuccessEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.fragment.frgcirclecomplete;
import com.prinolix.qrcode.hubei.enshi.nfc.fragment.frgcircleorder;
import com.prinolix.qrcode.hubei.enshi.nfc.fragment.frgnfcinit;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtyCardSupplement extends AtyNfcBase implements
        QuerySupplementListAction.Inter_querySupplementList, ApplySupplementAction.Inter_applySupplement,
        SupplementResultConfirmAction.Inter_supplementResultConfirm {
    /**
     * Card-tap notice fragment. It stays null until showCardNotice runs, and the remove and reshow
     * helpers do nothing while it is null.
     */
    private frgnfcinit mFrgNfcInit = null;

    /**
     * Session data taken from the application object. It is read by the NFC callbacks and cleared
     * at the end of the success, failure and unsupported-card callbacks.
     */
    private SharePreferenceData share = null;

    /**
     * Order fragment, created on the first pause callback that finds stored orders; it receives
     * the base class's Messenger as an argument.
     */
    private frgcircleorder mFrgReCircleOrder = null;
    /**
     * Result fragment, built only in the success branch where a TAC has been stored.
     */
    private frgcirclecomplete mFrgCircleComplete = null;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.aty_card_supplement);
    }
    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // This registration pairs with the unregister in onDestroy, and the onMsgEvent handlers
        // receive only events posted while the activity is registered.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.recircle));
        setsNfc_actiontype("ACTION_NFC_THIRDPAY_CIRCLE");
        share = ((GYDZApplication) getApplicationContext()).getSharedata();

        showCardNotice();
    }

    /**
     * Each request event creates a new action with this activity as its callback, so replies
     * arrive in the Inter_ methods further down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(LoadSupplementListEvent event) {
        new QuerySupplementListAction(this, this)
                .sendAction(event.cardNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(ApplySupplementEvent event) {
        new ApplySupplementAction(this, this).sendAction(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(SupplementResultConfirmEvent event) {
        new SupplementResultConfirmAction(this, this)
                .sendAction(event.getSupplementOrderId(), event.getResultSign(), event.getTac());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeCardNotice();
        removeReCircleOrder();
        removeFrgCircleResult();
    }
    @Override
    protected void DoNfcSuccess() {
        LogUtils.e("----> DoNfcSuccess" );
        // A stored TAC decides the branch: with one, the notice and order views give way to the
        // result; without one, the order and result views are removed and the tap-card notice is
        // shown again.
        if(share.GetCardTac() != null)//已经拿到TAC码回写成功了
        {   //移除刷卡提示和补仓订单，显示充值结果
            removeCardNotice();
            removeReCircleOrder();
            // Both calls are needed. The first creates the fragment only when none exists or the
            // old one is visible, and the second rebuilds its arguments from the current shared
            // values and replaces it again.
            showFrgCircleResult(true);
            reshowFrgCircleResult(true);
        }
        else {//没有拿到TAC码
            //移除补仓订单和充值结果，重新显示刷卡提示
            removeReCircleOrder();
            removeFrgCircleResult();
            reshowCardNotice();
        }
        // The shared data is cleared only after the result fragment's arguments have been copied
        // from it above, so the clear must stay after them.
        startService(new Intent(mContext, SerCompleteReport.class));
        share.ClearData();
    }
    @Override
    protected void DoNfcFail() {
        LogUtils.e("---> DoNfcFail" );
        ((Activity)mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtils.showToast(mContext,
                        getString(R.string.ReadCardError));
            }
        });
        share.ClearData();

    }
    @Override
    protected void DoNfcPause(Messenger toser) {
        // These orders were stored by onQuerySupplementListSuccess. A null or empty list ends the
        // step at a toast and leaves the notice shown.
        List<Map<String, String>> failcircleorder = share.GetThirdPayMsg();
        if(failcircleorder == null || failcircleorder.isEmpty())//后台没有充值订单,不能读卡了
        {
            ToastUtils.showToast(mContext,getString(R.string.HaveNOFailCircleRecord));
            return;
        }
        else
            ToastUtils.showToast(mContext, mContext.getString(R.string.HaveFailCircleRecord));
            // Reached only when orders exist, because the other branch returns. The Messenger is
            // placed in the order fragment's arguments so the fragment can send messages to the
            // target the base class supplied.
            removeCardNotice();
            showReCircleOrder(toser);
            reshowRecircleOrder(toser);
    }
    @Override
    protected void DoBFCNotSupport() {
        LogUtils.e("---> DoBFCNotSupport" );
        ((Activity)mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtils.showToast(mContext,
                        getString(R.string.ReadCardNotSupport));
            }
        });
        share.ClearData();
    }
    /**
     * A new notice fragment is made unless one already exists and is hidden; a visible existing
     * one is swapped for a fresh instance.
     */
    private void showCardNotice() {
        if(!isAtyExist())
            return;
        if(mFrgNfcInit != null && !mFrgNfcInit.isVisible())
            return;
        mFrgNfcInit = new frgnfcinit();
        reshowCardNotice();
    }
    /**
     * Like the other remove helpers, this removes the fragment only while it is resumed, and
     * leaves an added but unresumed fragment in place.
     */
    private void removeCardNotice(){
        if(!isAtyExist())
            return;
        if(mFrgNfcInit == null)
            return;
        if(!mFrgNfcInit.isResumed())
            return;
        // commitAllowingStateLoss lets the transaction commit even after the activity state was
        // saved, as can happen from onDestroy, at the cost of the change not surviving a restore.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.remove(mFrgNfcInit);
        ft.commitAllowingStateLoss();
    }
    private void reshowCardNotice() {
        if(!isAtyExist())
            return;
        if(mFrgNfcInit != null)
        {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            // The tag lets the notice be looked up by its fragment class name.
            ft.replace(R.id.frame, mFrgNfcInit, frgnfcinit.class.getName());
            ft.commitAllowingStateLoss();
        }
    }
    private void showReCircleOrder(Messenger toser) {
        if(!isAtyExist())
            return;
        if(mFrgReCircleOrder != null && !mFrgReCircleOrder.isVisible())
            return;
        mFrgReCircleOrder = new frgcircleorder();
        reshowRecircleOrder(toser);
    }
    private void reshowRecircleOrder(Messenger toser) {
        if(!isAtyExist())
            return;
        if(mFrgReCircleOrder == null)
            return;
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundle = new Bundle();
        // A new Bundle with the latest Messenger is set before each replace commits, so a reshow
        // always carries the current one.
        bundle.putParcelable("com.prinolix.qrcode.hubei.enshi.toser.messenger", toser);
        mFrgReCircleOrder.setArguments(bundle);
        ft.replace(R.id.frame, mFrgReCircleOrder).commitAllowingStateLoss();
    }
    private void removeReCircleOrder() {
        if(!isAtyExist())
            return;
        if(mFrgReCircleOrder == null)
            return;
        if(!mFrgReCircleOrder.isResumed())
            return;
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.remove(mFrgReCircleOrder);
        ft.commitAllowingStateLoss();
    }
    private void showFrgCircleResult(boolean issuccess) {
        if(!isAtyExist())
            return;
        if(mFrgCircleComplete != null && !mFrgCircleComplete.isVisible())
            return;
        mFrgCircleComplete = new frgcirclecomplete();
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundle = new Bundle();
        circleResultBean result = new circleResultBean();
        result.setSuccess(issuccess);
        result.setiBefore(share.GetCardBalance());
        result.setiAmount(share.GetChargeMoney());
        // The after-balance is computed here, not read from the card: a balance of 500 plus a
        // charge of 1000 gives 1500.
        result.setiAfter(share.GetCardBalance() + share.GetChargeMoney());
        result.setsCardNO(share.GetPublicCardNO());
        bundle.putParcelable("com.prinolix.qrcode.hubei.enshi.nfc.bean.circleResultBean.key_circleresult", result);
        mFrgCircleComplete.setArguments(bundle);
        ft.replace(R.id.frame, mFrgCircleComplete)
                .commitAllowingStateLoss();
    }
    private void removeFrgCircleResult(){
        if(!isAtyExist())
            return;
        if(mFrgCircleComplete == null)
            return;
        if(!mFrgCircleComplete.isResumed())
            return;
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.remove(mFrgCircleComplete);
        ft.commitAllowingStateLoss();
    }
    private void reshowFrgCircleResult(boolean issuccess) {
        if(!isAtyExist())
            return;
        if(mFrgCircleComplete == null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        circleResultBean result = new circleResultBean();
        result.setSuccess(issuccess);
        result.setiBefore(share.GetCardBalance());
        result.setiAmount(share.GetChargeMoney());
        result.setiAfter(share.GetCardBalance() + share.GetChargeMoney());
        result.setsCardNO(share.GetPublicCardNO());
        bundle.putParcelable("com.prinolix.qrcode.hubei.enshi.nfc.bean.circleResultBean.key_circleresult", result);
        mFrgCircleComplete.setArguments(bundle);
        ft.replace(R.id.frame, mFrgCircleComplete).commitAllowingStateLoss();
    }
    //查询补仓列表
    @Override
    public void onQuerySupplementListFailed(final String retMsg) {
        // A failed list query ends the session as a read failure, which shows a toast and clears
        // the shared data.
        DoNfcFail();
    }

    @Override
    public void onQuerySupplementListSuccess(ArrayList<String> list) {
        // Only the first record of dataArray becomes a map, so at most one order is stored and
        // inserted, and orderNO and orderSeq both take the plate order id. An empty dataArray
        // still saves an empty list and posts the done event, after which DoNfcPause shows the
        // no-order toast.
        try {
            //解析补仓列表的首条记录并保存到本地
            String code = list.get(0);
            // Here the code is compared ignoring case, while the apply and confirm callbacks
            // compare it exactly.
            if (code.equalsIgnoreCase("01")) {//返回成功
                List<Map<String, String>> ackmsg = new ArrayList<Map<String, String>>();
                JSONArray lastOrderJarr = JSONArray.parseArray(JSON.parseObject(list.get(2)).
                        getString("dataArray"));
                if (lastOrderJarr.size() > 0) {
                    LogUtils.e("循环第" + 1 + "次");

                    CardAbordBean cardAborbBean = JSON.parseObject(lastOrderJarr.get(0).toString(),
                            CardAbordBean.class);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("orderAmount",cardAborbBean.getPayMoney());
                    map.put("orderNO",cardAborbBean.getPlateOrderId());
                    map.put("orderSeq",cardAborbBean.getPlateOrderId());
                    map.put("busOrderNo",cardAborbBean.getBusOrderId());
                    map.put("order_num",cardAborbBean.getNums());
                    map.put("publishCardNO",cardAborbBean.getCardNo());
                    map.put("order_status",cardAborbBean.getStatus());
                    map.put("writeAmount",cardAborbBean.getWriteMoney());
                    map.put("card_area",cardAborbBean.getCardArea());
                    map.put("order_date",cardAborbBean.getPayTime());
                    map.put("bank_cardNO",cardAborbBean.getPayOrderId());
                    ackmsg.add(map);
                }
                share.SaveThirdPayMsg(ackmsg);
                LogUtils.e("----> ack list = " + ackmsg.size()+", " + ackmsg.toString());
                InsertThirdPayOrder(ackmsg);

                EventBus.getDefault().post(new LoadSupplementListDoneEvent());
            } else {
                // A non-success code shows the server message from index 1 and ends the session
                // through DoNfcFail, which clears the shared data.
                ToastUtils.showToast(this,list.get(1));
                DoNfcFail();
            }
        } catch (Exception e) {
            // A short list, a missing dataArray or malformed JSON ends up here and shows the
            // exception dialog, without calling DoNfcFail.
            showExceptionAlertDialog();
            return;
        }

    }

    private void InsertThirdPayOrder(List<Map<String, String>> ackmsg) {
        if(ackmsg != null && !ackmsg.isEmpty())
        {
            for(int i = 0;i < ackmsg.size();i ++)
            {
                Map<String, String> data = ackmsg.get(i);
                InsertThirdPayItem(data);
            }
        }
    }
    /**
     * The maps from onQuerySupplementListSuccess carry order_date (the pay time) and bank_cardNO
     * (the pay order id).
     */
    private void InsertThirdPayItem(Map<String, String> data) {
        DBThirdItemHolder item = new DBThirdItemHolder();
        item.setOrder_Time(data.get("order_date"));
        item.setOrder_NO(data.get("orderNO"));
        item.setOrder_Seq(data.get("orderSeq"));
        item.setOrder_Amount(data.get("orderAmount"));
        item.setPublish_CardNO(data.get("publishCardNO"));
        item.setBankCardID(data.get("bank_cardNO"));
        System.out.println("----> insert order = " + item.toString());
        // A new database manager is opened and closed for each order, so no connection stays open
        // after insertion. Only six of the map's eleven keys are written.
        DBManagerThird dbmanager = new DBManagerThird(this);
        dbmanager.InsertItem(item);
        dbmanager.CloseDB();
    }

    //申请补仓接口回调
    @Override
    public void onApplySupplementFailed(final String retMsg) {
        DoNfcFail();
    }

    /**
     * Code "01" posts the parsed prepare bean to subscribers. Any other code goes to
     * checkAllUpadate and ends the card session as failed.
     */
    @Override
    public void onApplySupplementSuccess(ArrayList<String> list) {

        try {
            String code = list.get(0);
            if (code.equals("01")) {//返回成功
                // Unlike the list query, the payload at index 2 is parsed directly into the bean,
                // and the bean itself is posted as the event for whichever subscriber handles it.
                CardAbordPrepareBean cardAbordPrepareBean = JSON.parseObject(list.get(2), CardAbordPrepareBean.class);
                EventBus.getDefault().post(cardAbordPrepareBean);
            } else {
                checkAllUpadate(code, list);
                DoNfcFail();
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
            return;
        }
    }

    /**
     * Every path posts a SupplementResultConfirmSuccessEvent that is true only for code "01", so a
     * subscriber waiting on the confirmation gets an answer even when parsing throws.
     */
    @Override
    public void onSupplementResultConfirmSuccess(ArrayList<String> list) {
        try {
            String code = list.get(0);
            if (code.equals("01")) {//返回成功
                EventBus.getDefault().post(new SupplementResultConfirmSuccessEvent(true));
            } else {
                EventBus.getDefault().post(new SupplementResultConfirmSuccessEvent(false));
                checkAllUpadate(code, list);
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new SupplementResultConfirmSuccessEvent(false));
            showExceptionAlertDialog();
            return;
        }
    }

    @Override
    public void onSupplementResultConfirmFailed(final String retMsg) {
        // A request failure reports false in the same way and does not end the NFC session here.
        EventBus.getDefault().post(new SupplementResultConfirmSuccessEvent(false));
    }
}
