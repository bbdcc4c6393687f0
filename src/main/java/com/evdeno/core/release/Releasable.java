/*
 * A resource that can be freed; ResourceRegistry.releaseAll calls release on each registered
 * object.
 */
package com.evdeno.core.release;

public interface Releasable{

	public abstract void release();
}
