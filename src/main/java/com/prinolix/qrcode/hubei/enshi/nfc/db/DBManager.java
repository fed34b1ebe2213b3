/*
 * Wraps one writable SQLite database from DB_SqliteCharge and keeps order rows in PayCircleTable,
 * each with a pay, circle and complete status that the queries compare as 1 or 0. InsertItem adds
 * a row only when its OrderNO is not already there, UpdateStatusByOrderNO moves an order's
 * statuses along, and every Query method picks rows by status and card, oldest _id first.
 * UpdateOrderStatus_FromBack marks a paid but circle-failed row with the FROMBACK text, which
 * QueryCircleFailByPublishCardID_FromBack then filters on. All methods share the one handle opened
 * in the constructor, so CloseDB must be the last call.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

/**
 * 主要功能：对数据库操作的包装 包含的方法： 1 添加 2 查询 3 更新
 */
public class DBManager {

    private static final String TAG = "DbManager";

    private DB_SqliteCharge DbHelper;
    private SQLiteDatabase db;

    public DBManager(Context context) {
        DbHelper = new DB_SqliteCharge(context);
        // Opened here, at construction, and reused by every method until CloseDB.
        db = DbHelper.getWritableDatabase();
    }

    /**
     * 功能：关闭数据库
     */
    public void CloseDB() {
        // After this, any query or update through this instance fails because the handle is
        // closed; create a new DBManager to go on.
        db.close();
    }

    /**
     * 功能：插入数据进表格
     */
    public void InsertItem(DBPayItemHolder Holder) {

        // 先查一下这个orderno是否已经存在
        Cursor cursor = QueryByOrderNO(Holder.getsOrderNO());
        // A duplicate OrderNO ends the call with a log line only: the existing row is neither
        // changed nor replaced, so a retry with new values for the same order has no effect.
        int number = cursor.getCount();
        if (number != 0) {// 已经存在了 则返回
            // Moves to the first matching row, which is needed before OrderTime can be read for
            // the log.
            cursor.moveToNext();
            LogUtils.e(this.getClass().getName(), "--> insert db " + " time = " + cursor.getString(cursor.getColumnIndex("OrderTime")) + " orderno = " + Holder.getsOrderNO());
            cursor.close();
            return;
        } else {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("OrderTime", Holder.getsOrderTime());
            values.put("OrderNO", Holder.getsOrderNO());
            values.put("OrderSeq", Holder.getsOrderSeq());
            values.put("OrderAmount", Holder.getsOrderAmount());
            values.put("PayMethod", Holder.getsPayMethod());
            values.put("publish_card_id", Holder.getsPublishCardId());
            values.put("OrderPayStatus", Holder.isOrderPayStatus());
            values.put("OrderCircleStatus", Holder.isOrderCircleStatus());
            values.put("OrderCompleteStatus", Holder.isOrderCompleteStatus());
            values.put("tac", Holder.getsTac());
            values.put("bankTN", Holder.getsBankTN());
            // 插入数据库
            try {
                // The SQLException is printed and passed on, so the caller knows no row was
                // written.
                db.insertOrThrow("PayCircleTable", null, values);
            } catch (SQLException e) {
                e.printStackTrace();
                throw e;
            }

            // Logs every row of the table after each insert, so the cost of an insert grows with
            // the size of the table.
            Cursor cursorNow = QueryAll();
            while (cursorNow.moveToNext()) {
                LogUtils.e(this.getClass().getName(),
                        "----> OrderTime = " + cursorNow.getString(cursorNow.getColumnIndex("OrderTime"))
                                + "\n----> OrderNO = " + cursorNow.getString(cursorNow.getColumnIndex("OrderNO"))
                                + "\n----> OrderSeq = " + cursorNow.getString(cursorNow.getColumnIndex("OrderSeq"))
                                + "\n----> OrderAmount = " + cursorNow.getString(cursorNow.getColumnIndex("OrderAmount"))
                                + "\n----> PayMethod = " + cursorNow.getString(cursorNow.getColumnIndex("PayMethod"))
                                + "\n----> PublishCardId = " + cursorNow.getString(cursorNow.getColumnIndex("publish_card_id"))
                                + "\n----> OrderPayStatus = " + cursorNow.getInt(cursorNow.getColumnIndex("OrderPayStatus"))
                                + "\n----> OrderCircleStatus = " + cursorNow.getInt(cursorNow.getColumnIndex("OrderCircleStatus"))
                                + "\n----> OrderCompleteStatus = " + cursorNow.getInt(cursorNow.getColumnIndex("OrderCompleteStatus"))
                );
            }
            cursorNow.close();

        }// inner else

    }// InsertItem

