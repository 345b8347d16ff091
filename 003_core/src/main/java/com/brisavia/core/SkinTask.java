/*
 * A scheduled task that re-applies every remembered NPC skin and cape on each run.
 */
package com.brisavia.core;

import java.util.ConcurrentModificationException;

public class SkinTask implements Runnable{
	public static BrisaVia plugin;
	
	public SkinTask(BrisaVia instance) {
		plugin = instance;
	}

	public void run() {
    	try{
    		plugin.appearanceManager.ReloadSkins();
    	} catch (ConcurrentModificationException e){
    		plugin.logger.warning("[BrisaVia] Concurrent Modification Exception Cought");
    	}
	}
	
}
