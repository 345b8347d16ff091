/*
 * Applies saved skin and cape URLs to NPCs through Spout and keeps Config's records in step. The
 * set methods save the URL in Config first and then dress the NPC. The load methods read the saved
 * URL back and apply it only when one is set. ReloadSkins walks the NPC sets Config has collected.
 * The apply methods catch the two listed runtime exceptions and print them, so a failed dress does
 * not reach the caller.
 */
package com.brisavia.core;

import java.util.Iterator;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class AppearanceManager {
	BrisaVia plugin;
	Config config;
	static NPCRegistry npcRegistry;
	

	public AppearanceManager(BrisaVia instance, Config configInstance) {
		this.plugin = instance;
		this.config = configInstance;
		npcRegistry = CitizensAPI.getNPCRegistry();
	}
	
	/**
	 * The URL is saved before it is applied, so it is kept even when the NPC is not spawned; the
	 * spawn listener applies it later through loadNPCSkin.
	 */
	public void setNPCSkin(NPC npc, String skinUrl) {
		config.setNPCSkin(npc, skinUrl);
		ApplySkin(npc,skinUrl);
	}

	public void setNPCCape(NPC npc, String capeUrl) {
		config.setNPCCape(npc, capeUrl);
		ApplyCape(npc,capeUrl);	
	}
	
	/**
	 * Config.loadNPCSkin returns null for an unset or "None" value, so "None" never reaches
	 * ApplySkin from here.
	 */
	public void loadNPCSkin(NPC npc) {
		String skin = config.loadNPCSkin(npc);
		if(skin != null && !skin.equalsIgnoreCase("None")) {
			ApplySkin(npc,skin);
		}
	}
	
	public void loadNPCCape(NPC npc) {
		String cape = config.loadNPCCape(npc);
		if(cape != null && !cape.equalsIgnoreCase("None")) {
			ApplyCape(npc,cape);
		}
	}
	
	/**
	 * Skins and capes are walked as two separate sets, so an NPC with both is visited twice. A
	 * null entity makes isValid throw; that is caught for each NPC, so the loop goes on to the
	 * next one.
	 */
	public void ReloadSkins(){
		Iterator<NPC> it;
		it = config.getSkinList().iterator();
		while(it.hasNext()){
			NPC npc = it.next();
			try {
				if(npc.getBukkitEntity().isValid()){
					loadNPCSkin(npc);
				}
			} catch (NullPointerException e) {
				plugin.logger.warning("[BrisaVia] NullPointerException Cought on Skin Refresh");
			}
		}
		it = config.getCapeList().iterator();
		while(it.hasNext()){
			NPC npc = it.next();
			try {
				if(npc.getBukkitEntity().isValid()){
					loadNPCCape(npc);
				}
			} catch (NullPointerException e) {
				plugin.logger.warning("[BrisaVia] NullPointerException Cought on Cape Refresh");
			}

		}
	}
	
	private void ApplyCape(NPC npc, String cape) {
		try {
			setCape(npc,cape);
		} catch (UnsupportedOperationException e) {
			System.out.print("Failed to set custom NPC Cape");
		}catch (NullPointerException npe){
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
	
	private void ApplySkin(NPC npc, String skin) {
		try {
			setSkin(npc,skin);
		} catch (UnsupportedOperationException e) {
			System.out.print("Failed to set custom NPC Skin");
		} catch (NullPointerException npe){
			System.out.println("[BrisaVia] 0h Knoews Something Broke!");
			npe.printStackTrace();
		}
	}
	
	/**
	 * Only a spawned NPC whose entity is a player can be dressed. "None" resets to the default skin.
	 */
	private void setSkin(NPC npc, String skinUrl) {
		if(npc.isSpawned() && npc.getBukkitEntity() instanceof Player) {
			SpoutPlayer sPlayer = SpoutManager.getPlayer((Player)npc.getBukkitEntity());
			// Only the set path can bring "None" here, because the load path filters it out first.
			if(!skinUrl.equalsIgnoreCase("None")){
				sPlayer.setSkin(skinUrl);
			} else {
				sPlayer.resetSkin();
			}
		}
	}

	private void setCape(NPC npc, String capeUrl) {	
		if(npc.isSpawned() && npc.getBukkitEntity() instanceof Player) {
			SpoutPlayer sPlayer = SpoutManager.getPlayer((Player)npc.getBukkitEntity());
			if(!capeUrl.equalsIgnoreCase("None")){
				sPlayer.setCape(capeUrl);
			} else {
				sPlayer.resetCape();
			}
		}
	}
}
