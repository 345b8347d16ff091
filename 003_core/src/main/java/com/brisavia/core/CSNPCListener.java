/*
 * When Citizens spawns an NPC, calls loadNPCSkin and then loadNPCCape on the plugin's
 * appearanceManager to reapply the stored look.
 */
package com.brisavia.core;

import net.citizensnpcs.api.event.NPCSpawnEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CSNPCListener implements Listener {
	public static BrisaVia plugin;
	
	public CSNPCListener(BrisaVia instance) {
		plugin = instance;
	}
	
	/**
	 * HIGHEST priority runs after lower-priority handlers for the same event.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onNPCSpawnEvent(NPCSpawnEvent e){
		NPC npc = e.getNPC();

		plugin.appearanceManager.loadNPCSkin(npc);
		plugin.appearanceManager.loadNPCCape(npc);
	}
}
