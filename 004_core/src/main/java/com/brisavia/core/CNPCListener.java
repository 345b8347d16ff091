/*
 * Reapplies the saved appearance to each NPC when Citizens creates it, through the shared
 * appearance manager.
 */
package com.brisavia.core;

import net.citizensnpcs.api.event.NPCCreateEvent;
import net.citizensnpcs.api.event.NPCListener;
import net.citizensnpcs.resources.npclib.HumanNPC;

public class CNPCListener extends NPCListener {
	/**
	 * Static, so every instance uses the manager from the most recent constructor call.
	 */
	public static CitizenAppearanceManager appearanceManager;

	public CNPCListener(CitizenAppearanceManager instance) {
		appearanceManager = instance;
	}
    public void onNPCCreate(NPCCreateEvent e) {
	    HumanNPC npc = e.getNPC();
	    // The skin is applied first and then the cape; each is skipped when no URL is stored.
	    appearanceManager.loadNPCSkin(npc);
	    appearanceManager.loadNPCCape(npc);
    }

}
