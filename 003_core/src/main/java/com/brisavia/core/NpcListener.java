/*
 * On each Citizens NPC spawn, reapplies that NPC's saved skin and cape through the plugin's
 * current appearance manager.
 */
package com.brisavia.core;

import net.citizensnpcs.api.event.NPCSpawnEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class NpcListener implements Listener {

	public static BrisaVia plugin;

	public NpcListener(BrisaVia instance) {
		plugin = instance;
	}

	/**
	 * HIGHEST runs after the lower-priority handlers of the same event.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onNPCSpawnEvent(NPCSpawnEvent e) {
		NPC npc = e.getNPC();
		plugin.appearanceManager.loadNPCSkin(npc);
		plugin.appearanceManager.loadNPCCape(npc);
	}
}
