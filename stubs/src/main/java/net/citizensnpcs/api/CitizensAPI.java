// Stand-in of Citizens' CitizensAPI: the NPC registry of the Citizens stand-in that is enabled.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

public class CitizensAPI {
	private static NPCRegistry registry;

	public static NPCRegistry getNPCRegistry() {
		return registry;
	}

	public static void setNPCRegistry(NPCRegistry npcRegistry) {
		registry = npcRegistry;
	}
}
