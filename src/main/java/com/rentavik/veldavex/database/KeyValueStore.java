/*
 * Stores settings as key/value rows in the registry table through the content resolver, behind a
 * single shared instance. put upserts by key, and the typed getters read the value column of the
 * first matching row. They return the caller's default only when no row exists.
 */
package com.rentavik.veldavex.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class KeyValueStore {
	private static KeyValueStore instance;
	Context context;

	private KeyValueStore(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's application context is kept. Contexts passed on later calls are ignored.
	 */
	public static KeyValueStore getInstance(Context context) {
		if (instance == null) {
			instance = new KeyValueStore(context.getApplicationContext());
		}
		return instance;
	}


	/**
	 * Null becomes SQL NULL, a Boolean becomes 1/0, and anything else becomes String.valueOf, so
	 * 42L is stored as "42". Being synchronized, two puts on this instance cannot both miss the
	 * update and both insert.
	 */
	public synchronized void put(final String key, Object value) {
		ContentValues _values = new ContentValues();
		_values.put("key", key);
		if (null == value) {
			_values.putNull("value");
		} else {
			if (value instanceof Boolean) {

				// Booleans are stored as 1 / 0
				_values.put("value", (boolean) value ? 1 : 0);
			} else {
				_values.put("value", String.valueOf(value));
			}

		}
		ContentResolver r = context.getContentResolver();
		if (r.update(ContentUris.RegistryUris.notifyingUri, _values, "key = ? ", new String[]{key}) == 0) {
			context.getContentResolver().insert(ContentUris.RegistryUris.notifyingUri, _values);
		}

	}

	/**
	 * Deletes every registry row, using the context passed in rather than the stored one.
	 */
	public void clear(Context context) {
		context.getContentResolver().delete(ContentUris.RegistryUris.notifyingUri, null, null);
	}

	/**
	 * A row whose value is NULL returns null, not the default.
	 */
	public String getString(String key, String defaul) {
		Cursor rs = null;
		try {
			rs = context.getContentResolver().query(ContentUris.RegistryUris.notifyingUri, null, "key=?", new String[]{key}, null);
			if (null != rs && rs.moveToFirst()) {
				int index = rs.getColumnIndex("value");
				return rs.getString(index);
			}
		} finally {
			if (null != rs) {
				rs.close();
			}
		}
		return defaul;
	}

	public long getLong(String key, long defaul) {
		Cursor rs = null;
		try {
			rs = context.getContentResolver().query(ContentUris.RegistryUris.notifyingUri, null, "key=?", new String[]{key}, null);
			if (null != rs && rs.moveToFirst()) {
				int index = rs.getColumnIndex("value");
				return rs.getLong(index);
			}
		} finally {
			if (null != rs) {
				rs.close();
			}
		}
		return defaul;
	}


	/**
	 * Returns true only when the stored value reads as 1. put(key, true) stores 1, and any other
	 * number reads as false.
	 */
	public boolean getBoolean(String key, boolean defaul) {
		Cursor rs = null;
		try {
			rs = context.getContentResolver().query(ContentUris.RegistryUris.notifyingUri, null, "key=?", new String[]{key}, null);
			if (null != rs && rs.moveToFirst()) {
				int index = rs.getColumnIndex("value");
				long val = rs.getLong(index);

				defaul = val == 1 ? true : false;
				return defaul;
			}
		} finally {
			if (null != rs) {
				rs.close();
			}
		}
		return defaul;
	}

	public int getInt(String key, int defVal) {
		Cursor rs = null;
		try {
			rs = context.getContentResolver().query(ContentUris.RegistryUris.notifyingUri, null, "key=?", new String[]{key}, null);
			if (null != rs && rs.moveToFirst()) {
				int index = rs.getColumnIndex("value");
				defVal = rs.getInt(index);
				return defVal;
			}
		} finally {
			if (null != rs) {
				rs.close();
			}
		}
		return defVal;

	}
}
