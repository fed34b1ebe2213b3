/*
 * Holds one pay-and-load order as plain fields: time, numbers and amount as text, three progress
 * flags, and bank and TAC strings.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db;

/** One row of PayCircleTable. */
public class DBPayItemHolder {
	/**
	 * Kept as text in whatever format the writer chose; nothing here parses it.
	 */
	private String sOrderTime;
	private String sOrderNO;
	private String sOrderSeq;
	/**
	 * Text, not a number, so any arithmetic needs parsing first.
	 */
	private String sOrderAmount;
	private String sPayMethod;
	private String sPublishCardId;
	/**
	 * The three progress flags start false on a new holder and move independently; this class does
	 * not enforce an order between them.
	 */
	private boolean OrderPayStatus;
	private boolean OrderCircleStatus;
	private boolean OrderCompleteStatus;
	private String sTac;
	private String sBankTN;
	private boolean sFromBack;

	public String getsOrderTime() { return sOrderTime; }
	public void setsOrderTime(String s) { sOrderTime = s; }
	public String getsOrderNO() { return sOrderNO; }
	public void setsOrderNO(String s) { sOrderNO = s; }
	public String getsOrderSeq() { return sOrderSeq; }
	public void setsOrderSeq(String s) { sOrderSeq = s; }
	public String getsOrderAmount() { return sOrderAmount; }
	public void setsOrderAmount(String s) { sOrderAmount = s; }
	public String getsPayMethod() { return sPayMethod; }
	public void setsPayMethod(String s) { sPayMethod = s; }
	public String getsPublishCardId() { return sPublishCardId; }
	public void setsPublishCardId(String s) { sPublishCardId = s; }
	public boolean isOrderPayStatus() { return OrderPayStatus; }
	public void setiOrderPayStatus(boolean b) { OrderPayStatus = b; }
	public boolean isOrderCircleStatus() { return OrderCircleStatus; }
	public boolean isOrderCompleteStatus() { return OrderCompleteStatus; }
	public String getsTac() { return sTac; }
	public String getsBankTN() { return sBankTN; }
	public void setsBankTN(String s) { sBankTN = s; }
	public void setsFromBack(boolean b) { sFromBack = b; }
}
