/*
 * Single-method callback that receives one untyped Object.
 */
package com.evdeno.core;

public interface ObjectCallback {

	public void accept(Object obj);
	
}
