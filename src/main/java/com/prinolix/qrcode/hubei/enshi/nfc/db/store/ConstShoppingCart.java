/*
 * Constants for the shopping cart table: its name, content URI, the URI match paths for all rows
 * or one row, the matching MIME types, and the column names used in queries.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.net.Uri;

public class ConstShoppingCart {

    public static final String TABLE_SHOPPINGCART = "shoppingcard";

    /**
     * Path for the whole table, "shoppingcard", with no row id.
     */
    public static final String PATH_MULTI = TABLE_SHOPPINGCART;

    /**
     * Path for one row; in a UriMatcher pattern "#" matches a numeric segment, so "shoppingcard/5"
     * selects row 5.
     */
    public static final String PATH_SINGLE = TABLE_SHOPPINGCART + "/#";

    /**
     * The prefixes are declared further down, but as compile-time constants they are inlined,
     * giving "vnd.android.cursor.dir/" plus MIME_ITEM; the single-row type likewise uses the item
     * prefix.
     */
    public static final String MIME_TYPE_MULTI = ConstShoppingCart.MIME_DIR_PREFIX + "/" + ConstShoppingCart.MIME_ITEM;

    public static final String MIME_TYPE_SINGLE = ConstShoppingCart.MIME_ITEM_PREFIX + "/" + ConstShoppingCart.MIME_ITEM;

    public static final Uri CONTENT_URI = Uri.parse("content://com.prinolix.qrcode.hubei.enshi.nfc.db.store.ContentProviderDB" + "/" + TABLE_SHOPPINGCART);

    public static final String MIME_DIR_PREFIX = "vnd.android.cursor.dir";

    public static final String MIME_ITEM_PREFIX = "vnd.android.cursor.item";

    public static final String MIME_ITEM = "vnd.tychina.shoppingcard";

    public static final String KEY_ID = "_id";
    public static final String KEY_COMMODITYID = "commodity_id";
    public static final String KEY_COMMODITY_QUANTITY = "commodity_quantity";
    public static final String KEY_GENERATE_TIME = "generate_time";
    public static final String KEY_UID = "uid";
    public static final String KEY_COMMODITYNAME="commodityname";
    public static final String KEY_PICURL="pic_url";
    public static final String KEY_UNITPRICE="unit_price";
    public static final String KEY_ISSELECTED="is_selected";
    public static final String KEY_ISPAYED="is_payed";
    public static final String KEY_ORDERNO="orderno";

    /**
     * Sorts by generate_time rather than _id, newest generate_time first.
     */
    public static final String DEFAULT_ORDER = KEY_GENERATE_TIME + " DESC";
}
