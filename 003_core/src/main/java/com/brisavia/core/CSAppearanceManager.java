/*
 * Applies NPC skins and capes through Spout and keeps them stored. setNPCSkin and setNPCCape save
 * the URL through CSConfig and then apply it at once. loadNPCSkin and loadNPCCape read a stored
 * URL back and apply it. ReloadSkins re-applies every NPC in CSConfig's remembered sets. The value
 * "None", compared without case, means the default look.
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
	BrisaVia plugin;
	CSConfig csConfig;
	static NPCRegistry npcRegistry; 
	
	
	public CSAppearanceManager(BrisaVia instance, CSConfig csInstance){
		plugin = instance;
		csConfig = csInstance;
		npcRegistry = CitizensAPI.getNPCRegistry();
	}
	/**
	 * Saving comes first, so an NPC that is not spawned and cannot be dressed now still keeps the
	 * URL for a later loadNPCSkin.
	 */
	public void setNPCSkin(NPC npc, String skinUrl){
		csConfig.setNPCSkin(npc, skinUrl);
		ApplySkin(npc, skinUrl);
	}
	public void setNPCCape(NPC npc, String capeUrl){
		csConfig.setNPCCape(npc, capeUrl);
		ApplyCape(npc, capeUrl);
	}
	public void loadNPCSkin(NPC npc){
		String skin;
		skin = csConfig.loadNPCSkin(npc);
		// csConfig.loadNPCSkin returns null for a missing value and for "None", so only a real URL
		// reaches ApplySkin.
		if ((skin != null) && (!skin.equalsIgnoreCase("None")))
			{
				ApplySkin(npc, skin);
			}
	}
	public void loadNPCCape(NPC npc){
		String cape;
		cape = csConfig.loadNPCCape(npc);
		if ((cape != null) && (!cape.equalsIgnoreCase("None")))
			{
				ApplyCape(npc, cape);
			}
	}
	/**
	 * Re-applies every remembered skin, then every cape. NPCs that are not spawned or whose entity
	 * is not valid are skipped but stay in the sets.
	 */
	public void ReloadSkins(){
		Iterator<NPC> it = csConfig.getSkinList().iterator();
		while(it.hasNext()){
			NPC npc = it.next();
			// isSpawned is checked first, so getBukkitEntity is only called on a spawned NPC.
			// loadNPCSkin adds the NPC to the set it is walking, but the set already holds it.
			if (npc.isSpawned() && npc.getBukkitEntity().isValid()) loadNPCSkin(npc);
		}
		Iterator<NPC> it1 = csConfig.getCapeList().iterator();
		while(it1.hasNext()){
			NPC npc = it1.next();
			if (npc.isSpawned() && npc.getBukkitEntity().isValid()) loadNPCCape(npc); 
		}
	}
	
	/**
	 * UnsupportedOperationException and NullPointerException from setCape are printed instead of
	 * thrown, so one failing NPC does not end a reload loop.
	 */
	private void ApplyCape(NPC npc, String cape) {
		try{
			setCape(npc, cape);
		} catch (UnsupportedOperationException e){
			System.out.print("Failed to set custom NPC Cape");
		} catch (NullPointerException npe){
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
	private void ApplySkin(NPC npc, String skin) {
		try{
			setSkin(npc, skin);
		} catch (UnsupportedOperationException e){
			System.out.print("Failed to set custom NPC Skin");
		} catch (NullPointerException npe){
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
	/**
	 * Only a spawned NPC whose entity is a Player can be dressed, and it is cast to Player for Spout.
	 */
	private void setSkin(NPC npc, String skinUrl) {
			if (npc.isSpawned() && npc.getBukkitEntity() instanceof Player)
			{
				SpoutPlayer sPlayer = SpoutManager.getPlayer((Player) npc.getBukkitEntity());
				// "None" resets the Spout player to its default skin instead of setting a URL.
				if (!skinUrl.equalsIgnoreCase("None")){ 
					sPlayer.setSkin(skinUrl);
				} else {
					sPlayer.resetSkin();
				}
			}
	}
	private void setCape(NPC npc, String capeUrl) {
			if (npc.isSpawned() && npc.getBukkitEntity() instanceof Player)
			{
				SpoutPlayer sPlayer = SpoutManager.getPlayer((Player) npc.getBukkitEntity());
				if (!capeUrl.equalsIgnoreCase("None")){ 
					sPlayer.setCape(capeUrl);
				} else {
					sPlayer.resetCape();
				}
			}
	}
}
