/*
 * Creates the SQLite file holding both load-order tables on first open. Each table gets an
 * autoincrement _id and integer status columns that start at 0.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The card load orders: PayCircleTable (own top-ups) and ThirdPayTable (cloud top-ups loaded by supplement). */
public class DB_SqliteCharge extends SQLiteOpenHelper {
	private static final String DB = "com.prinolix.qrcode.hubei.enshi.nfc.db.charge.db";

	public DB_SqliteCharge(Context context) {
		// A null factory means the default cursor; version 1 is the number that onUpgrade would
		// compare against.
		super(context, DB, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets the statement run against a file that already has the table without
		// failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS PayCircleTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " OrderTime TEXT, OrderNO TEXT, OrderSeq TEXT, OrderAmount TEXT, PayMethod TEXT,"
				+ " publish_card_id TEXT, OrderPayStatus INTEGER DEFAULT 0, OrderCircleStatus INTEGER DEFAULT 0,"
				+ " OrderCompleteStatus INTEGER DEFAULT 0, tac TEXT, bankTN TEXT, FROMBACK TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS ThirdPayTable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " order_time TEXT, orderNO TEXT, orderseq TEXT, orderamount TEXT, publishcardNO TEXT,"
				+ " bankcardid TEXT, OrderCircleStatus INTEGER DEFAULT 0, OrderCompleteStatus INTEGER DEFAULT 0, tac TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
