/*
 * Stores friends in tblFriendList of dbLocalGNB.db, matched by FriendPrivateID. saveFriend inserts
 * a friend or overwrites the row with the same private ID, and updateFriendName renames a friend
 * and bumps its counter. queryFriends turns cursor rows into Friend objects for the listing
 * methods.
 */
package com.evdeno.GuessNumberBattle.data.friend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.common.db.DatabaseManager;
import com.evdeno.common.db.DatabaseTable;

public final class FriendTable extends DatabaseTable {
	private Context context;
	private SQLiteDatabase database;
	private String tableName;

	public FriendTable(Context context) {
		this.tableName = "tblFriendList";

		this.context = context;
		this.database = DatabaseManager.getInstance().openDatabase(this.context, "dbLocalGNB.db");
	}

	private static ContentValues toContentValues(Friend item, boolean appendIdColumn) {
		ContentValues values = new ContentValues();
		if(appendIdColumn)
			values.put("_id", Integer.valueOf(item.rowId));
		values.put("FriendName", item.name);
		values.put("FriendPrivateID", Integer.valueOf(item.privateId));
		values.put("ConnectTimes", Integer.valueOf(item.connectTimes));
		return values;
	}

	private FriendList queryFriends(String where, String orderBy, String limit) {
		FriendList result = new FriendList();
		Cursor cursor = database.query(this.tableName, null, where, null, null, null,
				orderBy, null);
		int counts = cursor.getCount();
		// Walks exactly getCount() rows starting from the first, so an empty result skips the loop
		// and returns an empty list; columns are read through the inherited getInt and getString
		// helpers.
		for(cursor.moveToFirst(); counts > 0; counts--) {
			Friend item = new Friend();
			item.rowId = getInt(cursor, "_id");
			item.name = getString(cursor, "FriendName");
			item.privateId = getInt(cursor, "FriendPrivateID");
			item.connectTimes = getInt(cursor, "ConnectTimes");
			result.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	@Override
	public final long count() {
		String sql = "select count(_id) from " + tableName;
		Cursor cursor = database.rawQuery(sql, null);
		cursor.getCount();
		cursor.moveToFirst();
		long result = getInt(cursor, "count(_id)");
		cursor.close();
		return result;
	}

	/**
	 * Looks up by privateId first. Example: privateId 5 already stored at _id 3 sets item.rowId to
	 * 3 and updates that row, returning 1 row changed. Otherwise the row is inserted without _id,
	 * so SQLite assigns the id, and the new row id is returned, or -1 on failure.
	 */
	public final long saveFriend(Friend item) {
		FriendList list = queryFriends("FriendPrivateID=" + item.privateId, null, null);
		Friend existing;
		if(list.size() > 0)
			existing = (Friend) list.get(0);
		else
			existing = null;

		if(existing == null) {
			ContentValues values = toContentValues(item, false);
			return database.insert(tableName, null, values);
		}
		else {
			item.rowId = existing.rowId;
			ContentValues values = toContentValues(item, true);
			return database.update(tableName, values, "_id=" + item.rowId, null);
		}
	}

	/**
	 * Binds the name as a parameter and adds 1 to ConnectTimes on each row whose FriendPrivateID
	 * equals id; if no row matches, nothing changes.
	 */
	public final void updateFriendName(int id, String name) {
		String sql = "update " + tableName + " set " + "FriendName" + "=?"
				+ " , " + "ConnectTimes" + "=" + "ConnectTimes+1" + " where "
				+ "FriendPrivateID" + "=" + id;
		database.execSQL(sql, new Object[] { name });
	}

	/**
	 * Most-connected friends come first.
	 */
	public final FriendList listFriendsByPopularity() {
		return queryFriends(null, "ConnectTimes desc", null);
	}
}
