/*
 * Callback interface that signals completion and delivers a result as an untyped Object.
 */
package com.evdeno.core;

public interface ActionCallback {

	public void onComplete();
	
	public void onResult(Object obj);
	

}
