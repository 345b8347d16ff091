// Stand-in of a Bukkit server's player entity: the console's player, or the entity of a spawned NPC.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;

public class StandInPlayer implements Player {
	private final String name;
	private boolean op;
	private boolean valid = true;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
	private final List<String> messages = new ArrayList<String>();

	public StandInPlayer(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** No permission is declared here, so, as on a Bukkit server, ops hold them all and others none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	/** Prints the message and keeps it. */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	/** Every message this player has been sent, oldest first. */
	public List<String> getMessages() {
		return messages;
	}

	public List<MetadataValue> getMetadata(String key) {
		List<MetadataValue> values = metadata.get(key);
		return values == null ? new ArrayList<MetadataValue>() : values;
	}

	public void setMetadata(String key, MetadataValue value) {
		metadata.put(key, Collections.singletonList(value));
	}

	public boolean isValid() {
		return valid;
	}

	/** The entity leaves the world. */
	public void remove() {
		valid = false;
	}
}
