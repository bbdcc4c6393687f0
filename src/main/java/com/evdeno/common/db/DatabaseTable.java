package com.evdeno.common.db;

import android.database.Cursor;

/**
 * A table of a local database, read through cursors by column name.
 */
public abstract class DatabaseTable {

	/**
	 * The number of rows.
	 */
	public abstract long count();

	protected final int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	protected final String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}
}
