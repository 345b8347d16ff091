/*
 * Stores and applies per-NPC skin and cape URLs through Spout. The set methods write the URL under
 * skins.<id>.skin or .cape, save the config, update the matching NPC set held by CSConfig and
 * apply the look. The load methods read the stored URL back, re-add the NPC and re-apply it.
 * ReloadSkins runs the load methods for every NPC in both sets, and the timed task calls it. The
 * value None, in any case, means no custom look and resets the Spout skin or cape.
 */
package com.brisavia.core;

import java.util.Iterator;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class CSAppearanceManager {

	// plugin reference
    BrisaVia plugin;
    CSConfig csConfig;
    static NPCRegistry npcRegistry;
    
    public CSAppearanceManager(BrisaVia instance, CSConfig csInstance) {
    	plugin = instance;
    	csConfig = csInstance;
    	npcRegistry = CitizensAPI.getNPCRegistry();
    }
    
    public void setNPCSkin(NPC npc, String skinUrl) {
    	
    	int uid = npc.getId();
    	// The key is saved before the look is applied, so the URL persists even when the NPC is
    	// not spawned and nothing visible changes yet. None is stored as is rather than the key
    	// being deleted.
    	csConfig.config.set("skins." + uid + ".skin", skinUrl);
    	csConfig.saveConfig();
    	
    	if (!skinUrl.equalsIgnoreCase("None")) {    		
    		csConfig.getSkinList().add(npc);
    		ApplySkin(npc, skinUrl);
    	} else {
    		csConfig.getSkinList().remove(npc);
    		ApplySkin(npc, skinUrl);
    	}
    }
    
    public void loadNPCSkin(NPC npc) {
    	int uid = npc.getId();
    	// A missing key gives null, and a stored None also counts as no skin, so neither one adds
    	// the NPC to the set.
    	String skin = csConfig.config.getString("skins." + uid + ".skin", null);
    	if (skin != null && !skin.equalsIgnoreCase("None")) {
    		csConfig.getSkinList().add(npc);
    		ApplySkin(npc, skin);
    	}
    } 
    
    public void setNPCCape(NPC npc, String capeUrl) {
    	
    	int uid = npc.getId();
    	csConfig.config.set("skins." + uid + ".cape", capeUrl);
    	csConfig.saveConfig();
    	
    	if (!capeUrl.equalsIgnoreCase("None")) {    		
    		csConfig.getCapeList().add(npc);
    		ApplyCape(npc, capeUrl);
    	} else {
    		csConfig.getCapeList().remove(npc);
    		ApplyCape(npc, capeUrl);
    	}  	
    }
    
    public void loadNPCCape(NPC npc) {
    	int uid = npc.getId();
    	String cape = csConfig.config.getString("skins." + uid + ".cape", null);
    	if (cape != null && !cape.equalsIgnoreCase("None")) {
    		csConfig.getCapeList().add(npc);
    		ApplyCape(npc, cape);
    	}
    } 
    
    /**
     * Each NPC comes from the set it is re-added to. The add inside loadNPCSkin or loadNPCCape
     * finds it already present and leaves the set unchanged while that set is being iterated.
     */
    public void ReloadSkins() {
    	
    	// TODO Improve me by removing need for full reload
    	
    	Iterator <NPC> it = csConfig.getSkinList().iterator();

    	while(it.hasNext()) {
    		NPC npc = it.next();
    		loadNPCSkin(npc);
    	}
    	
    	Iterator <NPC> citr = csConfig.getCapeList().iterator();
    	
    	while(citr.hasNext()) {
    		NPC npc = citr.next();
    		loadNPCCape(npc);
    	}
    }
    
    /**
     * Only the two caught exceptions are logged and swallowed, and any other exception from Spout
     * reaches the caller.
     */
    public void ApplyCape(NPC npc, String cape) {
    	try {    		
    		setCape(npc, cape);
    	} catch (java.lang.UnsupportedOperationException e) {
    		System.out.print("Failed to set custom NPC Cape");
    	} catch (java.lang.NullPointerException npe) {
    		System.out.println("[BrisaVia] 0h Knoews Something Broke!");
    		npe.printStackTrace();
    	}
    }
    
    public void ApplySkin(NPC npc, String skin) {
    	try {    		
    		setSkin(npc, skin);
    	} catch (java.lang.UnsupportedOperationException e) {
    		System.out.print("Failed to set custom NPC Skin");
    	} catch (java.lang.NullPointerException npe) {
    		System.out.println("[BrisaVia] 0h Knoews Something Broke!");
    		npe.printStackTrace();
    	}
    	
    }
    
    /**
     * Does nothing for despawned NPCs, nor for a spawned entity that is not a Player.
     */
    private void setSkin(NPC npc, String skinUrl) {
        if (npc.isSpawned() && npc.getBukkitEntity() instanceof Player) {
        	SpoutPlayer sPlayer = SpoutManager.getPlayer((Player)npc.getBukkitEntity());
        	if (!skinUrl.equalsIgnoreCase("None")) {
        		sPlayer.setSkin(skinUrl);
        	} else {
        		sPlayer.resetSkin();
        	}
        }
    }
    
    /**
     * Uses the same guards as setSkin. Worked case: setting a cape on despawned NPC 7 saves
     * skins.7.cape and adds the NPC to the cape set while this method does nothing; the next
     * ReloadSkins applies the cape once NPC 7 is spawned as a Player.
     */
    private void setCape(NPC npc, String capeUrl) {
        if (npc.isSpawned() && npc.getBukkitEntity() instanceof Player) {
        	SpoutPlayer sPlayer = SpoutManager.getPlayer((Player)npc.getBukkitEntity());
        	if (!capeUrl.equalsIgnoreCase("None")) {
        		sPlayer.setCape(capeUrl);
        	} else {
        		sPlayer.resetCape();
        	}
        }
    }
}
