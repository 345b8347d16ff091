/*
 * Holds the plugin's file configuration plus in-memory state shared with the appearance manager
 * and the commands. The constructor loads the trusted-source switch, the trusted-source list and
 * the update period, and each loader writes a default and saves when its setting is missing. The
 * NPC skin and cape sets start empty and their getters return the live sets, so callers add and
 * remove entries directly. The sets themselves are not persisted.
 */
package com.brisavia.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.configuration.file.FileConfiguration;

public class CSConfig {

	// plugin reference
    BrisaVia plugin;
    /**
     * Package access lets CSAppearanceManager read and write the skins.<id> keys directly.
     */
    protected FileConfiguration config;
    private HashSet<NPC> SkinList;
    private HashSet<NPC> CapeList;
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
    
    public void saveConfig() {
    	plugin.saveConfig();
    }
 
    public boolean getTrustedSourcesEnabled() {
    	return TrustedSourcesEnabled;
    }
    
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
    	// Only the in-memory config changes here. It reaches disk on the next saveConfig call,
    	// such as the next skin or cape set.
    	config.set("settings.SkinUpdateTicks", newTicks);
    }
    
    private long loadUpdateTicks() {
    	// -1 marks a missing key, so an absent setting, or an explicit -1, is replaced by 500 and
    	// saved.
    	long updateTicks = config.getLong("settings.SkinUpdateTicks", -1);
    	if (updateTicks == -1) {	
    		config.set("settings.SkinUpdateTicks", 500);
    		updateTicks = 500;
    		saveConfig();
    	}
		return updateTicks;
	}
    
    private boolean loadTrustedSourcesEnabled() {
        boolean trustedSourcesEnabled = false;
        // Reading the value as a string tells a missing key apart from an explicit false, and only
        // a missing key writes the false default.
        String test = config.getString("settings.TrustedSources.Enabled", null);
        
        if (test == null) {
        	 config.set("settings.TrustedSources.Enabled",false);
			 saveConfig();
        } else {
        	trustedSourcesEnabled = config.getBoolean("settings.TrustedSources.Enabled");
        }
		return trustedSourcesEnabled;
	}
    
    private HashSet<String> loadTrustedSources() {
        HashSet<String> loading = new HashSet<String>();
        List<String> ts = config.getStringList("settings.TrustedSources.List");
        
        // A missing or empty list gets three default prefixes written and saved, so the loaded set
        // is never empty after startup.
        if (ts.isEmpty()) {
        	ts.add("localhost"); // By default allow local sources
        	ts.add("127.0.0.1");
        	ts.add("http://skins.example/npc/skins/");
        	config.set("settings.TrustedSources.List", ts);
        	saveConfig();
        }
       
        Iterator <String> it = ts.iterator(); 
        
        while(it.hasNext()) {
        	String curr = it.next();  	
			loading.add(curr);
        }
        return loading;
    }
}
