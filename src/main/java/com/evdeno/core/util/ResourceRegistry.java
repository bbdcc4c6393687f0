/*
 * Singleton, created on first use, that collects Releasable objects and frees them together.
 * releaseAll calls release on each one in the order they were registered, skipping nulls, and then
 * drops the registry, so the next getInstance starts with an empty one.
 */
package com.evdeno.core.util;

import com.evdeno.core.release.Releasable;

import java.util.ArrayList;

public final class ResourceRegistry {

	private static ResourceRegistry instance = null;
	
	private ArrayList list = new ArrayList();
	
	private ResourceRegistry(){
		
	}
	
	public static final ResourceRegistry getInstance(){
		
		if(instance == null){
			instance = new ResourceRegistry();
		}
		return instance;
	}
	
	public final void register(Releasable obj){
		// Duplicates are kept, so an object registered twice is released twice.
		list.add(obj);
	}
	
	public final static void releaseAll(){
		
		if(instance != null){
			for(int i = 0; i < instance.list.size(); i++){
				Releasable obj = (Releasable)instance.list.get(i);
				if(obj != null){
					obj.release();
				}
			}
			instance = null;
		}
		
	}
}
