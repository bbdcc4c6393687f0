/*
 * Checked exception with an optional message and no other state.
 */
package com.evdeno.core.error;

public final class AppException extends Exception {

	public AppException(){
		
	}
	
	public AppException(String msg){
		super(msg);
	}
}
