/*
 * Table name, content URI and column names for the annual card payment table, used to address its
 * rows through the content provider and to build queries on them.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.net.Uri;

public class ConstAnnualCardPay {

    public static final String TABLE_ANNUALCARD_PAY = "table_annualcard_pay";

    public static final Uri CONTENT_URI = Uri.parse("content://com.prinolix.qrcode.hubei.enshi.nfc.db.store.ContentProviderDB" + "/" + TABLE_ANNUALCARD_PAY);

    public static final String KEY_ID = "_id";
    public static final String KEY_ORDERNO = "orderno";
    public static final String KEY_MONEY = "money";
    public static final String KEY_PUBLICINFO="public_info";
    public static final String KEY_PHYSICCARDNO = "physiccardno";
    public static final String KEY_PUBLISHCARDNO = "publishcardno";
    public static final String KEY_ISPAYED = "ispayed";
    public static final String KEY_ISREPORT="isreport";

    /**
     * Sort clause "_id DESC", so rows come back with the highest _id first.
     */
    public static final String DEFAULT_ORDER = KEY_ID + " DESC";
}
