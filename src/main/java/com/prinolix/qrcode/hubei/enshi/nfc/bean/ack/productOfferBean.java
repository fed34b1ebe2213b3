/*
 * Holds one product offer record as 27 text fields, with a getter and setter for each and a
 * toString that prints every field in declaration order. Nothing is parsed or checked: prices,
 * counts, flags and times stay strings exactly as set, and any field not set stays null. It is
 * Serializable, so a whole record can be passed wherever Java serialization is used.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

import java.io.Serializable;

public class productOfferBean implements Serializable {
	/**
	 * With this version id kept fixed, instances serialized before a field is added or removed
	 * still deserialize, and new fields come back null.
	 */
	private static final long serialVersionUID = 6669501278007590232L;

	/**
	 * Kept as text with no date format applied, so comparing or sorting by time needs parsing by
	 * the caller.
	 */
	private String createTime;

	/**
	 * extendColumn1 and extendColumn2 are plain strings with no format applied here.
	 */
	private String extendColumn1;

	private String extendColumn2;

	/**
	 * imageCode through imageCode5 are six independent strings with no list or count, so code that
	 * reads them must check each one for null separately.
	 */
	private String imageCode;

	private String imageCode1;

	private String imageCode2;

	private String imageCode3;

	private String imageCode4;

	private String imageCode5;

	/**
	 * This flag is a string, not a boolean, and its allowed values are not checked here.
	 */
	private String integralFlag;

	private String merchantId;

	private String offerType;

	private String operator;

	/**
	 * originalPrice, realPrice and settleAccountPrice are text, so the caller must turn them into
	 * numbers and handle null or malformed values.
	 */
	private String originalPrice;

	private String priceMethod;

	private String priceType;

	private String productOfferDesc;

	private String productOfferId;

	private String productOfferName;

	private String realPrice;

	/**
	 * saleState and state are separate fields, and setting one does not change the other.
	 */
	private String saleState;

	private String salesDesc;

	/**
	 * salesNumber and storeNumber are strings too, so arithmetic on them needs parsing first.
	 */
	private String salesNumber;

	private String settleAccountPrice;

	private String state;

	private String storeNumber;

	private String updateTime;

	/**
	 * Prints all 27 fields in declaration order, each in single quotes, so a null field shows as
	 * 'null'; a field added later must also be added here to appear.
	 */
	@Override
	public String toString() {
		return "productOfferBean{" +
				"createTime='" + createTime + '\'' +
				", extendColumn1='" + extendColumn1 + '\'' +
				", extendColumn2='" + extendColumn2 + '\'' +
				", imageCode='" + imageCode + '\'' +
				", imageCode1='" + imageCode1 + '\'' +
				", imageCode2='" + imageCode2 + '\'' +
				", imageCode3='" + imageCode3 + '\'' +
				", imageCode4='" + imageCode4 + '\'' +
				", imageCode5='" + imageCode5 + '\'' +
				", integralFlag='" + integralFlag + '\'' +
				", merchantId='" + merchantId + '\'' +
				", offerType='" + offerType + '\'' +
				", operator='" + operator + '\'' +
				", originalPrice='" + originalPrice + '\'' +
				", priceMethod='" + priceMethod + '\'' +
				", priceType='" + priceType + '\'' +
				", productOfferDesc='" + productOfferDesc + '\'' +
				", productOfferId='" + productOfferId + '\'' +
				", productOfferName='" + productOfferName + '\'' +
				", realPrice='" + realPrice + '\'' +
				", saleState='" + saleState + '\'' +
				", salesDesc='" + salesDesc + '\'' +
				", salesNumber='" + salesNumber + '\'' +
				", settleAccountPrice='" + settleAccountPrice + '\'' +
				", state='" + state + '\'' +
				", storeNumber='" + storeNumber + '\'' +
				", updateTime='" + updateTime + '\'' +
				'}';
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getExtendColumn1() {
		return extendColumn1;
	}

	public void setExtendColumn1(String extendColumn1) {
		this.extendColumn1 = extendColumn1;
	}

	public String getExtendColumn2() {
		return extendColumn2;
	}

	public void setExtendColumn2(String extendColumn2) {
		this.extendColumn2 = extendColumn2;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public String getImageCode1() {
		return imageCode1;
	}

	public void setImageCode1(String imageCode1) {
		this.imageCode1 = imageCode1;
	}

	public String getImageCode2() {
		return imageCode2;
	}

	public void setImageCode2(String imageCode2) {
		this.imageCode2 = imageCode2;
	}

	public String getImageCode3() {
		return imageCode3;
	}

	public void setImageCode3(String imageCode3) {
		this.imageCode3 = imageCode3;
	}

	public String getImageCode4() {
		return imageCode4;
	}

	public void setImageCode4(String imageCode4) {
		this.imageCode4 = imageCode4;
	}

	public String getImageCode5() {
		return imageCode5;
	}

	public void setImageCode5(String imageCode5) {
		this.imageCode5 = imageCode5;
	}

	public String getIntegralFlag() {
		return integralFlag;
	}

	public void setIntegralFlag(String integralFlag) {
		this.integralFlag = integralFlag;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getOfferType() {
		return offerType;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Returns the stored string unchanged, or null if it was never set.
	 */
	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getPriceMethod() {
		return priceMethod;
	}

	public void setPriceMethod(String priceMethod) {
		this.priceMethod = priceMethod;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getProductOfferDesc() {
		return productOfferDesc;
	}

	public void setProductOfferDesc(String productOfferDesc) {
		this.productOfferDesc = productOfferDesc;
	}

	public String getProductOfferId() {
		return productOfferId;
	}

	public void setProductOfferId(String productOfferId) {
		this.productOfferId = productOfferId;
	}

	public String getProductOfferName() {
		return productOfferName;
	}

	public void setProductOfferName(String productOfferName) {
		this.productOfferName = productOfferName;
	}

	public String getRealPrice() {
		return realPrice;
	}

	/**
	 * Stores the value as given and accepts an empty or non-numeric string.
	 */
	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public String getSaleState() {
		return saleState;
	}

	public void setSaleState(String saleState) {
		this.saleState = saleState;
	}

	public String getSalesDesc() {
		return salesDesc;
	}

	public void setSalesDesc(String salesDesc) {
		this.salesDesc = salesDesc;
	}

	public String getSalesNumber() {
		return salesNumber;
	}

	public void setSalesNumber(String salesNumber) {
		this.salesNumber = salesNumber;
	}

	public String getSettleAccountPrice() {
		return settleAccountPrice;
	}

	public void setSettleAccountPrice(String settleAccountPrice) {
		this.settleAccountPrice = settleAccountPrice;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStoreNumber() {
		return storeNumber;
	}

	public void setStoreNumber(String storeNumber) {
		this.storeNumber = storeNumber;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Like every setter here, this overwrites the field with no check, null included.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
