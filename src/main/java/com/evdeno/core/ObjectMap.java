/*
 * Wraps a Hashtable so that a null key is ignored: get and put both return null for it and store
 * nothing, while a null value still makes Hashtable throw NullPointerException.
 */
package com.evdeno.core;

import java.util.Hashtable;

public class ObjectMap {
	
	private Hashtable map = new Hashtable();

	public final Object get(Object key) {
		if(key == null){
			return null;
		}
		return map.get(key);
	}
	
	public Object put(Object key, Object value){
		if(key == null){
			return null;
		}
		return map.put(key, value);
	}
}
