/*
 * Table name, content URI and column names for the user table, which keeps login state, user id,
 * token and login time for each row.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.net.Uri;

public class ConstUser {
    public static final String TABLE_USER = "user";

    public static final Uri CONTENT_URI = Uri.parse("content://com.prinolix.qrcode.hubei.enshi.nfc.db.store.ContentProviderDB" + "/" + TABLE_USER);

    public static final String KEY_ID = "_id";
    public static final String KEY_UID = "uid";
    public static final String KEY_ISLOGIN = "is_login";
    public static final String KEY_USERID = "userid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LOGIN_TIME = "login_time";
    /**
     * Sorts by login_time descending, so the row with the latest login time is first.
     */
    public static final String DEFAULT_ORDER = KEY_LOGIN_TIME + " DESC";
}
