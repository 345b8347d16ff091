/*
 * Keeps skin and cape URLs per NPC in the plugin config, under the keys "<uid>.skin" and
 * "<uid>.cape". The setters write the key, save the file at once, and then apply the URL. The
 * loaders read the key and apply it only when it is present. The Apply methods catch the
 * exceptions that applying can raise, so a failure is printed and not passed on.
 */
package com.brisavia.core;

import net.citizensnpcs.api.CitizensManager;
import net.citizensnpcs.resources.npclib.HumanNPC;

public class CitizenAppearanceManager {
	BrisaVia plugin;
	
    public CitizenAppearanceManager(BrisaVia instance) {
    	plugin = instance;
	}
    
	/**
	 * For example, uid 12 gives the key "12.skin". The config is saved before the skin is applied,
	 * so the URL persists even when applying fails, such as when getNPC yields null.
	 */
	public void setNPCSkin(int uid, String skinUrl) {
		HumanNPC npc = CitizensManager.getNPC(uid);
		plugin.config.set(uid + ".skin", skinUrl);
		plugin.saveConfig();
		ApplySkin(npc, skinUrl);
	}
	
	public void setNPCCape(int uid, String capeUrl) {
		HumanNPC npc = CitizensManager.getNPC(uid);
		plugin.config.set(uid + ".cape", capeUrl);
		plugin.saveConfig();
		ApplyCape(npc, capeUrl);
	}
    
    public void loadNPCSkin(HumanNPC npc) {
    	int uid = npc.getUID();
        // The null default means an NPC with no stored skin is left unchanged.
        String skin = plugin.config.getString(uid + ".skin", null);
        if(skin != null) {
        	ApplySkin(npc, skin);
        }
    }
    
    public void loadNPCCape(HumanNPC npc) {
    	int uid = npc.getUID();
        String cape = plugin.config.getString(uid + ".cape", null);
        if(cape != null) {
        	ApplyCape(npc, cape);
        }
    }

	/**
	 * Swallows the failure after printing it, so a command that set the cape still reports
	 * success.
	 */
	public void ApplyCape(HumanNPC npc, String cape) {
		try {
			CitizenAppearance.SetCape(npc, cape);
		} catch (UnsupportedOperationException e) {
			System.out.print("Failed to set custom NPC Cape");
		} catch (NullPointerException npe) {
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}

	public void ApplySkin(HumanNPC npc, String skin) {
		try {
			CitizenAppearance.SetSkin(npc, skin);
		} catch (UnsupportedOperationException e) {
			System.out.print("Failed to set custom NPC Skin");
		} catch (NullPointerException npe) {
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
}
