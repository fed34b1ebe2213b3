/*
 * Parses a card-number reply into a list. The reply is a two-digit group count followed by that
 * many 16-character groups, and the list keeps the trimmed last eight characters of each group.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡号预处理
 *
 */

public class ID2CardNOBean implements Serializable {
	/**
	 * 协议：2位组数 +
	 * 组数*16{
	 * 前8位 + 卡号8
	 * }
	 */


	private ArrayList<String> list = new ArrayList<>();


	public ID2CardNOBean() {
	}

	/**
	 * @param parseString 待解析的字符串
	 */
	public ID2CardNOBean(String parseString) {
		Phrase(parseString);
	}

	public ID2CardNOBean(ArrayList<String> list){
		setList(list);
	}

	public void Phrase(String parseString) {
		if (parseString == null || "".equals(parseString)) {
			throw new NullPointerException("can not pharse null or \"\" string, check you code!");
		}
		ArrayList<String> list = new ArrayList<>();

		try {
			int counts = Integer.parseInt(parseString.substring(0, 2));

			for (int i = 0; i < counts; ++i) {
				// Group i spans [2+16i, 2+16i+16), so "01AAAAAAAA12345678" gives a count of 1 and
				// the list ["12345678"].
				list.add(parseString.substring(2 + 16 * i, 2 + 16 * (i + 1)).substring(8, 16).trim());
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		// This runs even after a parse failure. A non-numeric count leaves the list empty, while a
		// count larger than the groups present keeps the groups read before the overrun.
		setList(list);
	}


	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public boolean isEmpty(){
		if(list.isEmpty())
			return true;
		else
			return false;
	}

}
