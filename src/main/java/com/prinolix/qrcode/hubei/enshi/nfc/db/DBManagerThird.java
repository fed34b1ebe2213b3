/*
 * Keeps order rows in ThirdPayTable through the same DB_SqliteCharge helper and one writable
 * handle opened at construction. Unlike DBManager, it tracks only a circle status and a complete
 * status, with no pay status, and it stores a bank card id but no pay method. InsertItem adds a
 * row only for an orderNO not yet stored, QueryByReportFail finds rows with circle 1 and complete
 * 0, and UpdateStatusByOrderNO changes an order's statuses, sequence and tac. Callers must close
 * the cursors returned, and CloseDB ends use of the instance.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

public class DBManagerThird  {
	
	private static final String TAG = "DbManager_Third";

	private DB_SqliteCharge DbHelper;
	private SQLiteDatabase db;

	public DBManagerThird(Context context) {
		DbHelper = new DB_SqliteCharge(context);
		db = DbHelper.getWritableDatabase();
	}

	/**
	 * 功能：关闭数据库
	 */
	public void CloseDB() {
		db.close();
	}

	/**
	 * 功能：插入数据进表格
	 */
	public void InsertItem(DBThirdItemHolder Holder) throws SQLException {

		// 先查一下这个orderno是否已经存在
		Cursor cursor = QueryByOrderNO(Holder.getOrder_NO());

		// An existing orderNO ends the call after its order_time is logged, and the stored row is
		// not updated with the new values.
		int number = cursor.getCount();
		if (number != 0) {// 已经存在记录 则返回

			// Moves to the first match so order_time can be read.
			cursor.moveToNext();
			
			Log.d("insert db", " time " + cursor.getString(cursor.getColumnIndex("order_time")));
			Log.d("insert db", "order time " + cursor.getString(cursor.getColumnIndex("order_time")));

			cursor.close();
			return;
		} else {
			cursor.close();
			
			ContentValues values = new ContentValues();
			values.put("order_time", Holder.getOrder_Time());
			values.put("orderNO", Holder.getOrder_NO());
			values.put("orderseq", Holder.getOrder_Seq());
			values.put("orderamount", Holder.getOrder_Amount());
			values.put("publishcardNO", Holder.getPublish_CardNO());
			values.put("bankcardid", Holder.getBankCardID());
			
			values.put("OrderCircleStatus", Holder.getStatus_Circle());
			values.put("OrderCompleteStatus", Holder.getStatus_Circle_Report());
			
			values.put("tac", Holder.getTac());

			
			// 插入数据库
			try {
				// insertOrThrow's exception is printed here and passed on to the caller, as the
				// throws clause says.
				db.insertOrThrow("ThirdPayTable", null, values);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			}
			
			
		// Reads the whole table, unordered, after each insert only for logging; the count appended
		// to each line is the number of rows in the table, not the number of duplicates.
		Cursor CursorNow = db.query("ThirdPayTable", null, null, null, null, null, null);
		while (CursorNow.moveToNext()) 
		{
				LogUtils.e(this.getClass().getName(), "----> OrderTime =  "
						+ CursorNow.getString(CursorNow.getColumnIndex("order_time"))
						+ "\n----> OrderNO =  "
						+ CursorNow.getString(CursorNow.getColumnIndex("orderNO"))
						+ "\n----> OrderSeq =  "
						+ CursorNow.getString(CursorNow.getColumnIndex("orderseq"))
						+ "\n----> OrderAmount = "
						+ CursorNow.getString(CursorNow.getColumnIndex("orderamount"))
						+ "\n----> PublishCardNO = "
						+ CursorNow.getString(CursorNow.getColumnIndex("publishcardNO"))
						+ "\n----> CircleStatus = "
						+ CursorNow.getString(CursorNow.getColumnIndex("OrderCircleStatus"))
						+ "\n----> ReportStatus = "
						+ CursorNow.getString(CursorNow.getColumnIndex("OrderCompleteStatus"))
						+ "\n----> TAC = "
						+ CursorNow.getString(CursorNow.getColumnIndex("tac"))
						+ "\nsame nuber: "+ CursorNow.getCount());
		}
		CursorNow.close();
		

		}// inner else

	}// InsertItem

	/**
	 * 功能：根据orderno查询
	 */
	public Cursor QueryByOrderNO(String sQueryString) {
		// A null order number becomes the text "null" here, so no null is bound to the query.
		String[] args = { sQueryString + "" };
		Cursor cursor = db.query("ThirdPayTable", null,
				"orderNO=?", args, null, null, "_id ASC");

		return cursor;
	}

	/**
	 * 功能：查询圈存成功但上报未完成的记录
	 */
	public Cursor QueryByReportFail() {
		// Filters on the two status columns only and does not check a pay status, unlike
		// DBManager.QueryByReportFail.
		String[] args = { "1", "0" };
		String selection = "OrderCircleStatus=? AND " 
				+ "OrderCompleteStatus"
				+ "=?";
		Cursor cursor = db.query("ThirdPayTable", null, selection, args, null, null, "_id ASC");
		return cursor;
	}

	/**
	 * 功能：更新状态，状态值只能是0或1
	 */
	public void UpdateStatusByOrderNO(String sOrderNO, String orderseq, int icircleStatus, int icompleteStatus, String TAC)
			throws DBTypeException, IllegalArgumentException {


		// Both statuses are checked before any read, so a value like 2 throws DBTypeException with
		// no database access.
		if (0 != icircleStatus && 1 != icircleStatus)
			throw new DBTypeException("sqlite do not have boolean type, user int define int , so must input 0 or 1!");
		if (0 != icompleteStatus && 1 != icompleteStatus)
			throw new DBTypeException("sqlite do not have boolean type, user int define int , so must input 0 or 1!");

		Cursor cursor = QueryByOrderNO(sOrderNO);
		// An unknown orderNO is only logged, and the method returns without an error.
		if (cursor.getCount() == 0) {
			LogUtils.e(TAG, "find null" + sOrderNO);
			cursor.close();
			return;
		}
		cursor.close();

		ContentValues cv = new ContentValues();

		cv.put("OrderCircleStatus", icircleStatus);
		cv.put("OrderCompleteStatus", icompleteStatus);
		// orderseq is overwritten on every call, even with null if null is passed, whatever the
		// statuses are.
		cv.put("orderseq", orderseq);

		// tac is required and written only for circle status 1; otherwise the stored tac is kept.
		// Example: circle status 1 with TAC "" throws IllegalArgumentException, and nothing is
		// written.
		if (1 == icircleStatus) {
			if (TAC == null || "".equals(TAC))
				throw new IllegalArgumentException(
						"tac can not be null or empty when circle is complete!");
			cv.put("tac", TAC);
		}
		String where = "orderNO=?";
		String[] whereValue = { sOrderNO };
		int ret = db.update("ThirdPayTable", cv, where, whereValue);
		LogUtils.e(TAG, "update row = " + ret);
	}
}
