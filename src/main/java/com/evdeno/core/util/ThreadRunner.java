/*
 * Runs tasks on a shared cached thread pool that is created on the first execute and registered
 * with ResourceRegistry. release shuts the pool down, which lets tasks already submitted finish,
 * and clears the singleton so that a later execute creates a new pool and registers it again.
 */
package com.evdeno.core.util;

import com.evdeno.core.release.Releasable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadRunner implements Releasable{

	private static ThreadRunner instance = null;
	private ExecutorService executor = null;
	private ThreadRunner(){
		executor = Executors.newCachedThreadPool();
	}
	
	public static void execute(Runnable runnable){
		if(instance == null){
			instance = new ThreadRunner();		
			ResourceRegistry.getInstance().register(instance);
		}
		
		instance.executor.execute(runnable);
	}
	
	@Override
	public final void release() {
		try {
			// Works on the static instance rather than this object, so it shuts down whichever
			// pool is current.
			if(instance != null){
				if(instance.executor != null){
					instance.executor.shutdown();
					instance.executor = null;
				}
				instance = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
