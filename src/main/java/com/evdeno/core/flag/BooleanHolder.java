/*
 * Mutable box for a Boolean that starts false by default; the value may be set to null, and
 * toString then throws NullPointerException.
 */
package com.evdeno.core.flag;

public final class BooleanHolder {

	private Boolean value;
	
	public BooleanHolder(){
		value = false;
	}
	
	public BooleanHolder(Boolean value){
		this.value = value;
	}
	
	public final Boolean getValue() {
		return value;
	}
	public final void setValue(Boolean value) {
		this.value = value;
	}

	@Override
	public final String toString(){
		return value.toString();
	}
	
}
