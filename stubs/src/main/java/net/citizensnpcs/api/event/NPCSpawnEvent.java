// Stand-in of Citizens' NPCSpawnEvent: called each time an NPC spawns.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Event;

public class NPCSpawnEvent extends Event {
	private final NPC npc;

	public NPCSpawnEvent(NPC npc) {
		this.npc = npc;
	}

	public NPC getNPC() {
		return npc;
	}
}
