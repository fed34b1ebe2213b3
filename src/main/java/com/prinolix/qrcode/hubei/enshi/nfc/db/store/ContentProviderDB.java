/*
 * Exposes DBHelper's tables through a ContentProvider. The first path segment names the table, and
 * an optional second segment is a row id that narrows every query, update and delete. getType uses
 * the same segment count to pick the directory or the item MIME prefix, and insert returns the
 * caller's uri with the new row id appended.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.db.store;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The local tables of DBHelper under content://…ContentProviderDB/&lt;table&gt;; "shoppingcard/#"
 * addresses one row by _id.
 */
public class ContentProviderDB extends ContentProvider {
	private DBHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new DBHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	/** with a row id in the path, the selection is narrowed to that row */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String byId = ConstShoppingCart.KEY_ID + "=" + ContentUris.parseId(uri);
		// The caller's selection is wrapped in parentheses so that an OR inside it cannot widen
		// the id match; for example, .../shoppingcard/5 with "a=1 OR b=2" becomes KEY_ID=5 AND
		// (a=1 OR b=2).
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mHelper.getReadableDatabase().query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return uri.getPathSegments().size() < 2 ? ConstShoppingCart.MIME_DIR_PREFIX + "/" + table(uri)
				: ConstShoppingCart.MIME_ITEM_PREFIX + "/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insertOrThrow throws an SQLException on failure instead of returning -1, so the returned
		// uri always carries a real row id.
		long id = mHelper.getWritableDatabase().insertOrThrow(table(uri), null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
	}
}
