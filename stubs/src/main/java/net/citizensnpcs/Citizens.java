// Stand-in of the Citizens plug-in: holds the NPC registry and the command npc that makes and moves NPCs.
package net.citizensnpcs;

import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin implements CommandExecutor {

	@Override
	public void onEnable() {
		CitizensAPI.setNPCRegistry(new NPCRegistry(getServer().getPluginManager()));
		getCommand("npc").setExecutor(this);
	}

	/**
	 * npc create <name> | select <id> | despawn | spawn <id>. Create spawns the new NPC and, like
	 * select, puts its id in the player's "selected" metadata; despawn takes the selected NPC.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		NPCRegistry registry = CitizensAPI.getNPCRegistry();
		if (args.length == 2 && args[0].equalsIgnoreCase("create")) {
			NPC npc = registry.createNPC(args[1]);
			npc.spawn();
			player.setMetadata("selected", new MetadataValue(npc.getId()));
			sender.sendMessage("Created " + args[1] + " with id " + npc.getId() + ", selected");
		} else if (args.length == 1 && args[0].equalsIgnoreCase("despawn")) {
			List<MetadataValue> selected = player.getMetadata("selected");
			if (selected.isEmpty()) {
				sender.sendMessage("No NPC selected");
			} else {
				registry.getById(selected.get(0).asInt()).despawn();
				sender.sendMessage("Despawned " + selected.get(0).asInt());
			}
		} else if (args.length == 2 && (args[0].equalsIgnoreCase("select") || args[0].equalsIgnoreCase("spawn"))) {
			NPC npc = registry.getById(Integer.parseInt(args[1]));
			if (npc == null) {
				sender.sendMessage("No NPC with id " + args[1]);
			} else if (args[0].equalsIgnoreCase("select")) {
				player.setMetadata("selected", new MetadataValue(npc.getId()));
				sender.sendMessage("Selected " + npc.getId());
			} else {
				npc.spawn();
				sender.sendMessage("Spawned " + npc.getId());
			}
		} else {
			return false;
		}
		return true;
	}
}
