/*
 * Applies saved looks to each NPC as Citizens creates it, passing the event's NPC to the shared
 * appearance manager to load its skin, then its cape.
 */
package com.brisavia.core;

import net.citizensnpcs.api.event.NPCCreateEvent;
import net.citizensnpcs.resources.npclib.HumanNPC;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Citizens listener
 * 
 */
public class CNPCListener implements Listener {

	// Our apperneance manager 
	public static CitizenAppearanceManager appearanceManager;
	
	public CNPCListener(CitizenAppearanceManager instance) {
		// Static field, so a later listener replaces this manager for all instances.
		appearanceManager = instance;
	}
	
	/**
	 * Load saved info when spawned 
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onNPCCreate(NPCCreateEvent e) {
		HumanNPC npc = e.getNPC();
		appearanceManager.loadNPCSkin(npc);
		appearanceManager.loadNPCCape(npc);
	}
	
}
