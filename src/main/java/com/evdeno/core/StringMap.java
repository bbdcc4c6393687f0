/*
 * ObjectMap limited to String keys and values: put casts both arguments, so a non-String argument
 * throws ClassCastException, and putString calls ObjectMap.put directly, so the override does not
 * recurse.
 */
package com.evdeno.core;

public final class StringMap extends ObjectMap{

	public final String putString(String key, String value){
		return (String)super.put(key, value);
	}
	
	@Override
	public final Object put(Object key, Object value){
		return this.putString((String)key, (String)value);
	}
}