    /**
     * 功能：根据orderno查询
     */
    public Cursor QueryByOrderNO(String sQueryString) {
        // Appending an empty string turns a null order number into the text "null", so no null
        // argument is bound to the query and the call only matches a row whose OrderNO is that
        // text.
        String[] args = {sQueryString + ""};
        // The caller owns the returned cursor and must close it; rows come oldest _id first.
        Cursor cursor = db.query("PayCircleTable", null,
                "OrderNO=?", args, null, null, "_id ASC");

        return cursor;
    }

    /**
     * 功能：查询所有
     */
    public Cursor QueryAll() {
        Cursor cursor = db.query("PayCircleTable", null,
                null, null, null, null, "_id ASC");

        return cursor;
    }

    /**
     * 功能：查询支付成功、圈存成功但上报未完成的记录
     */
    public Cursor QueryByReportFail() {
        // The three arguments bind in the same order as the columns in the selection below, so
        // changing one list means changing the other.
        String[] args = { "1", "1", "0" };
        String selection = "OrderPayStatus=? AND "
                + "OrderCircleStatus=? AND "
                + "OrderCompleteStatus=?";
        Cursor cursor = db.query("PayCircleTable", null, selection,
                args, null, null, "_id ASC");
        return cursor;
    }

    /**
     * 功能：查询特定卡，支付成功、圈存失败、上报未完成的记录
     */
    public Cursor QueryCircleFailByPublishCardID(String publishCardID) {
        // Card id comes first, then pay 1, circle 0 and complete 0, matching the four placeholders
        // in order; a row for that card that is already circled or reported is left out.
        String[] args = { publishCardID, "1", "0", "0" };
        String selection = "publish_card_id=? AND "
                + "OrderPayStatus=? AND "
                + "OrderCircleStatus=? AND "
                + "OrderCompleteStatus=?";
        Cursor cursor = db.query("PayCircleTable", null, selection,
                args, null, null, "_id ASC");
        return cursor;
    }

    /**
     * 功能：更新状态，状态值只能是0或1
     */
    public void UpdateStatusByOrderNO(String sOrderNO, int ipayStatus, int icircleStatus, int icompleteStatus, String TAC)
            throws DBTypeException, IllegalArgumentException {
        // All three values are checked before the database is read, so a bad value such as 2
        // throws DBTypeException and nothing is looked up or written.
        if (0 != ipayStatus && 1 != ipayStatus)
            throw new DBTypeException("sqlite do not have boolean type, user int define int , so must input 0 or 1!");
        if (0 != icircleStatus && 1 != icircleStatus)
            throw new DBTypeException("sqlite do not have boolean type, user int define int , so must input 0 or 1!");
        if (0 != icompleteStatus && 1 != icompleteStatus)
            throw new DBTypeException("sqlite do not have boolean type, user int define int , so must input 0 or 1!");

        Cursor cursor = QueryByOrderNO(sOrderNO);
        // An unknown order number is only logged, and no exception tells the caller that nothing
        // was updated.
        if (cursor.getCount() == 0) {
            LogUtils.e(TAG, "find null" + sOrderNO);
            cursor.close();
            return;
        }
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("OrderPayStatus", ipayStatus);
        cv.put("OrderCircleStatus", icircleStatus);
        cv.put("OrderCompleteStatus", icompleteStatus);
        // TAC is written only when circle status is 1; with 0 the stored tac is left as it was,
        // not cleared. Example: ("A1", 1, 1, 0, "") throws IllegalArgumentException before the
        // update, so the row keeps its old statuses.
        if (1 == icircleStatus) {
            if (TAC == null || "".equals(TAC))
                throw new IllegalArgumentException(
                        "tac can not be null or empty when circle is complete!");
            cv.put("tac", TAC);
        }
        String where = "OrderNO=?";
        String[] whereValue = { sOrderNO };
        // Changes every row with this OrderNO; InsertItem keeps that to one row as long as all
        // inserts go through it.
        int ret = db.update("PayCircleTable", cv, where, whereValue);
        LogUtils.e(TAG, "update row = " + ret);
    }

