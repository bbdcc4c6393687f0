/*
 * Wraps a raw ArrayList as an append-only list whose get returns null instead of throwing for an
 * index outside 0..size()-1.
 */
package com.evdeno.core;

import java.util.ArrayList;

public class ObjectList {

	private ArrayList items = new ArrayList();
	
	public final int size(){
		return items.size();
	}
	
	public final Object get(int index){
		Object obj = null;
		try{
			if(index >= 0 && index < items.size()){
				obj = items.get(index);
			}
		}catch(Exception ex){
			
		}
		return obj;
	}

	public final void add(Object item){
		items.add(item);
	}
}
