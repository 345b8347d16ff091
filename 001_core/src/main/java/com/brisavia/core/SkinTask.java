package com.brisavia.core;

/**
 * Each scheduled run re-applies every stored skin and cape.
 */
public class SkinTask implements Runnable {
    public static BrisaVia plugin;
    
    /**
     * Constructor function
     * 
     * @param instance of the plugin
     */
    public SkinTask(BrisaVia instance) {
        plugin = instance;
    }

    /**
     * Keeps the skins refreshed on a timed basis
     */
    @Override
	public void run() {
    	plugin.csAppearanceManager.ReloadSkins();
	}  
}
