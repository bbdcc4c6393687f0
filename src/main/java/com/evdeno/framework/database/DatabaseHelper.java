package com.evdeno.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Creates a local database from its schema asset, database/NAME.sql (NAME without ".db"), whose
 * statements end with ";".
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	private String schema;

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	/**
	 * Makes sure the database exists; recreate drops an existing one first.
	 */
	public void createDatabase(boolean recreate) throws IOException {
		String name = getDatabaseName();
		try (InputStream in = context.getAssets().open("database/" + name.replace(".db", "") + ".sql");
				Scanner scanner = new Scanner(in, "UTF-8")) {
			schema = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
		if (recreate) {
			context.deleteDatabase(name);
		}
		getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : schema.split(";")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema.
	}
}
