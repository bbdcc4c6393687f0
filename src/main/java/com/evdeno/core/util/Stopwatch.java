/*
 * Adds up elapsed milliseconds over start/stop pairs: each stop adds the time since the last
 * start, so 100 ms and then 50 ms give 150.
 */
package com.evdeno.core.util;

public final class Stopwatch {

	private long startTime;
	private long elapsed;
	
	public final void start(){
		startTime = System.currentTimeMillis();
	}
	
	public final void stop(){
		elapsed = (System.currentTimeMillis() - startTime) + elapsed;
	}
	
	public final long getElapsed(){
		return elapsed;
	}
	
	public final long getRunningTime(){
		// Counts only from the last start and ignores earlier intervals; before any start, it
		// counts from the epoch.
		return System.currentTimeMillis() - startTime;
	}
	
	public final void reset(){
		startTime = 0;
		elapsed = 0;
	}
}
