/*
 * Holds the plugin's config.yml settings and per-NPC appearance entries, plus in-memory sets of
 * the NPCs that have a skin or cape. The constructor reads each setting once, writing and saving a
 * default where the key is missing, and the getters return those cached values. Per-NPC URLs live
 * under "skins.<id>.skin" and "skins.<id>.cape". Set methods write and save at once, while load
 * methods read a URL and also add the NPC to its set. Getters hand out the live sets, so callers
 * share them and can change them.
 */
package com.brisavia.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.configuration.file.FileConfiguration;

@SuppressWarnings("unused")
public class Config {
	BrisaVia plugin;
	protected FileConfiguration config;
	/**
	 * Filled only as NPCs are set or loaded, never from the file, so it holds just the NPCs seen
	 * since this Config was built.
	 */
	private HashSet<NPC> skinList;
	private HashSet<NPC> capeList;
	private boolean trustedSourcesEnabled;
	private HashSet<String> trustedSources;
	private HashSet<String> urlAliases;
	private long updateTicks;

	public Config(BrisaVia instance) {
		this.plugin = instance;
		this.config = plugin.getConfig();
		this.skinList = new HashSet<NPC>();
		this.capeList = new HashSet<NPC>();
		this.trustedSourcesEnabled = loadTrustedSourcesEnabled();
		this.trustedSources = loadTrustedSources();
		this.updateTicks = loadUpdateTicks();
		this.urlAliases = loadUrlAliases();
	}

	public void saveConfig() {
		plugin.saveConfig();
	}

	public HashSet<NPC> getCapeList() {
		return capeList;
	}

	/**
	 * Example: NPC id 7 with "None" writes skins.7.cape: None and drops the NPC from capeList, so
	 * ReloadSkins no longer visits it.
	 */
	public void setNPCCape(NPC npc, String capeUrl) {
		int uid = npc.getId();

		this.config.set("skins." + uid + ".cape", capeUrl);
		saveConfig();
		
		if(!capeUrl.equalsIgnoreCase("None")){
		capeList.add(npc);
		} else {
			capeList.remove(npc);
		}
	}

	/**
	 * Returns null for a missing key or for "None", so callers only get a real URL. Adding the NPC
	 * here is what lets NPCs restored at spawn be refreshed later.
	 */
	public String loadNPCCape(NPC npc) {
		int uid = npc.getId();

		String cape = config.getString("skins." + uid + ".cape", null);
		if (cape != null && !cape.equalsIgnoreCase("None")) {
			capeList.add(npc);
			return cape;
		} else {
			return null;
		}
	}

	public HashSet<NPC> getSkinList() {
		return skinList;
	}

	public void setNPCSkin(NPC npc, String skinUrl) {
		int uid = npc.getId();

		this.config.set("skins." + uid + ".skin", skinUrl);
		saveConfig();
		
		if(!skinUrl.equalsIgnoreCase("None")){
		skinList.add(npc);
		} else {
			skinList.remove(npc);
		}
	}

	public String loadNPCSkin(NPC npc) {
		int uid = npc.getId();
		String skin = config.getString("skins." + uid + ".skin", null);
		if (skin != null && !skin.equalsIgnoreCase("None")) {
			skinList.add(npc);
			return skin;
		} else {
			return null;
		}
	}

	public HashSet<String> getTrustedSources() {
		return trustedSources;
	}

	public boolean getTrustedSourcesEnabled() {
		return trustedSourcesEnabled;
	}

	/**
	 * The key is probed with getString so that a stored false can be told apart from no entry;
	 * only a missing entry is written as false and saved.
	 */
	private boolean loadTrustedSourcesEnabled() {
		boolean trustedSourcesEnabled = false;
		String test = config.getString("settings.TrustedSources.Enabled", null);
		if (test == null) {
			this.config.set("settings.TrustedSources.Enabled", false);
			saveConfig();
		} else {
			trustedSourcesEnabled = this.config
					.getBoolean("settings.TrustedSources.Enabled");
		}
		return trustedSourcesEnabled;
	}

	private HashSet<String> loadTrustedSources() {
		HashSet<String> loading = new HashSet<String>();
		// An empty list, whether present or absent, gets the three defaults written back and
		// saved. The skin and cape commands match these entries as URL prefixes.
		List<String> ts = config.getStringList("settings.TrustedSources.List");
		if (ts.isEmpty()) {
			ts.add("localhost");
			ts.add("127.0.0.1");
			ts.add("http://mc.skinhost.example/skins/");
			this.config.set("settings.TrustedSources.List", ts);
			saveConfig();
		}
		Iterator<String> it = ts.iterator();
		while (it.hasNext()) {
			String curr = it.next();
			loading.add(curr);
		}
		return loading;
	}
	
	public long getUpdateTicks(){
		return updateTicks;
	}
	
	/**
	 * Only stores and saves the value; nothing in this class reschedules with it.
	 */
	public void setUpdateTicks(long newTicks){
		this.updateTicks = newTicks;
		this.config.set("settings.SkinUpdateTicks", newTicks);
		saveConfig();
	}
	
	private long loadUpdateTicks() {
		// -1 marks a missing key, so a stored -1 is also replaced by the default of 500.
		long updateTicks = config.getLong("settings.SkinUpdateTicks", -1);
		if (updateTicks == -1) {
			this.config.set("settings.SkinUpdateTicks", 500);
			updateTicks = 500;
			saveConfig();
		}
		return updateTicks;
	}

	public HashSet<String> getUrlAliases() {
		return urlAliases;
	}

	/**
	 * Takes one "alias:url" entry in place of any entry for the same alias, stored and saved at once.
	 */
	public void setUrlAlias(String entry){
		// Example: "bill:<url>" gives the prefix "bill:", so any earlier "bill:" entry is removed
		// before the new one is added. An entry with no colon uses the whole string plus ":".
		String alias = entry.split(":", 2)[0] + ":";
		Iterator<String> it = urlAliases.iterator();
		while (it.hasNext()) {
			if (it.next().startsWith(alias)) {
				it.remove();
			}
		}
		this.urlAliases.add(entry);
		// Written as a list because the file holds aliases as a string list; its order follows the
		// HashSet, not the order of entry.
		this.config.set("settings.UrlAliases", new ArrayList<String>(urlAliases));
		saveConfig();
	}

	private HashSet<String> loadUrlAliases() {
		HashSet<String> loading = new HashSet<String>();
		// As with the trusted sources, an empty list is refilled with three sample aliases and
		// saved.
		List<String> ts = config.getStringList("settings.UrlAliases");
		if (ts.isEmpty()) {
			ts.add("yoshi:http://www.minecraftskins.info/yoshi.png");
			ts.add("angrybird:http://www.minecraftskins.info/angrybird.png");
			ts.add("bill:http://www.minecraftskins.info/bill.png");
			this.config.set("settings.UrlAliases", ts);
			saveConfig();
		}
		Iterator<String> it = ts.iterator();
		while (it.hasNext()) {
			String curr = it.next();
			loading.add(curr);
		}
		return loading;
	}
	
}
