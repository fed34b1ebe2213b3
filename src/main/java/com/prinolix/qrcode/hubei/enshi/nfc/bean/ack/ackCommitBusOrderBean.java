/*
 * Holds one order number that can travel both by Java serialization and as an Android Parcel,
 * where that single string is written and read back.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/*
	乘车订单生成
*/

public class ackCommitBusOrderBean implements Serializable, Parcelable {
	private static final long serialVersionUID = -3382786573443923003L;
	private String orderNo;

	/**
	 * This is the only constructor; it reads the one string writeToParcel writes, so any field
	 * added must be read and written in the same order.
	 */
	protected ackCommitBusOrderBean(Parcel in) {
		orderNo = in.readString();
	}

	public static final Creator<ackCommitBusOrderBean> CREATOR = new Creator<ackCommitBusOrderBean>() {
		@Override
		public ackCommitBusOrderBean createFromParcel(Parcel in) {
			return new ackCommitBusOrderBean(in);
		}

		@Override
		public ackCommitBusOrderBean[] newArray(int size) {
			return new ackCommitBusOrderBean[size];
		}
	};

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toString() {
		return "ackCommitBusOrderBean{" +
				"orderNo='" + orderNo + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Returns zero because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderNo);
	}
}
