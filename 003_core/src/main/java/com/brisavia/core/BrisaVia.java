/*
 * Starts the plugin. onEnable stores this instance and the server's plugin manager and scheduler
 * in static fields, then builds the config, the appearance manager and the NPC listener. It
 * registers commands, the listener and the repeating skin task only after hookPlugins confirms
 * that Spout and Citizens are both present and enabled. If either check fails, the plugin disables
 * itself and nothing is registered.
 */
package com.brisavia.core;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.mcstats.Metrics;

import com.brisavia.core.commands.CommandBrisaVia;
import com.brisavia.core.commands.CommandNpcCape;
import com.brisavia.core.commands.CommandNpcSkin;

public class BrisaVia extends JavaPlugin {
	public static BrisaVia plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
    public static PluginManager pm;
	public static BukkitScheduler schedualer;
	public PluginDescriptionFile pluginDescriptionFile;
	public AppearanceManager appearanceManager;
	public Config config;
	private NpcListener citizenListener;
	private int updateTask;
	
	public void onEnable(){
		System.out.println("[BrisaVia] BrisaVia Initialized");
		plugin = this;
		pluginDescriptionFile = this.getDescription();
		schedualer = plugin.getServer().getScheduler();
		pm = plugin.getServer().getPluginManager();
		config = new Config(this);
		appearanceManager = new AppearanceManager(this, config);
		// -1 stands for no scheduled task until registerTasks replaces it with the scheduler's
		// task id, and onDisable cancels whatever id is held here.
		updateTask = -1;
		citizenListener = new NpcListener(this);
		if (hookPlugins()){
			registerPlugin();
			try {
	            // Metrics start only after a successful hook, and an IOException from them is
	            // swallowed so enabling still completes.
	            Metrics metrics = new Metrics(this);
	            metrics.start();
	        } catch (IOException e) {
	            // Failed to submit the stats :-(
	        }
		} else {
			System.out.println("[BrisaVia] Encountered Error loading, Not Loaded Disabling");
			pm.disablePlugin(this);
		}
	}
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		schedualer.cancelTask(updateTask);
		logger.info(pdfFile.getName() + " Is now dissabled");
	}
	/**
	 * Fails as soon as either plugin is absent or not enabled. Spout is checked before Citizens,
	 * so a disabled Spout returns false without printing anything about Citizens.
	 */
	private boolean hookPlugins() {
		Plugin spout = pm.getPlugin("Spout");
		Plugin citizens = pm.getPlugin("Citizens");
		if ((spout == null) || (citizens == null)){
			System.out.println("[BrisaVia] Depends not found!");
			return false;
		} else {
			if (spout.isEnabled()){
				System.out.println("[BrisaVia] Successfully hooked into Spout " + spout.getDescription().getVersion() + " !");
			} else {
				return false;
			}
		
			if (citizens.isEnabled()){
				System.out.println("[BrisaVia] Successfully hooked into Citizens " + citizens.getDescription().getVersion() + " !");
			} else {
				return false;
			}
		}
		return true;
	}
	private void registerPlugin(){
		this.getCommand("npcskin").setExecutor(new CommandNpcSkin(this));
		this.getCommand("npccape").setExecutor(new CommandNpcCape(this));
		this.getCommand("brisavia").setExecutor(new CommandBrisaVia(this));

		// The listener object was built in onEnable before hooking, but it receives events only
		// from this point.
		pm.registerEvents(citizenListener, this);
		
		registerTasks();
		logger.info("[BrisaVia] Version: " + pluginDescriptionFile.getVersion()+" Is now Enabled");
	}
	private void registerTasks(){
		// The first run comes after a 60-tick delay and then repeats every config.getUpdateTicks()
		// ticks; the interval is read only here, so a changed value has effect only on the next
		// enable.
		updateTask =  schedualer.scheduleSyncRepeatingTask(this, new SkinTask(this), 60, config.getUpdateTicks());
	}
}
