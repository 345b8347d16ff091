package com.brisavia.core;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class BrisaVia extends JavaPlugin {
	
	// Plugin Stuff
	public static BrisaVia plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	public static PluginManager pm;
	public static BukkitScheduler schedualer;
	public CitizenAppearanceManager cam;
	public static PluginDescriptionFile pdfFile;
	
	// config stuff	
	protected FileConfiguration config;
	
	//Our listeners
	private CNPCListener citizenListener;
	   
	//Task ids 
	private int updateTask;

	public void onEnable() {
		System.out.println("[BrisaVia] BrisaVia Initialized");
		
		// Set some handy vars
		plugin = this;
		config = this.getConfig();
		pdfFile = this.getDescription();
		// This is set before the dependency check, because disablePlugin runs onDisable, which
		// needs the scheduler.
		schedualer = plugin.getServer().getScheduler();
		pm = plugin.getServer().getPluginManager();
		cam = new CitizenAppearanceManager(this);

		// Set up task ids
		updateTask = -1;
		
		
		// Create our listeners
		citizenListener = new CNPCListener(cam);
				
		// Commands, the listener and the repeating task are registered only when both dependencies
		// are present and enabled.
		if (checkLoadedDepends()){
			//Setup listeners and register tasks
			hookAndRegisterPlugins();
		}else{
			System.out.println("[BrisaVia] Prereqs Not Loaded Disabling");
			pm.disablePlugin(this);
		}
		
	}
	
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		// updateTask is still -1 when tasks were never registered.
		schedualer.cancelTask(updateTask);
		logger.info(pdfFile.getName() + " Is now dissabled");
	}
	
	/**
	 *  checks to see if Spout and citizens are loaded
	 *  
	 * @return true if both are present and enabled
	 */
	private boolean checkLoadedDepends(){
		// Are spout and citizens loaded?
		Plugin spout = pm.getPlugin("Spout");
		Plugin citizens = pm.getPlugin("Citizens");
		
		// Missing plugins print a message; a plugin that is present but disabled fails silently in
		// the next branch.
		if (spout == null || citizens == null){
			System.out.println("[BrisaVia] Depends not found!");
			return false;
		}else if (!spout.isEnabled() || !citizens.isEnabled()){
			return false;
		}else{
			System.out.println("[BrisaVia] Successfully hooked into Spout!");
			System.out.println("[BrisaVia] Successfully hooked into Citizens!");
			return true;
		}
		
	}
	
	/**
	 * Registers listeners and tasks 
	 * 
	 */
	private void hookAndRegisterPlugins(){
		// Register commands and citizens events
		CCommandEx skincape = new CCommandEx(this); 
		
		getCommand("npcskin").setExecutor(skincape);
		getCommand("npccape").setExecutor(skincape);
		
		pm.registerEvents(this.citizenListener, this);
				
		registerTasks();
		logger.info("[BrisaVia] Version: " + pdfFile.getVersion() + " Is now Enabled");
	}
	
	/**
	 * Create and register any tasks 
	 */
	private void registerTasks(){	
		SkinTask skintask = new SkinTask(this);
	    // The first run is after 60 ticks, then every 500 ticks; at 20 ticks per second that is 3
	    // and 25 seconds, on the main server thread.
	    updateTask = schedualer.scheduleSyncRepeatingTask(this, skintask, 60L, 500L);//every 500 ticks
	}
	
}
