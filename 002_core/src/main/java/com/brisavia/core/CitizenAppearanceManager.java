package com.brisavia.core;

import java.util.HashSet;
import java.util.Iterator;

import net.citizensnpcs.api.CitizensManager;
import net.citizensnpcs.resources.npclib.HumanNPC;

/**
 * Saves URLs under "<uid>.skin" and "<uid>.cape" config keys (uid 12 gives "12.skin") and caches
 * NPCs that have one, for periodic reapply.
 */
public class CitizenAppearanceManager {

	BrisaVia plugin;
	
	// Cached npc skins
	private HashSet<HumanNPC> skinList; 
	
	// Cached npc capes
	private HashSet<HumanNPC> capeList;
	
	public CitizenAppearanceManager(BrisaVia instance) {
		plugin = instance;
		skinList = new HashSet<HumanNPC>();
		capeList = new HashSet<HumanNPC>();
	}
	
	/**
	 * 
	 * @param uid - npc id
	 * @param skinUrl - skin url 
	 */
	public void setNPCSkin(int uid, String skinUrl){
		HumanNPC npc = CitizensManager.getNPC(uid);
		
		// The URL is saved before it is applied, so it persists even if applying fails.
		plugin.config.set(uid+".skin", skinUrl);
		plugin.saveConfig();
		
		// Load npc in skin cashe; a uid with no NPC is left out, as ReloadSkins could not load it
		if (npc != null) skinList.add(npc);
	
		ApplySkin(npc, skinUrl);
		
	}
	
	/**
	 * 
	 * @param uid - npc id
	 * @param capeUrl - cape url 
	 */
	public void setNPCCape(int uid, String capeUrl){
		HumanNPC npc = CitizensManager.getNPC(uid);
		
		plugin.config.set(uid+".cape", capeUrl);
		plugin.saveConfig();
		
		// Load npc in cape cashe; a uid with no NPC is left out, as ReloadSkins could not load it
		if (npc != null) capeList.add(npc);
	
		ApplyCape(npc, capeUrl);
	}
	
	/**
	 * 
	 * @param npc - npc obj
	 */
	public void loadNPCSkin(HumanNPC npc){
		int uid = npc.getUID();
		
		String skin = plugin.config.getString(uid+".skin", null);
		
		// With no saved entry, the NPC is neither cached nor changed.
		if (skin != null){
			skinList.add(npc);
			ApplySkin(npc, skin);
		}	
		
	}
	
	/**
	 * 
	 * @param npc - npc obj
	 */
	public void loadNPCCape(HumanNPC npc){
		int uid = npc.getUID();
		
		String cape = plugin.config.getString(uid+".cape", null);
		
		if (cape != null){
			capeList.add(npc);
			ApplyCape(npc, cape);
		}
	}

	/**
	 * Reloads skins from cache
	 */
	public void ReloadSkins(){
		
		// loadNPCSkin re-adds an NPC already in the set, which leaves it unchanged, so this
		// iteration is undisturbed. Entries are never removed.
		Iterator<HumanNPC> it = skinList.iterator();
		while(it.hasNext()){
			HumanNPC npc = it.next();
			loadNPCSkin(npc);
		}
		
		Iterator<HumanNPC> it1 = capeList.iterator();
		while(it1.hasNext()){
			HumanNPC npc = it1.next();
			loadNPCCape(npc);
		}
		
	}
	
	
	/**
	 * 
	 * @param npc - npc obj
	 * @param cape - new cape image url 
	 */
	public void ApplyCape(HumanNPC npc, String cape){
		
		// Both exceptions are caught and printed, so callers never see them.
		try{
			CitizenAppearance.SetCape(npc, cape);
			
		}catch (UnsupportedOperationException e){
			System.out.print("Failed to set custom NPC Cape");
		}catch(NullPointerException npe){
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
	
	
	/**
	 * 
	 * @param npc - npc obj
	 * @param skin - new skin image url
	 */
	public void ApplySkin(HumanNPC npc, String skin){
		
		try{
			CitizenAppearance.SetSkin(npc, skin);
			
		}catch (UnsupportedOperationException e){
			System.out.print("Failed to set custom NPC Skin");
		}catch(NullPointerException npe){
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
	
}
