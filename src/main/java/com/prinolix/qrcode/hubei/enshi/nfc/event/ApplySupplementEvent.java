/*
 * Carries the card and order data for a request to create or query a supplement order while a card
 * is present. Each of its thirteen fields has a plain getter and setter with no checks, so any
 * value, including null, is stored as given.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.event;

/**
 * 通知新增\查询补卡订单（有卡）
 *
 */
public class ApplySupplementEvent {

	private String appFile;
	private String baseFile;
	private String cardArea;
	private String cardHome;
	private String ccount;
	private String csn;
	private String encryType;
	private String isam;
	private String plateOrderId;
	private String qcInit;
	/**
	 * This is the only numeric field: left unset it reads 0, while unset string fields read null.
	 */
	private int reciveMoney;
	private String terminalOrderNo;
	/**
	 * Preset to "02", so getTermianlType returns that value unless setTermianlType is called, even
	 * if it is called with null.
	 */
	private String termianlType = "02";
	
	public String getAppFile() {
		return appFile;
	}
	public void setAppFile(String appFile) {
		this.appFile = appFile;
	}
	public String getBaseFile() {
		return baseFile;
	}
	public void setBaseFile(String baseFile) {
		this.baseFile = baseFile;
	}
	public String getCardArea() {
		return cardArea;
	}
	public void setCardArea(String cardArea) {
		this.cardArea = cardArea;
	}
	public String getCardHome() {
		return cardHome;
	}
	public void setCardHome(String cardHome) {
		this.cardHome = cardHome;
	}
	public String getCcount() {
		return ccount;
	}
	public void setCcount(String ccount) {
		this.ccount = ccount;
	}
	public String getCsn() {
		return csn;
	}
	public void setCsn(String csn) {
		this.csn = csn;
	}
	public String getEncryType() {
		return encryType;
	}
	public void setEncryType(String encryType) {
		this.encryType = encryType;
	}
	public String getIsam() {
		return isam;
	}
	public void setIsam(String isam) {
		this.isam = isam;
	}
	public String getPlateOrderId() {
		return plateOrderId;
	}
	public void setPlateOrderId(String plateOrderId) {
		this.plateOrderId = plateOrderId;
	}
	public String getQcInit() {
		return qcInit;
	}
	public void setQcInit(String qcInit) {
		this.qcInit = qcInit;
	}
	public int getReciveMoney() {
		return reciveMoney;
	}
	public void setReciveMoney(int reciveMoney) {
		this.reciveMoney = reciveMoney;
	}
	public String getTerminalOrderNo() {
		return terminalOrderNo;
	}
	public void setTerminalOrderNo(String terminalOrderNo) {
		this.terminalOrderNo = terminalOrderNo;
	}
	public String getTermianlType() {
		return termianlType;
	}
	public void setTermianlType(String termianlType) {
		this.termianlType = termianlType;
	}

}
