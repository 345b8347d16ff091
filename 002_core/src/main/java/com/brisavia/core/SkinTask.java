/*
 * Reloads the cached NPCs' saved skins and capes through the plugin's appearance manager.
 */
package com.brisavia.core;

public class SkinTask implements Runnable{
	
	public static BrisaVia plugin;
	
	public SkinTask(BrisaVia instance){
		plugin = instance;
	}

	
	@Override
	public void run() {
		plugin.cam.ReloadSkins();
	}

}
