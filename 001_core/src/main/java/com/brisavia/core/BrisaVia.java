/*
 * Plugin entry point that connects the NPC appearance feature to the server. onEnable stores
 * static handles to itself, the scheduler and the plugin manager, then builds the config and,
 * after it, the appearance manager that depends on it. Only if both Spout and Citizens are present
 * and enabled does it register one executor for three commands, the NPC listener and a repeating
 * skin refresh task; otherwise it disables itself. onDisable cancels the refresh task by its
 * stored id.
 */
package com.brisavia.core;

import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class BrisaVia extends JavaPlugin {
    public static BrisaVia plugin;
    public final Logger logger = Logger.getLogger("Minecraft");
    public static PluginManager pm;
    public static BukkitScheduler schedualer;
    public PluginDescriptionFile pdfFile;
    
    // managers
    public CSAppearanceManager csAppearanceManager;
    
    // config
    public CSConfig csConfig;
    
    // Listeners
    private CSNPCListener citizenListener;
    
    // Tasks
    private int updateTask;
    
    @Override
    public void onEnable() {
    	System.out.println("[BrisaVia] BrisaVia Initialized");
        plugin = this;
        pdfFile = plugin.getDescription();
        
        schedualer = plugin.getServer().getScheduler();
        pm = plugin.getServer().getPluginManager();

        // Config is first
        csConfig = new CSConfig(this);
        
        // The manager's constructor takes the config just built and also reads the Citizens NPC
        // registry at this point, before hookPlugins has checked that Citizens is installed.
        csAppearanceManager = new CSAppearanceManager(this, csConfig);
        
        // Tasks
        updateTask = -1;
        
        // Listeners
        citizenListener = new CSNPCListener(this);
        
        // Startup the plugin        
        if (hookPlugins()) {
        	registerPlugin();
        } else {
        	System.out.println("[BrisaVia] Encountered Error loading, Not Loaded Disabling");
        	// Disabling leads to onDisable, where updateTask still holds the -1 set above because
        	// registerTasks never ran.
        	pm.disablePlugin(this);
        }
    }
    
    @Override
    public void onDisable() {
        PluginDescriptionFile pdfFile = getDescription();
        // updateTask is the id returned by registerTasks, and cancelling it stops the repeating
        // SkinTask.
        schedualer.cancelTask(updateTask);
        logger.info(pdfFile.getName() + " Is now dissabled");
    }
    
    private boolean hookPlugins() {
        Plugin spout = pm.getPlugin("Spout");
        Plugin citizens = pm.getPlugin("Citizens");
        
        if (spout != null && citizens != null) {
            if (spout.isEnabled()) {
            	System.out.println("[BrisaVia] Successfully hooked into Spout!");
                // Worked case: with Spout enabled and Citizens installed but disabled, the Spout
                // hook message prints and then false is returned with no further message.
                if (citizens.isEnabled()) {
                	System.out.println("[BrisaVia] Successfully hooked into Citizens!");
                	return true;
                } else {
                	return false;
                }

            } else {
            	return false;
            }
        } else {
            System.out.println("[BrisaVia] Depends not found!");
            return false;
        }
    }
    
    private void registerPlugin() {
        // Register Commands
        CSCommandEx csCommands = new CSCommandEx(this); 
        getCommand("npcskin").setExecutor(csCommands);
        getCommand("npccape").setExecutor(csCommands);
        getCommand("brisavia").setExecutor(csCommands);

        // Register Listeners
        
        pm.registerEvents(citizenListener, this);
        
        // Start Update Task
        
        registerTasks();

        logger.info("[BrisaVia] Version: " + pdfFile.getVersion() + " Is now Enabled");
    }

    /**
     * The period is read from the config only here, so a later /brisavia set UpdateTicks takes
     * effect on the next enable. The returned id is kept for onDisable.
     */
    private void registerTasks() {
    	// Register Schedulers
		updateTask = schedualer.scheduleAsyncRepeatingTask(this, 
				new SkinTask(this), 
				60L, // wait at least 3 seconds 
				csConfig.getUpdateTicks()); // runs time varies based on config		
	}
}
