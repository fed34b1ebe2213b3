/*
 * Table name, content URI and column names for the annual card recircle table, a set of constants
 * that callers combine into content-provider queries and ContentValues keys.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.net.Uri;

public class ConstAnnualCardReCircle {
    public static final String TABLE_ANNUALCARD_RECIRCLE = "table_annualcard_recircle";

    /**
     * The URI is the provider authority plus "/" plus the table name, ending in
     * ".../table_annualcard_recircle"; it must match what the provider maps to this table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.prinolix.qrcode.hubei.enshi.nfc.db.store.ContentProviderDB" + "/" + TABLE_ANNUALCARD_RECIRCLE);
    public static final String KEY_ID = "_id";
    public static final String KEY_ORDERNO = "orderno";

    public static final String KEY_VALIDDATE = "validdate";
    public static final String KEY_RANDOM="random";
    public static final String KEY_PUBLICINFO_NEW="public_info_new";

    public static final String KEY_PUBLICINFO = "public_info";
    public static final String KEY_PHYSICCARDNO = "physiccardno";
    public static final String KEY_PUBLISHCARDNO = "publishcardno";
    public static final String KEY_ISREPORTED = "is_reported";
    public static final String KEY_ISUPATED = "is_update";
    /**
     * Orders rows by descending _id, so the highest _id comes first.
     */
    public static final String DEFAULT_ORDER = KEY_ID + " DESC";

}
