/*
 * Retries pending transaction reports on a background thread each time the service is started, in
 * four passes run in order. Rows from DBManager and DBManagerThird that QueryByReportFail returns
 * are resent through AbordRequestUtils.updateWriteStatues with "BOARDFINISH" and their tac, and
 * the response code decides the stored completion flag. Annual recircle rows with is_reported 0
 * and is_update 1 are sent through Protocol.SendCircleCompleteReport and marked reported when that
 * returns true. Paid bus rent rows with isreport 0 are sent as payConfirm requests, and the
 * success callback sets isreport to 1. The login preferences, fetched on the first start, supply
 * the token for the last pass.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceLogin;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.CardAbordUpdateBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.commonBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.payConfirmBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.reqBean;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManager;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManagerThird;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBTypeException;
import com.prinolix.qrcode.hubei.enshi.nfc.db.store.ConstAnnualCardReCircle;
import com.prinolix.qrcode.hubei.enshi.nfc.db.store.ConstBusRentPay;
import com.prinolix.qrcode.hubei.enshi.nfc.net.Protocol;
import com.prinolix.qrcode.hubei.enshi.nfc.net.ProtocolHandler;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.AbordRequestUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.request;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.requestCallback;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class SerCompleteReport extends Service {

    /**
     * Cached from the application in onStartCommand before the worker thread starts; DoPayConfirm
     * reads the token from it on that thread.
     */
    private SharePreferenceLogin mShareLogin = null;
    @Override
    public IBinder onBind(Intent intent) {
        // With no binder the service cannot be bound and runs only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched once per service instance; later start commands reuse the cached object.
        if(mShareLogin == null) mShareLogin = ((GYDZApplication)getApplicationContext()).getmShareLogin();

        // Each start command launches a new worker thread and returns at once, so the network and
        // database work stays off the main thread.
        ReportThread();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    /**
     * The four passes share one thread and run one after another, so a slow request in an earlier
     * pass delays the later ones.
     */
    private void ReportThread(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Gives this thread a message queue so any Handler created on it without an
                // explicit looper has one; after the passes Looper.loop delivers the messages
                // already posted and, the looper being quit, lets the thread end.
                Looper.prepare();
                DoReport();
                DoReportThird();
                DoReportAnnualRecircle();
                DoPayConfirm();
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 上报尚未上报成功的交易结果
     */
    private void DoReport(){
        // The database manager is opened for this pass only and closed once every row has been
        // handled.
        DBManager dbm=new DBManager(this);
        Cursor cursor = dbm.QueryByReportFail();
        System.out.println("========> doreport :" + cursor.getCount());
        while(cursor.moveToNext()){
            // The Response is returned directly, so each row waits for its request to finish
            // before the cursor moves to the next row.
            Response resp =  AbordRequestUtils.updateWriteStatues(
                    this,
                    cursor.getString(cursor.getColumnIndex("OrderSeq")),
                    "BOARDFINISH",
                    cursor.getString(cursor.getColumnIndex("tac"))
                    );
            // A non-successful HTTP status leaves the row's stored status unchanged.
            if(resp.isSuccessful()){
                try {
                    // The okhttp body can be read only once, so the text is kept in res for both
                    // the parse and the log.
                    String res = resp.body().string();
                    CardAbordUpdateBean updateBean=new CardAbordUpdateBean();
                    Gson gson=new Gson();
                    // Gson yields null for an empty body, which the null checks below cover.
                    updateBean=gson.fromJson(res,updateBean.getClass());
                    // Only a respCode of "0000" inside info.data stores 1; any other code, or a
                    // missing info or data part, stores 0.
                    if(updateBean!=null && updateBean.getInfo()!= null && updateBean.getInfo().getData() != null
                            && "0000".equals(updateBean.getInfo().getData().getRespCode())){
                        UpdateCompleteStatus(dbm, cursor, true);
                        LogUtils.e(getClass().getName(), "=======> Report complete!");
                    }else {
                        UpdateCompleteStatus(dbm, cursor, false);
                        LogUtils.e(getClass().getName(), "=======> Report fail!");
                    }
                    Log.d("update",res);
                } catch (IOException e) {
                    // A failed body read skips the update for this row, and the loop goes on to
                    // the next one.
                    e.printStackTrace();
                }
            }
            // Closed on both paths so each row's connection is released.
            resp.close();
        }
        cursor.close();
        dbm.CloseDB();
    }

    /**
     * Same flow as DoReport against the third table, whose order sequence column is the lowercase
     * "orderseq"; that value is also passed to the update.
     */
    private void DoReportThird(){
        DBManagerThird dbm=new DBManagerThird(this);
        Cursor cursor = dbm.QueryByReportFail();
        System.out.println("========> doreport :" + cursor.getCount());
        while(cursor.moveToNext()){
            Response resp =  AbordRequestUtils.updateWriteStatues(
                    this,
                    cursor.getString(cursor.getColumnIndex("orderseq")),
                    "BOARDFINISH",
                    cursor.getString(cursor.getColumnIndex("tac"))
            );
            if(resp.isSuccessful()){
                try {
                    String res = resp.body().string();
                    // Here the success test is folded straight into the boolean argument rather
                    // than split into two branches.
                    CardAbordUpdateBean updateBean = new Gson().fromJson(res, CardAbordUpdateBean.class);
                    UpdateCompleteStatusThird(dbm, cursor, cursor.getString(cursor.getColumnIndex("orderseq")),
                            updateBean != null && updateBean.getInfo() != null && updateBean.getInfo().getData() != null
                                    && "0000".equals(updateBean.getInfo().getData().getRespCode()));
                    Log.d("update",res);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            resp.close();
        }
        cursor.close();
        dbm.CloseDB();
    }


    /**
     * Passes back the row's current pay status, circle status and tac, so only the completion flag
     * argument (1 for completed, 0 otherwise) depends on the report result.
     */
    private void UpdateCompleteStatus(DBManager dbm, Cursor cursor, boolean isComleted){
        int pay_status, cir_status;
        pay_status = cursor.getInt(cursor.getColumnIndex("OrderPayStatus"));
        cir_status = cursor.getInt(cursor.getColumnIndex("OrderCircleStatus"));
        String orderTac = cursor.getString(cursor.getColumnIndex("tac"));

        try {
            dbm.UpdateStatusByOrderNO(cursor.getString(cursor.getColumnIndex("OrderNO")),
                    pay_status, cir_status, isComleted?1:0,orderTac);
        } catch (DBTypeException e) {
            // The exception is logged and not rethrown, so the caller's loop continues with the
            // next row.
            LogUtils.e(getClass().getName(),"error in update report CompleteStatus : "+e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Variant for DBManagerThird: no pay status is read, and the order sequence comes from the
     * caller instead.
     */
    private void UpdateCompleteStatusThird(DBManagerThird dbm, Cursor cursor,String orderseq, boolean isComleted){
        int  cir_status;
        cir_status = cursor.getInt(cursor.getColumnIndex("OrderCircleStatus"));
        String orderTac = cursor.getString(cursor.getColumnIndex("tac"));

        try {
            // This table's order number column is read as "orderNO", unlike the first table's
            // "OrderNO".
            dbm.UpdateStatusByOrderNO(cursor.getString(cursor.getColumnIndex("orderNO")),
                    orderseq, cir_status, isComleted?1:0,orderTac);
        } catch (DBTypeException e) {
            LogUtils.e(getClass().getName(),"error in update report CompleteStatus : "+e.getMessage());
            e.printStackTrace();
        }
    }

    private void DoReportAnnualRecircle(){
        // Selects rows not yet reported (is_reported 0) whose is_update is 1.
        String params[] = {"0", "1"};
        Cursor cursor = null;
        String orderno,publishcardno;

        try {
            cursor = getContentResolver().query(
                    ConstAnnualCardReCircle.CONTENT_URI,
                    null,
                    "is_reported=? AND is_update=?",
                    params, null);

            // ContentResolver.query may return null, in which case there is nothing to report.
            if(cursor == null) return;

            String key[] = {"orderNO", "orderSeq", "tac", "status_code"};
            // The map and values are reused across rows; each put overwrites the previous row's
            // entry and values is cleared before each update.
            HashMap<String, String> map = new HashMap<>();
            ContentValues values = new ContentValues();
            while(cursor.moveToNext()){
                map.put(key[0], cursor.getString(cursor.getColumnIndex("orderno")));
                map.put(key[1], cursor.getString(cursor.getColumnIndex("orderno")));
                map.put(key[2], "00000000");
                map.put(key[3], "02");

                // A new ProtocolHandler is made per row; only a true result marks the row
                // reported, so a false one keeps it selectable on the next start.
                if(Protocol.SendCircleCompleteReport(this, map, new ProtocolHandler(this))){
                    LogUtils.e(getClass().getName(), "=======> Report complete!");
                    values.clear();
                    values.put("is_reported", "1");
                    orderno = cursor.getString(cursor.getColumnIndex("orderno"));
                    publishcardno = cursor.getString(cursor.getColumnIndex("publishcardno"));
                    // The row is matched by both orderno and publishcardno.
                    updateAnnualRecircleOrder(values, orderno, publishcardno);
                }else {
                    LogUtils.e(getClass().getName(), "=======> Report fail!");
                }
            }
            cursor.close();
        }catch (Exception e){
        e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows updated, or -1 if the update threw.
     */
    private int updateAnnualRecircleOrder(ContentValues values, @NonNull String orderno, @NonNull String publishcardno){
        int res = -1;
        try {
            String params[] = {orderno, publishcardno};
            res = getContentResolver().update(ConstAnnualCardReCircle.CONTENT_URI, values,
                    "orderno=? AND publishcardno=?",
                    params);
        }catch (Exception e){e.printStackTrace();}
        return res;
    }

    private void DoPayConfirm(){
        // Selects rows with isreport 0 and ispayed 1, that is paid orders whose confirmation has
        // not gone through.
        String params[] = {"0", "1"};
        Cursor cursor = null;

        try {
            cursor = getContentResolver().query(
                    ConstBusRentPay.CONTENT_URI,
                    null,
                    "isreport=? AND ispayed=?",
                    params, null);

            if(cursor == null) return;

            ContentValues values = new ContentValues();
            while(cursor.moveToNext()){
                // Each row gets its own envelope: a common part with transaction code
                // "payConfirm", channel "Y" and the login token, and content holding the order
                // number and pay type.
                reqBean<payConfirmBean> reqBean = new reqBean<>();
                commonBean common = new commonBean();
                common.setTxCode("payConfirm");
                common.setTxChan("Y");
                common.setToken(mShareLogin.getToken());


                payConfirmBean res_bean = new payConfirmBean();
                // Copied into a final local because the callback may run after the cursor has
                // moved on or been closed.
                final String orderno = cursor.getString(cursor.getColumnIndex("orderno"));
                String payType = cursor.getString(cursor.getColumnIndex("paytype"));
                res_bean.setOrderNo(orderno);
                res_bean.setPayType(payType);

                reqBean.setCommon(common);
                reqBean.setReqContent(res_bean);
                Gson gson = new Gson();
                // The JSON is only logged; payConfirm receives the bean itself.
                String json = gson.toJson(reqBean);
                LogUtils.e(getClass().getName(), "---> json = " + json);
                request.getInstance().payConfirm(reqBean, new requestCallback<String>() {
                    @Override
                    public void onSuccess(String s, boolean b) {
                        values.clear();
                        values.put("isreport", "1");
                        // Only a successful callback sets isreport to 1; onError changes nothing,
                        // so the row still matches the query on the next start.
                        update_BusRentOrder(orderno, values);
                    }

                    @Override
                    public void onError(String s) {

                    }
                });



            }
            cursor.close();
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // 修改订单的后补信息
    protected int update_BusRentOrder(
            @NonNull
                    String orderno, @NonNull ContentValues values){
        // Stays -1 if the update throws; otherwise holds the number of rows changed.
        int reult = -1;
        try {
            // The update only touches paid rows, the same condition the query in DoPayConfirm
            // uses.
            String params[] = {orderno, "1"};
            reult = getContentResolver().update(
                    ConstBusRentPay.CONTENT_URI, values, "orderno=? AND ispayed=?", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reult;
    }
}
