/*
 * Table name, content URI and column names for the bus rent payment table, shared by code that
 * reads and writes these rows through the content provider.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.net.Uri;

public class ConstBusRentPay {

    public static final String TABLE_ABUSRENT_PAY = "table_busrentpay";

    /**
     * The path segment after the authority is the table name "table_busrentpay", so the URI and
     * table stay tied to one constant.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.prinolix.qrcode.hubei.enshi.nfc.db.store.ContentProviderDB" + "/" + TABLE_ABUSRENT_PAY);

    public static final String KEY_ID = "_id";
    public static final String KEY_ORDERNO = "orderno";
    public static final String KEY_PAYTYPE = "paytype";
    public static final String KEY_ISPAYED = "ispayed";
    public static final String KEY_MONEY = "money";

    public static final String KEY_PRODUCTOFFERID="productOfferId";
    public static final String KEY_LINKNAME="linkname";
    public static final String KEY_LINKPHONE="linkphone";
    public static final String KEY_ISREPORT="isreport";

    /**
     * Sort clause "_id DESC", putting the highest _id first.
     */
    public static final String DEFAULT_ORDER = KEY_ID + " DESC";
}
