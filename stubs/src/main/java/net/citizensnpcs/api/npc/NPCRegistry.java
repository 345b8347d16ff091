// Stand-in of Citizens' NPCRegistry: the NPCs of a server, by id from 0 up.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;

public class NPCRegistry {
	private final List<NPC> npcs = new ArrayList<NPC>();
	private final PluginManager pluginManager;

	public NPCRegistry(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}

	/** A new NPC with the next id, not yet spawned. */
	public NPC createNPC(String name) {
		NPC npc = new NPC(npcs.size(), name, pluginManager);
		npcs.add(npc);
		return npc;
	}

	/** The NPC with that id, or null. */
	public NPC getById(int id) {
		return id >= 0 && id < npcs.size() ? npcs.get(id) : null;
	}
}