    /**
     * 将圈存未完成的对应记录标记为FROMBACK
     */
    public void UpdateOrderStatus_FromBack(String orderNo, String payMethod, String orderAmount, String publishCardNo) {
        // The lookup needs a paid, circle-failed, unreported row for this card and order; if none
        // exists, the row is not marked.
        Cursor cursor = QueryCircleFailByPublishCardIDAndOrderNO(publishCardNo, orderNo);
        if (cursor.getCount() == 0) {
            LogUtils.e(TAG, "find null" + orderNo);
            cursor.close();
            return;
        }

        // Prints the matched rows to standard output, reading the FROMBACK column as well.
        while (cursor.moveToNext()) {
            System.out.println(
                    "----> OrderTime = " + cursor.getString(cursor.getColumnIndex("OrderTime"))
                            + "\n----> OrderNO = " + cursor.getString(cursor.getColumnIndex("OrderNO"))
                            + "\n----> OrderSeq = " + cursor.getString(cursor.getColumnIndex("OrderSeq"))
                            + "\n----> OrderAmount = " + cursor.getString(cursor.getColumnIndex("OrderAmount"))
                            + "\n----> PayMethod = " + cursor.getString(cursor.getColumnIndex("PayMethod"))
                            + "\n----> PublishCardId = " + cursor.getString(cursor.getColumnIndex("publish_card_id"))
                            + "\n----> OrderPayStatus = " + cursor.getInt(cursor.getColumnIndex("OrderPayStatus"))
                            + "\n----> OrderCircleStatus = " + cursor.getInt(cursor.getColumnIndex("OrderCircleStatus"))
                            + "\n----> OrderCompleteStatus = " + cursor.getInt(cursor.getColumnIndex("OrderCompleteStatus"))
                            + "\n----> BankTN = " + cursor.getString(cursor.getColumnIndex("bankTN"))
                            + "\n----> FromBack = " + cursor.getString(cursor.getColumnIndex("FROMBACK"))
            );
        }

        System.out.println("====>" + orderNo + "_" + payMethod + "_" + orderAmount + "_" + publishCardNo);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("FROMBACK", "FROMBACK");

        // The update matches on order number, payment method, amount and card but not on the
        // status columns, so if the stored method or amount differs from the arguments, ret is 0
        // and nothing is marked.
        String where = "OrderNO=?" + " AND " +
                "PayMethod=?" + " AND " +
                "OrderAmount=?" + " AND " +
                "publish_card_id=?";
        String[] whereValue = {orderNo, payMethod, orderAmount, publishCardNo};
        int ret = db.update("PayCircleTable", cv, where, whereValue);
        LogUtils.e(TAG, "update row from back = " + ret);
    }

    /**
     * 功能：查询特定卡，特定订单号，支付成功、圈存失败、上报未完成的记录
     */
    public Cursor QueryCircleFailByPublishCardIDAndOrderNO(String publishCardID, String orderNumber) {
        // Uses the same status filter as QueryCircleFailByPublishCardID, narrowed to one order
        // number, with arguments in placeholder order.
        String[] args = { publishCardID, orderNumber, "1", "0", "0" };
        String selection = "publish_card_id=? AND "
                + "OrderNO=? AND "
                + "OrderPayStatus=? AND "
                + "OrderCircleStatus=? AND "
                + "OrderCompleteStatus=?";
        Cursor cursor = db.query("PayCircleTable", null, selection,
                args, null, null, "_id ASC");
        return cursor;
    }

    /**
     * 功能：查询特定卡，支付成功、圈存失败、上报未完成且已标记FROMBACK的记录
     */
    public Cursor QueryCircleFailByPublishCardID_FromBack(String publishCardID) {
        // Adds the FROMBACK marker to the card and status filter, so only rows marked by
        // UpdateOrderStatus_FromBack that are still circle-failed are returned.
        String[] args = {publishCardID, "1", "0", "0", "FROMBACK"};
        String selection = "publish_card_id=? AND "
                + "OrderPayStatus=? AND "
                + "OrderCircleStatus=? AND "
                + "OrderCompleteStatus=? AND "
                + "FROMBACK=?";
        Cursor cursor = db.query("PayCircleTable", null, selection, args, null, null, "_id ASC");
        return cursor;
    }
}
