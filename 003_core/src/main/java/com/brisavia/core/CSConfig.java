/*
 * Wraps the plugin's FileConfiguration. Per-NPC skin and cape URLs are saved under skins.<id>.skin
 * and skins.<id>.cape, and each setter saves the file at once. The constructor loads the settings,
 * writing defaults back when they are absent. SkinList and CapeList hold in memory the NPCs that
 * currently have a value other than "None", and CSAppearanceManager walks them when reloading.
 */
package com.brisavia.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.configuration.file.FileConfiguration;

public class CSConfig {
	BrisaVia plugin;
	protected FileConfiguration config;
	/**
	 * These sets start empty on each enable; an NPC enters one only through a set or load call
	 * with a real value. Membership depends on NPC equality.
	 */
	private HashSet<NPC>  SkinList, CapeList;
	private boolean TrustedSourcesEnabled;
	private HashSet<String> TrustedSources;
	private long UpdateTicks;
	
	public CSConfig(BrisaVia instance) {
		plugin = instance;
		config = plugin.getConfig();
		SkinList = new HashSet<NPC>();
		CapeList = new HashSet<NPC>();
		TrustedSourcesEnabled = loadTrustedSourcesEnabled();
		TrustedSources = loadTrustedSources();
		UpdateTicks = loadUpdateTicks();
		
	}
	public void setNPCCape(NPC npc, String capeUrl) {
		// For example, an NPC with id 7 is stored under "skins.7.cape".
		int uid = npc.getId();
		// Set CapeUrl
		config.set("skins."+uid+".cape", capeUrl);
		// Save Config
		saveConfig();
		// "None" takes the NPC out of the set so reloads stop re-applying it, while "None" itself
		// stays saved in the file.
		if (!capeUrl.equalsIgnoreCase("None")){
			CapeList.add(npc);
		} else {
			CapeList.remove(npc);
		}
	}
	public void setNPCSkin(NPC npc, String skinUrl) {
		int uid = npc.getId();
		// Set SkinUrl
		config.set("skins."+uid+".skin", skinUrl);
		// Save Config
		saveConfig();
		if (!skinUrl.equalsIgnoreCase("None")){
			SkinList.add(npc);
		} else {
			SkinList.remove(npc);
		}
	}
	public String loadNPCCape(NPC npc) {
		int uid = npc.getId();
		// A missing key and "None" both give null, and either way the NPC is not added to the set.
		String cape = config.getString("skins."+uid+".cape", null);
		if ((cape !=  null) && (!cape.equalsIgnoreCase("None")))
			{
				CapeList.add(npc);
				return cape;
			}
		return null;
	}
	public String loadNPCSkin(NPC npc) {
		int uid = npc.getId();
		String skin = config.getString("skins."+uid+".skin", null);
		if ((skin != null) && (!skin.equalsIgnoreCase("None")))
			{
				SkinList.add(npc);
				return skin;
			}
		return null;
	}
	public void saveConfig() {
		plugin.saveConfig();
	}
	public boolean getTrustedSourcesEnabled() {
		return TrustedSourcesEnabled;
	}
	/**
	 * The field itself is returned, so callers share this set rather than a copy.
	 */
	public HashSet<String> getTrustedSources() {
		return TrustedSources;
	}
	public HashSet<NPC> getSkinList() {
		return SkinList;
	}
	public HashSet<NPC> getCapeList() {
		return CapeList;
	}
	public long getUpdateTicks() {
		return UpdateTicks;
	}
	public void setUpdateTicks(long newTicks) {
		UpdateTicks = newTicks;
		config.set("settings.SkinUpdateTicks", newTicks);
		saveConfig();
	}
	private long loadUpdateTicks() {
		// -1 marks a missing value. 500 is then written and saved, and a stored -1 is treated the
		// same way.
		long updateTicks = config.getLong("settings.SkinUpdateTicks", -1);
		if (updateTicks == -1){
			config.set("settings.SkinUpdateTicks", 500);
			updateTicks = 500;
			saveConfig();
		}
		return updateTicks;
	}
	private boolean loadTrustedSourcesEnabled() {
		boolean trustedSourcesEnabled = false;
		// The value is read as a string first to tell an absent key from an explicit false. An
		// absent key is written as false and saved.
		String test = config.getString("settings.TrustedSources.Enabled", null);
		if (test == null){
			config.set("settings.TrustedSources.Enabled", false);
			saveConfig();
		} else {
			trustedSourcesEnabled = config.getBoolean("settings.TrustedSources.Enabled");
		}
		return trustedSourcesEnabled;
	}
	private HashSet<String> loadTrustedSources() {
		HashSet<String> loading = new HashSet<String>();
		List<String> ts = config.getStringList("settings.TrustedSources.List");
		// A missing or empty list is filled with three default entries and saved, so a list left
		// empty on purpose is also refilled.
		if (ts.isEmpty()){
			ts.add("localhost");
			ts.add("127.0.0.1");
			ts.add("http://mc.example/skins/");
			config.set("settings.TrustedSources.List", ts);
			saveConfig();
			
		}
		// Copying into a HashSet collapses duplicate entries.
		Iterator<String> it = ts.iterator();
		while(it.hasNext()){
			String curr = it.next();
			loading.add(curr);
		}
		return loading;
	}
}
