/*
 * Creates and maintains a local SQLite database with five tables: a shopping cart, user records,
 * two kinds of annual bus card orders and bus rental payment orders. The platform helper calls
 * onCreate when the database has no schema yet, which runs one create method per table, and calls
 * onUpgrade when the stored version is below Version, which runs one drop statement per table. A
 * static block fills five static maps when the class loads, before any instance exists, mapping
 * each column name of a table to itself. Each create method builds its CREATE TABLE statement with
 * a StringBuilder and runs it with execSQL.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper{

	/**
	 * File name used only by the one-argument constructor; the other constructors pass their own
	 * name instead.
	 */
	private static final String DB = "com.prinolix.qrcode.hubei.enshi.nfc.db.store.db";
	/**
	 * Raising this makes the platform call onUpgrade the next time an existing database with a
	 * lower stored version is opened; lowering it below the stored version makes the open fail.
	 */
	private static final int Version = 1;
	
	// 购物车表
	private static final HashMap<String, String> mapShoppingCart = new HashMap<String, String>();
	
	// 用户个人信息表
	private static final HashMap<String, String> mapUser = new HashMap<String, String>();
	
	// 公交年费卡领卡订单
	private static final HashMap<String, String> mapAnnualPay = new HashMap<String, String>();
	
	// 公交年费卡回写订单
	private static final HashMap<String, String> mapAnnualRecircle = new HashMap<String, String>();
	
	// 公交租车支付订单
	private static final HashMap<String, String> mapBusRentPay = new HashMap<String, String>();
	
	static {
		// Runs once at class load, so all five maps are filled before any constructor of this
		// class runs.
		initShoppingCard();
		initUser();
		initAnnualPay();
		initAnnualRecircle();
		initBusRentPay();
	}
	
	/**
	 * The database file is not opened here; the platform opens it, and runs onCreate or onUpgrade,
	 * only when a readable or writable database is first requested.
	 */
	public DBHelper(Context context) {
		super(context, DB, null, Version);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables have no foreign keys between them, so the call order does not matter; because
		// each statement uses IF NOT EXISTS, running it against an existing table leaves that
		// table and its rows unchanged.
		createShoppingCart(db);
		createUser(db);
		createAnnualPay(db);
		createAnnualRecircle(db);
		createBusRentPay(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not read: any version step drops all five tables along
		// with their rows.
		upgradeShoppingCart(db);
		updateUser(db);
		updateAnnualPay(db);
		updateAnnualRecircle(db);
		updateBusRentPay(db);
	}
	
	// shoppingcard
	private static void initShoppingCard() {
		// Each key maps to the identical column name, so looking up any column returns that same
		// name; _ID is the platform's standard row id column.
		mapShoppingCart.put(BaseColumns._ID, BaseColumns._ID);
		mapShoppingCart.put("uid", "uid");
		mapShoppingCart.put("commodity_id", "commodity_id");
		mapShoppingCart.put("commodityname", "commodityname");
		mapShoppingCart.put("generate_time", "generate_time");
		mapShoppingCart.put("orderno", "orderno");
		mapShoppingCart.put("pic_url", "pic_url");
		mapShoppingCart.put("unit_price", "unit_price");
		mapShoppingCart.put("commodity_quantity", "commodity_quantity");
		mapShoppingCart.put("is_selected", "is_selected");
		mapShoppingCart.put("is_payed", "is_payed");
	}
	
	private void createShoppingCart(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// orderno has neither NOT NULL nor a default, so an insert without it stores null. An
		// insert with is_selected = 2 fails the CHECK and raises a constraint error, while an
		// explicit null passes, since SQLite treats a null CHECK result as satisfied.
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append("shoppingcard")
			.append("(")
			.append(BaseColumns._ID)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("uid")
			.append(" VARCHAR(64) NOT NULL,")
			.append("commodity_id")
			.append(" VARCHAR(64) NOT NULL,")
			.append("commodityname")
			.append(" TEXT NOT NULL,")
			.append("generate_time")
			.append(" TIMESTAMP NOT NULL,")
			.append("orderno")
			.append(" VARCHAR(50) ,")
			.append("pic_url")
			.append(" TEXT NOT NULL,")
			.append("unit_price")
			.append(" INTEGER NOT NULL,")
			.append("commodity_quantity")
			.append(" INTEGER DEFAULT 0,")
			.append("is_selected")
			.append(" INTEGER CHECK(is_selected == 0 OR is_selected == 1) DEFAULT 0,")
			.append("is_payed")
			.append(" INTEGER CHECK(is_payed == 0 OR is_payed == 1) DEFAULT 0")
			.append(");");
		db.execSQL(sql.toString());
	}
	
	private void upgradeShoppingCart(SQLiteDatabase db) {
		// IF EXISTS keeps this from failing when the table was never created.
		db.execSQL("DROP TABLE IF EXISTS shoppingcard");
	}
	
	// user
	private static void initUser() {
		mapUser.put(BaseColumns._ID, BaseColumns._ID);
		mapUser.put("userid", "userid");
		mapUser.put("login_time", "login_time");
		mapUser.put("token", "token");
		mapUser.put("uid", "uid");
		mapUser.put("is_login", "is_login");
	}
	
	private void createUser(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// Only userid and login_time are required. token and uid may be null, and is_login takes 0
		// or 1, defaulting to 0.
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append("user")
			.append("(")
			.append(BaseColumns._ID)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("userid")
			.append(" VARCHAR(30) NOT NULL,")
			.append("login_time")
			.append(" TIMESTAMP NOT NULL,")
			.append("token")
			.append(" VARCHAR(64),")
			.append("uid")
			.append(" VARCHAR(64),")
			.append("is_login")
			.append(" INTEGER CHECK(is_login == 0 OR is_login == 1) DEFAULT 0")
			.append(");");
		db.execSQL(sql.toString());
	}
	
	private void updateUser(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS user");
	}
	
	// annual pay
	private static void initAnnualPay() {
		mapAnnualPay.put(BaseColumns._ID, BaseColumns._ID);
		mapAnnualPay.put("physiccardno", "physiccardno");
		mapAnnualPay.put("publishcardno", "publishcardno");
		mapAnnualPay.put("public_info", "public_info");
		mapAnnualPay.put("orderno", "orderno");
		mapAnnualPay.put("money", "money");
		mapAnnualPay.put("ispayed", "ispayed");
		mapAnnualPay.put("isreport", "isreport");
	}
	
	private void createAnnualPay(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// money is stored as text of declared length 16, not as a number; SQLite does not enforce
		// VARCHAR lengths, so a longer string is still stored. physiccardno may be null here,
		// unlike in table_annualcard_recircle.
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append("table_annualcard_pay")
			.append("(")
			.append(BaseColumns._ID)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("physiccardno")
			.append(" VARCHAR(16),")
			.append("publishcardno")
			.append(" VARCHAR(32) NOT NULL,")
			.append("public_info")
			.append(" TEXT,")
			.append("orderno")
			.append(" VARCHAR(60) NOT NULL,")
			.append("money")
			.append(" VARCHAR(16) NOT NULL,")
			.append("ispayed")
			.append(" INTEGER CHECK(ispayed == 0 OR ispayed == 1) DEFAULT 0,")
			.append("isreport")
			.append(" INTEGER CHECK(isreport == 0 OR isreport == 1) DEFAULT 0")
			.append(");");
		db.execSQL(sql.toString());
	}
	
	private void updateAnnualPay(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS table_annualcard_pay");
	}
	
	// annual recircle
	private static void initAnnualRecircle() {
		mapAnnualRecircle.put(BaseColumns._ID, BaseColumns._ID);
		mapAnnualRecircle.put("physiccardno", "physiccardno");
		mapAnnualRecircle.put("publishcardno", "publishcardno");
		mapAnnualRecircle.put("public_info", "public_info");
		mapAnnualRecircle.put("orderno", "orderno");
		mapAnnualRecircle.put("random", "random");
		mapAnnualRecircle.put("validdate", "validdate");
		mapAnnualRecircle.put("public_info_new", "public_info_new");
		mapAnnualRecircle.put("is_update", "is_update");
		mapAnnualRecircle.put("is_reported", "is_reported");
	}
	
	private void createAnnualRecircle(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// random and public_info are required here, while validdate and public_info_new may be
		// null; is_update and is_reported take 0 or 1, defaulting to 0.
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append("table_annualcard_recircle")
			.append("(")
			.append(BaseColumns._ID)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("physiccardno")
			.append(" VARCHAR(16) NOT NULL,")
			.append("publishcardno")
			.append(" VARCHAR(32) NOT NULL,")
			.append("public_info")
			.append(" TEXT NOT NULL,")
			.append("orderno")
			.append(" VARCHAR(60) NOT NULL,")
			.append("random")
			.append(" VARCHAR(16) NOT NULL,")
			.append("validdate")
			.append(" VARCHAR(16),")
			.append("public_info_new")
			.append(" TEXT,")
			.append("is_update")
			.append(" INTEGER CHECK(is_update == 0 OR is_update == 1) DEFAULT 0,")
			.append("is_reported")
			.append(" INTEGER CHECK(is_reported == 0 OR is_reported == 1) DEFAULT 0")
			.append(");");
		db.execSQL(sql.toString());
	}
	
	private void updateAnnualRecircle(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS table_annualcard_recircle");
	}
	
	// bus rent pay
		private static void initBusRentPay() {
			mapBusRentPay.put(BaseColumns._ID, BaseColumns._ID);
			mapBusRentPay.put("productOfferId", "productOfferId");
			mapBusRentPay.put("orderno", "orderno");
			mapBusRentPay.put("money", "money");
			mapBusRentPay.put("linkname", "linkname");
			mapBusRentPay.put("linkphone", "linkphone");
			mapBusRentPay.put("paytype", "paytype");
			mapBusRentPay.put("ispayed", "ispayed");
			mapBusRentPay.put("isreport", "isreport");
		}
		
		private void createBusRentPay(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder();
			// AUTOINCREMENT keeps _id values increasing and never reuses an id freed by a delete;
			// ispayed and isreport follow the same 0-or-1 rule as in table_annualcard_pay.
			sql.append("CREATE TABLE IF NOT EXISTS ")
				.append("table_busrentpay")
				.append("(")
				.append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("productOfferId")
				.append(" VARCHAR(64) NOT NULL,")
				.append("orderno")
				.append(" VARCHAR(64) NOT NULL,")
				.append("money")
				.append(" VARCHAR(16) NOT NULL,")
				.append("linkname")
				.append(" TEXT,")
				.append("linkphone")
				.append(" VARCHAR(22),")
				.append("paytype")
				.append(" VARCHAR(4),")
				.append("ispayed")
				.append(" INTEGER CHECK(ispayed == 0 OR ispayed == 1) DEFAULT 0,")
				.append("isreport")
				.append(" INTEGER CHECK(isreport == 0 OR isreport == 1) DEFAULT 0")
				.append(");");
			db.execSQL(sql.toString());
		}
			
		private void updateBusRentPay(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS table_busrentpay");
		}
}
