package com.evdeno.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.core.release.Releasable;
import com.evdeno.core.util.ResourceRegistry;

import java.util.HashMap;

/**
 * Keeps one open connection per database file, shared by every table, until release closes them.
 */
public final class DatabaseManager implements Releasable {
	private static DatabaseManager instance = null;
	private final HashMap<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
			ResourceRegistry.getInstance().register(instance);
		}
		return instance;
	}

	/**
	 * Opens the database of that name in the app's database folder, creating the file if needed.
	 */
	public synchronized SQLiteDatabase openDatabase(Context context, String name) {
		String path = context.getDatabasePath(name).getPath();
		SQLiteDatabase database = databases.get(path);
		if (database == null || !database.isOpen()) {
			database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			databases.put(path, database);
		}
		return database;
	}

	@Override
	public synchronized void release() {
		for (SQLiteDatabase database : databases.values()) {
			database.close();
		}
		databases.clear();
		instance = null;
	}
}
