/*
 * Static string lookup. init loads the English and Traditional Chinese tables once from text
 * assets, setLanguage picks the table, and getString returns the text for a TextKey. Every static
 * accessor throws Error until init has run, and the language starts as English.
 */
package com.evdeno.GuessNumberBattle.localization;

import android.content.Context;

import com.evdeno.framework.util.Duration;
import com.evdeno.core.StringMap;

import java.util.Hashtable;

public final class LocalizedStrings {
	private static LocalizedStrings instance = null;
	private int language = Language.ENGLISH;
	private Hashtable chineseStrings;
    private Hashtable englishStrings;
    
	private LocalizedStrings(Context context) {
		chineseStrings = new Hashtable();
        englishStrings = new Hashtable();

		loadStrings(context, "string/en.xml", englishStrings);
		loadStrings(context, "string/tw.xml", chineseStrings);
	}

	public static int getLanguage() {
		if(instance == null)
            throw new Error("JRes: sSingleton == null");

        return instance.language;
	}

	/**
	 * A missing key yields an empty string, with no fallback to the other table.
	 */
	public static String getString(TextKey key) {
		String value = "";
        if(instance == null)
            throw new Error("JRes: sSingleton == null");

		if(instance.language == Language.TRADITIONAL)
			if(instance.chineseStrings.containsKey(key))
				value = (String)instance.chineseStrings.get(key);
			else
				value = "";
		else if(instance.englishStrings.containsKey(key))
			value = (String)instance.englishStrings.get(key);
		else
			value = "";
		return value;
	}

	public static void setLanguage(int id) {
		if(instance == null)
            throw new Error("JRes: sSingleton == null");

		instance.language = id;
	}

	/**
	 * Only the first call builds the tables; later calls leave the tables and the chosen language
	 * as they are.
	 */
	public static void init(Context context) {
		if(instance == null)
            instance = new LocalizedStrings(context);
	}

	private static void loadStrings(Context context, String stringName, Hashtable pool) {
		pool.clear();
		String xmlString = Duration.readTextFile(context, stringName);
        StringMap stringMap = new StringMap();
        // Parses line by line, not as real XML. Each trimmed line that doesn't start with a
        // comment marker has its string tags stripped and is split on "> and kept only if exactly
        // two parts remain. Example: <string name="Yes">OK</string> gives key Yes and value OK,
        // while a value containing "> is dropped.
        String list[] = xmlString.split("\n");
        for(int i = 0; i < list.length; i++) {
            String buf = list[i].trim();
            if(!buf.startsWith("<!--")) {
            	buf = buf.replace("<string name=\"", "");
                buf = buf.replace("</string>", "");
                String bufAry[] = buf.split("\">");
                if(bufAry.length == 2)
                    stringMap.putString(bufAry[0], bufAry[1]);
            }
        }
  
        // Only names matching a TextKey constant are kept, and each literal backslash-n pair
        // becomes a newline.
        TextKey keys[] = TextKey.values();
        for(int i = 0; i < keys.length; i++) {
            String value = (String)stringMap.get(keys[i].name());
            if(value != null)
                pool.put(keys[i], value.replace("\\n", "\n"));
        }
	}
}
