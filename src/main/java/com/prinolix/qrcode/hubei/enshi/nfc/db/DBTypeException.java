/*
 * A checked exception that only carries a message and adds nothing else.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db;

public class DBTypeException extends Exception {
	public DBTypeException(String message) {
		super(message);
	}
}
