/*
 * Holds one ThirdPayTable order as plain fields filled through setters, and does no database work
 * itself. Status_Circle, Status_Circle_Report and Tac have no setters here, so they keep their
 * Java defaults (0, 0 and null) unless something outside this class sets them.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db;

/** One row of ThirdPayTable; new rows are neither loaded nor reported. */
public class DBThirdItemHolder {
	private String Order_Time;
	private String Order_NO;
	private String Order_Seq;
	private String Order_Amount;
	private String Publish_CardNO;
	private String BankCardID;
	private int Status_Circle;
	private int Status_Circle_Report;
	private String Tac;

	public String getOrder_Time() { return Order_Time; }
	public void setOrder_Time(String order_Time) { Order_Time = order_Time; }
	public String getOrder_NO() { return Order_NO; }
	public void setOrder_NO(String order_NO) { Order_NO = order_NO; }
	public String getOrder_Seq() { return Order_Seq; }
	public void setOrder_Seq(String order_Seq) { Order_Seq = order_Seq; }
	public String getOrder_Amount() { return Order_Amount; }
	public void setOrder_Amount(String order_Amount) { Order_Amount = order_Amount; }
	public String getPublish_CardNO() { return Publish_CardNO; }
	public void setPublish_CardNO(String publish_CardNO) { Publish_CardNO = publish_CardNO; }
	public String getBankCardID() { return BankCardID; }
	public void setBankCardID(String bankCardID) { BankCardID = bankCardID; }
	public int getStatus_Circle() { return Status_Circle; }
	public int getStatus_Circle_Report() { return Status_Circle_Report; }
	public String getTac() { return Tac; }

	@Override
	public String toString() {
		// Only for logs: Order_Time, BankCardID and Tac are left out, and null fields print as the
		// text "null".
		return "DBThirdItemHolder{orderNO=" + Order_NO + ", orderSeq=" + Order_Seq + ", amount=" + Order_Amount
				+ ", cardNO=" + Publish_CardNO + ", circle=" + Status_Circle + ", report=" + Status_Circle_Report + "}";
	}
}
