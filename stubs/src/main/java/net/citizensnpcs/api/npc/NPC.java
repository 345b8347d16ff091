// Stand-in of Citizens' NPC: each spawn gives it a new player entity, and calls NPCSpawnEvent.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.event.NPCSpawnEvent;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginManager;

import standin.StandInPlayer;

public class NPC {
	private final int id;
	private final String name;
	private final PluginManager pluginManager;
	private StandInPlayer entity;

	NPC(int id, String name, PluginManager pluginManager) {
		this.id = id;
		this.name = name;
		this.pluginManager = pluginManager;
	}

	public int getId() {
		return id;
	}

	public boolean isSpawned() {
		return entity != null;
	}

	/** The NPC's player entity while it is spawned, null while it is not. */
	public Entity getBukkitEntity() {
		return entity;
	}

	public void spawn() {
		if (entity == null) {
			entity = new StandInPlayer(name, false);
			pluginManager.callEvent(new NPCSpawnEvent(this));
		}
	}

	public void despawn() {
		if (entity != null) {
			entity.remove();
			entity = null;
		}
	}
}
