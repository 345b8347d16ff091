/*
 * Bukkit plugin entry point that hooks into Spout and Citizens to manage NPC appearance. The
 * constructor stores the instance statically and builds a CitizenAppearanceManager that it hands
 * to a CNPCListener. onEnable caches the plugin manager and then calls hookAndRegister. That
 * method needs both Spout and Citizens: it enables either one if present but inactive, and
 * disables this plugin if either is absent. Otherwise it registers the skin and cape commands and
 * the listener.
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
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Set in the constructor, so it already points at this instance before onEnable runs.
	 */
	public static BrisaVia plugin;
	public CitizenAppearanceManager cam;
	public NPCListener citizenListener;
	/**
	 * Assigned only in onEnable, and hookAndRegister reads it, so that assignment must come first.
	 */
	public static PluginManager pm;
	protected FileConfiguration config;

	public BrisaVia() {
		BrisaVia.plugin = this;
		this.cam = new CitizenAppearanceManager(this);
		// The listener gets the manager built on the previous line, so the two lines must stay in
		// this order.
		this.citizenListener = new CNPCListener(this.cam);
		System.out.println("[BrisaVia] BrisaVia Initialized");
	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Is now dissabled");
	}

	public void onEnable() {
		this.config = getConfig();
		BrisaVia.pm = this.getServer().getPluginManager();
		this.hookAndRegister();

	}

	private void hookAndRegister() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Plugin spout = pm.getPlugin("Spout");
		Plugin citizens = pm.getPlugin("Citizens");

		if (spout != null) {
			if (!spout.isEnabled()) {
				System.out.println("[BrisaVia] Spout Not loaded, loading...");
				spout.getPluginLoader().enablePlugin(spout);
			}
			System.out.println("[BrisaVia] Successfully hooked into Spout!");
		} else {
			System.out.println("[BrisaVia] Spout isn't loaded.");
			// Disabling does not end this method, so the return is what skips command and listener
			// registration.
			pm.disablePlugin(this);
			return;
		}

		if (citizens != null) {
			if (!citizens.isEnabled()) {
				System.out.println("[BrisaVia] Citizens Not loaded, loading...");
				citizens.getPluginLoader().enablePlugin(citizens);
			}
			System.out.println("[BrisaVia] Successfully hooked into Citizens!");
		} else {
			System.out.println("[BrisaVia] Citizens isn't loaded.");
			pm.disablePlugin(this);
			return;
		}

		CCommandEx skincape = new CCommandEx(this);
		// One executor instance handles both commands.
		this.getCommand("npcskin").setExecutor(skincape);
		this.getCommand("npccape").setExecutor(skincape);

		// Register events
		pm.registerEvent(Event.Type.CUSTOM_EVENT, citizenListener, Event.Priority.Highest, this);

		this.logger.info("[BrisaVia] Version: " + pdfFile.getVersion() + " Is now Enabled");
	}
}
