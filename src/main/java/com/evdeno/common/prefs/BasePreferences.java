package com.evdeno.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stores the public String, boolean and int fields of a subclass in shared preferences named after
 * the subclass, one entry per field name.
 */
public abstract class BasePreferences {
	private final SharedPreferences preferences;

	protected BasePreferences(Context context) {
		preferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
	}

	/**
	 * Fields with no stored value keep the value they have.
	 */
	public final void load() {
		try {
			for (Field field : getClass().getFields()) {
				String name = field.getName();
				if (Modifier.isStatic(field.getModifiers()) || !preferences.contains(name)) {
					continue;
				}
				if (field.getType() == String.class) {
					field.set(this, preferences.getString(name, ""));
				} else if (field.getType() == boolean.class) {
					field.setBoolean(this, preferences.getBoolean(name, false));
				} else if (field.getType() == int.class) {
					field.setInt(this, preferences.getInt(name, 0));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes every field at once.
	 */
	public final void save() {
		SharedPreferences.Editor editor = preferences.edit();
		for (Field field : getClass().getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				put(editor, field);
			}
		}
		editor.commit();
	}

	/**
	 * Writes the one field of that name.
	 */
	public final void save(String fieldName) {
		SharedPreferences.Editor editor = preferences.edit();
		try {
			put(editor, getClass().getField(fieldName));
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(fieldName, e);
		}
		editor.commit();
	}

	private void put(SharedPreferences.Editor editor, Field field) {
		try {
			if (field.getType() == String.class) {
				editor.putString(field.getName(), (String) field.get(this));
			} else if (field.getType() == boolean.class) {
				editor.putBoolean(field.getName(), field.getBoolean(this));
			} else if (field.getType() == int.class) {
				editor.putInt(field.getName(), field.getInt(this));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
