/*
 * Entry point of the plugin. On enable it stores itself, its config, the plugin manager and its
 * description in fields, then checks that Spout and Citizens are installed. If both are, it builds
 * one appearance manager and hands it to an NPC listener, and it wires a shared executor to the
 * npcskin and npccape commands. If either is missing, the plugin disables itself and registers
 * nothing. Other classes reach the appearance manager and config through this instance.
 */
package com.brisavia.core;

import java.util.logging.Logger;

import net.citizensnpcs.api.event.NPCListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BrisaVia extends JavaPlugin {
    public static BrisaVia plugin;
    public final Logger logger = Logger.getLogger("Minecraft");
    public static PluginDescriptionFile pdfFile;
    /**
     * Stays null unless the dependency check passes; the command executor reaches the manager
     * through this field.
     */
    public CitizenAppearanceManager cam;
    public static PluginManager pm;
    /**
     * Holds the stored skin and cape URLs, keyed by NPC uid.
     */
    protected FileConfiguration config;
    @Override
    public void onDisable() {
    	PluginDescriptionFile pdfFile = this.getDescription();
        logger.info(pdfFile.getName() + " Is now dissabled");
    }

    @Override
    public void onEnable() {
    	System.out.println("[BrisaVia] BrisaVia Initialized");
    	// Static fields are set before the dependency check because that check reads pm.
    	plugin = this;
    	config = this.getConfig();
    	pm = getServer().getPluginManager();
    	pdfFile = this.getDescription();
    	if(checkLoadedDepends())
    		hookAndRegisterPlugins();
    	else {
    		System.out.println("[BrisaVia] Preqs Not Loaded Disabling");
    		// Disabling here skips the hook step, so neither command gets an executor and no
    		// listener is registered.
    		pm.disablePlugin(this);
    	}
    		
    }
    
    /**
     * Returns true only when both plugins are installed. A plugin that is installed but not
     * enabled is enabled through its own loader, and the result of that attempt is not checked.
     */
    public boolean checkLoadedDepends() {
    	Plugin spout = pm.getPlugin("Spout");
    	Plugin citizens = pm.getPlugin("Citizens");
        if (spout != null) {
        	if (!spout.isEnabled()) {
				System.out.println("[BrisaVia] Spout Not loaded, loading...");
				spout.getPluginLoader().enablePlugin(spout);
			} else {
				System.out.println("[BrisaVia] Successfully hooked into Spout!");
			}
        	// Citizens is looked at only once Spout has been found.
        	if (citizens != null) {
       		 	if (!citizens.isEnabled()) {
       		 		System.out.println("[BrisaVia] Citizens Not loaded, loading...");
       		 		citizens.getPluginLoader().enablePlugin(citizens);
       		 	} else {
       		 		System.out.println("[BrisaVia] Successfully hooked into Citizens!");
       		 	}
        	return true;
        	} else {
        		System.out.println("[BrisaVia] Citizens isn't installed.");
        		return false;
        	}
		} else {
          System.out.println("[BrisaVia] Spout isn't installed.");
          return false;
        }
    }

    private void hookAndRegisterPlugins() {	
    	// Built first because the listener takes it directly, and commands read it through this
    	// plugin.
    	cam = new CitizenAppearanceManager(this);
    	NPCListener citizenListener = new CNPCListener(cam);
    	// One executor serves both commands and tells them apart by command name.
    	CCommandEx skincape = new CCommandEx(this);
    	getCommand("npcskin").setExecutor(skincape);
    	getCommand("npccape").setExecutor(skincape);
    	// Old-style Bukkit registration: the Citizens listener receives custom events at the
    	// highest priority.
    	pm.registerEvent(Event.Type.CUSTOM_EVENT, citizenListener, Event.Priority.Highest, this);
    	logger.info("[BrisaVia] Version: " + pdfFile.getVersion() + " Is now Enabled");
    }
}
